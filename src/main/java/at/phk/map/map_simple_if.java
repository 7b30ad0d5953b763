package at.phk.map;

/**
 * A map of one value per cell. Reads outside give 0 and writes outside are ignored.
 */
public interface map_simple_if extends map_if, map_size_if, map_setget_if
{
	public boolean is_inside(int x, int y);
}
