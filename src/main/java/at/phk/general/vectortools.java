package at.phk.general;

import java.util.Vector;

public final class vectortools {
    /**
     * <PRE>
     * deletes the vector-items from start to end
     *
     * Additional checking is done on the parameters:
     * 1.) Start must not be negative.
     * 2.) Start must not be greater than end, and end must be less than the size of the vector.
     *
     * If a parameter is violated in some way the remove is not done
     * at all. This makes sure that invalid parameters will leave
     * the vector untouched..
     * </PRE>
     *
     * @param v vector to remove items from
     * @param start first element to be deleted
     * @param end last element to be removed
     */
    public static void remove_range(Vector<?> v, int start, int end) {
        if (v == null) {
            return;
        }
        if (start < 0) {
            return;
        }
        int s = v.size();
        if (end >= s || end < start) {
            return;
        }
        // Removing from end downwards keeps the lower indices valid while elements shift.
        for (int i = end; i >= start; i--) {
            v.removeElementAt(i);
        }
    }
}
