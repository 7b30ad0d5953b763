package at.phk.frontend_if;

/**
 * Images by id. img_load gives the id of the loaded image, or -1 when it could not be loaded;
 * the form with a slot loads into that id.
 */
public interface frontend_image_if
{
  public int img_load(String filename);
  public int img_load(String filename, int slot);
  public boolean img_is_loaded(int img);
  public void img_unload(int img);
  public int img_dx(int img);
  public int img_dy(int img);
  public void img_blit(int img, int x, int y);
}
