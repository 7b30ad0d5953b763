package at.phk.math;

/**
 * A position that can be read and moved.
 */
public interface position_if extends position_set_if
{
    public int get_x();

    public int get_y();
}
