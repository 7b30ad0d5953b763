package at.phk.map;

/**
 * Tells whether something may be placed on a cell of level z.
 */
public interface map_valid_if
{
	public boolean is_valid(int x, int y, int z);
}
