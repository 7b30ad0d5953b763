package at.phk.map;

/**
 * A map with dz levels of cells.
 */
public interface map_simple_xyz_if extends map_if, map_size_if
{
	public int dz();
	public int get(int x, int y, int z);
	public void set(int x, int y, int z, int v);
}
