/*
 * The width dx and height dy of a map, in cells.
 */
package at.phk.map;

public interface map_size_if
{
	public int dx();
	public int dy();
}
