package at.phk.math;

public final class util_math
{
    /**
     * A diagonal step beside the straight step dx/dy: an axis that moves is kept, an axis that
     * stands still steps to -1 on side 0 and to +1 on side 1.
     */
    public static int sidestep_x(int dx, int dy, int side) {
        return dx != 0 ? dx : (side == 0 ? -1 : 1);
    }

    public static int sidestep_y(int dx, int dy, int side) {
        return dy != 0 ? dy : (side == 0 ? -1 : 1);
    }

    /**
     * Euclidean distance between two points, rounded down.
     */
    public static int dist(int x1, int y1, int x2, int y2) {
        final int dx = x2 - x1;
        final int dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
}
