/*
 * A map whose cells can be both read and written.
 */
package at.phk.map;

public interface map_setget_if extends map_set_if, map_get_if
{
}
