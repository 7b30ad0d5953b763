package at.phk.random;

/**
 * Source of random numbers for the map, shuffle and game code. random implements it.
 */
public interface random_if
{
  public int get();

  public int get(int below);

  public boolean bool();

  public boolean percent(int p);
}
