package at.phk.map;

import at.phk.random.random_if;

public class info
{

  /**
   * Integer division, so dx 7 gives 3.
   */
  public final static int
  half_x (map_basic_if m)
  {
    return (m.dx () / 2);
  }

  public final static int
  half_y (map_basic_if m)
  {
    return (m.dy () / 2);
  }


  // return valid random coords for level

  public static int
  random_y_on_map (map_size_if m, random_if rg, int border)
  {
    // The border cells at each edge are taken out of the range passed to rg.get and then added
    // back. For example, dy 40 and border 2 give rg.get(36) + 2.
    return (rg.get (m.dy () - (border * 2)) + border);
  }

  public static int
  random_x_on_map (map_size_if m, random_if rg, int border)
  {
    return (rg.get (m.dx () - (border * 2)) + border);
  }

  /**
   * Row-major index. For example, dx 40, x 3, y 2 gives 83, and x_from_index and y_from_index turn
   * 83 back into 3 and 2. The round trip only holds for 0 <= x < dx.
   */
  public static int
  index_from_pos (int dx, int x, int y)
  {
    return (y * dx + x);
  }

  public static int // x from index
  x_from_index (int dx, int index)
  {
    return (index % dx);
  }

  public static int // y from index
  y_from_index (int dx, int index)
  {
    return (index / dx);
  }


  /**
   * Returns the index of a cell holding type, or -1. It first tries 50 random probes, then up to
   * four line scans from one random start.
   */
  public static int
  pick_of_type (map_basic_if m, random_if rg, int type)
  {
    int oposx, oposy;
    int i, dirx, diry, posx, posy;
    int tries = 50;

    // try to find image via random...
    for (i = 0; i < tries; i++)
      {
        oposx = random_x_on_map (m, rg, 0);
        oposy = random_y_on_map (m, rg, 0);
        if (m.get (oposx, oposy) == type)
          return (index_from_pos (m.dx (), oposx, oposy));
      }

    oposx = random_x_on_map (m, rg, 0);
    oposy = random_y_on_map (m, rg, 0);
    dirx = 0;
    diry = 0;

    // that did not work, lets go in line (accelerated search)
    for (i = 0; i < 4; i++)
      {
        posx = oposx;
        posy = oposy;
        switch (i)
          {
            // The first pass picks a random diagonal. The later passes flip dirx, then diry, then
            // dirx again, so all four sign combinations are tried.
            case 0: // choice of 4 directions
              dirx = 1;
              diry = 1;
              if (rg.bool ())
                dirx *= -1;
              if (rg.bool ())
                diry *= -1;
              break;
            case 1:
              dirx *= -1;
              break;
            case 2:
              diry *= -1;
              break;
            case 3:
              dirx *= -1;
              break;
            default:
              break;
          }
        // now walk the line
        while (false == false)
          {
            if (m.get (posx, posy) == type)
              return (index_from_pos (m.dx (), posx, posy));
            posx = posx + dirx;
            if (false == m.is_inside (posx, posy))
              {
                posy = posy + diry;
                // warp dirx direction
                posx = posx + (m.dx () * dirx * -1);
                if (false == m.is_inside (posx, posy))
                  break;
              }

          }
      }
    return (-1);
  }


  /**
   * Checks the rectangle x..x+sx-1 by y..y+sy-1. An empty rectangle (sx or sy <= 0) returns true.
   */
  public static boolean
  all_of_type (map_get_if m, int x, int y, int sx, int sy, int t)
  {
    for (int ix = x; ix < x + sx; ix++)
      {
        for (int iy = y; iy < y + sy; iy++)
          {
            if (m.get (ix, iy) != t)
              return (false);
          }
      }
    return (true);
  }

  // see at which directions we can move this map:
  // if the border line in the direction we want to go holds anything
  // other than v, we cannot move that way

  public static boolean
  can_we_move (map_basic_if dst, int x, int y, int v)
  {
    // The false answer is returned at the first edge cell that differs from v. All edges implied
    // by x and y must pass. With x and y both 0, no edge is checked and the result is true.
    boolean result = false;


    if (y < 0)
      {				// up
        // loop over x
        for (int ix = 0; ix < dst.dx (); ix++)
          {
            if (dst.get (ix, 0) != v)	// up is taken
              return result;
          }
      }

    if (y > 0)
      {			// down?
        // loop over x
        for (int ix = 0; ix < dst.dx (); ix++)
          {
            if (dst.get (ix, dst.dy () - 1) != v)	// down is taken
              return result;
          }
      }

    if (x < 0)
      {			// left?
        // loop over y
        for (int iy = 0; iy < dst.dy (); iy++)
          {
            if (dst.get (0, iy) != v)	// left is taken
              return result;
          }
      }

    if (x > 0)
      {				// right
        // loop over y
        for (int iy = 0; iy < dst.dy (); iy++)
          {
            if (dst.get (dst.dx () - 1, iy) != v)	// right is taken
              return result;
          }
      }

    return (true);
  }

}
