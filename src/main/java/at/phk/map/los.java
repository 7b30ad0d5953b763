package at.phk.map;

/**
 * Line of sight over a map.
 */
public class los
{
  /**
   * Walks the cells of the straight line from (x1,y1) to (x2,y2), Bresenham style. The start cell
   * is where the viewer stands and is not checked; every cell after it must hold one of the
   * allowed values. The end cell is checked only when check_end is true.
   */
  public static boolean
  check_line_of_sight (map_get_if m, int x1, int y1, int x2, int y2, boolean check_end, int[] allowed)
  {
    int dx = Math.abs (x2 - x1);
    int dy = -Math.abs (y2 - y1);
    int sx = x1 < x2 ? 1 : -1;
    int sy = y1 < y2 ? 1 : -1;
    int err = dx + dy;
    int x = x1;
    int y = y1;
    while (x != x2 || y != y2)
      {
        int e2 = 2 * err;
        if (e2 >= dy)
          {
            err += dy;
            x += sx;
          }
        if (e2 <= dx)
          {
            err += dx;
            y += sy;
          }
        if ((x != x2 || y != y2 || check_end) && !is_allowed (m.get (x, y), allowed))
          return false;
      }
    return true;
  }

  static boolean
  is_allowed (int v, int[] allowed)
  {
    for (int a : allowed)
      if (a == v)
        return true;
    return false;
  }
}
