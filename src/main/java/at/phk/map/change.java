package at.phk.map;

import at.phk.random.random_if;

/**
 * Static helpers that rewrite a map in place, over the whole map or over a rectangle.
 */
public class change
{

  // -- whole map functions


  // randomize whole map
  public static void
  randomize (map_basic_if m, random_if r)
  {
    for (int ix = 0; ix < m.dx (); ix++)
      for (int iy = 0; iy < m.dy (); iy++)
        m.set_rand (ix, iy, r.get ());
  }

  // set rand values in all sectors of square to r
  public static void
  randclear (map_setrand_if m, int sx, int sy, int ex, int ey, int r)
  {
    // The end bounds are exclusive, so x runs from sx to ex-1. Nothing is written when ex <= sx or
    // ey <= sy.
    for (int x = sx; x < ex; x++)
      for (int y = sy; y < ey; y++)
        m.set_rand (x, y, r);
  }

  // fill whole area of map with image t
  public static void
  fill (map_simple_if m, int t)
  {
    for (int ix = 0; ix < m.dx (); ix++)
      for (int iy = 0; iy < m.dy (); iy++)
        m.set (ix, iy, t);
  }

  // repalce all sectors with image "from" to "to"
  public static void
  replace (map_simple_if m, int from, int to)
  {
    for (int ax = 0; ax < m.dx (); ax++)
      {				// areas
        for (int ay = 0; ay < m.dy (); ay++)
          {			// areas
            if (m.get (ax, ay) == from)
              m.set (ax, ay, to);
          }
      }
  }

  // -- misc functions

  // shift the map contents by one sector in the direction given by x/y
  public static void
  move (map_basic_if dst, int x, int y)
  {
    // Each cell takes the image of its neighbour on the side the contents come from. Rand values
    // stay where they are. With both x and y nonzero, two passes run, giving a diagonal shift.
    if (y < 0)
      {				// move up
        // Rows are walked from the top so each source cell is read before it is overwritten.
        for (int ix = 0; ix < dst.dx (); ix++)   // loop over x
          {
            for (int iy = 0; iy < dst.dy (); iy++)
              {			// move on y
                dst.set (ix, iy, dst.get (ix, iy + 1));	// move W/O rand
              }
          }
      }
    if (y > 0)
      {	// move down
        for (int ix = 0; ix < dst.dx (); ix++)   // loop over x
          {

            // Rows are walked bottom-up so the row above is still unchanged when it is copied
            // down.
            for (int iy = dst.dy () - 1; iy >= 0; iy--)
              {			// move from "down"
                dst.set (ix, iy, dst.get (ix, iy - 1));	// move W/O rand
              }
          }
      }

    if (x < 0)
      {	// move left
        for (int ix = 0; ix < dst.dx (); ix++)
          {			// from left...
            for (int iy = 0; iy < dst.dy (); iy++)
              {
                dst.set (ix, iy, dst.get (ix + 1, iy));	// move W/O rand
              }
          }
      }
    if (x > 0)
      {
        // Columns are walked from the right edge for the same reason as the downward move.
        for (int ix = dst.dx () - 1; ix >= 0; ix--)
          {				// from right
            for (int iy = 0; iy < dst.dy (); iy++)
              {
                dst.set (ix, iy, dst.get (ix - 1, iy));	// move W/O rand
              }
          }
      }
  }


}
