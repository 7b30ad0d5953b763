package at.phk.math;

/**
 * Something that can be put on a cell of a map with levels.
 */
public interface position_set_if
{
    public void set_x(int x);

    public void set_y(int y);

    public void set_z(int z);
}
