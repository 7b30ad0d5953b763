/*
 * Reads the value stored at cell x, y of a map.
 */
package at.phk.map;

public interface map_get_if
{
	public int get(int x, int y);
}
