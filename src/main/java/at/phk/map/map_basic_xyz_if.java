/*
 * A map with levels; it adds nothing to map_simple_xyz_if.
 */
package at.phk.map;

public interface map_basic_xyz_if extends map_simple_xyz_if
{
}
