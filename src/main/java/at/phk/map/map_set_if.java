/*
 * Writes value v into cell x, y of a map.
 */
package at.phk.map;

public interface map_set_if
{
	public void set(int x, int y, int v);
}
