/*
 * Sets the per-cell rand value that map_basic_if reads back through get_rand.
 */
package at.phk.map;

public interface map_setrand_if
{
	public void set_rand(int x, int y, int v);
}
