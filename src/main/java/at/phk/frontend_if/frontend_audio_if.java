package at.phk.frontend_if;

/**
 * Sounds by id. audio_load gives the id of the loaded sound, or -1 when it could not be loaded.
 */
public interface frontend_audio_if
{
  public int audio_load(String name, int slot);
  public void audio_play(int id);
}
