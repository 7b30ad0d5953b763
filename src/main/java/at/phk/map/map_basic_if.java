package at.phk.map;

/**
 * A simple map that also holds a rand value per cell.
 */
public interface map_basic_if extends map_simple_if, map_setrand_if
{
	public int get_rand(int x, int y);
	public void set(int x, int y, int v, int r);
}
