/*
 * Draws paths of a given value into maps. apath walks one cell at a time from start to target,
 * bpath calls it with a single value, and spath splits a route at a jittered midpoint and, for
 * each half, either splits again or hands it to apath, which makes the line wander. distrib_path
 * instead builds one step per tile of distance, shuffles the steps and walks them in order.
 */
package at.phk.map;

import at.phk.debug.log;
import at.phk.math.direction123;
import at.phk.random.random;
import at.phk.random.util_random;

import java.util.Random;

//-------------------------------------------------
// realistic paths
//-------------------------------------------------

public class path
{


	// create simplest paths (blocks only) between points
  public static void
  spath (map_basic_if m, int startx, int starty, int endx, int endy, int d, int ad, int level, int maxlevel, Random rg)
  {
    int diffx = startx - endx;
    int diffy = starty - endy;

    int diff2x = diffx;
    int diff2y = diffy;

    // The midpoint is end plus half the start-to-end difference: start (0,0) and end (10,4) give
    // (5,2) before the random shift below.
    diff2x /= 2;
    diff2y /= 2;
    diff2x += endx;
    diff2y += endy;

    // random deviation of the midpoint
        diff2x -= 3;
        diff2x += random.sget (6, rg);
        diff2y -= 3;
        diff2y += random.sget (6, rg);

    // A half recurses only while level is below maxlevel, which bounds the depth; otherwise apath
    // draws it directly.
    if (random.sbool (rg) && level < maxlevel)
      {
        spath (m, startx, starty, diff2x, diff2y, d, ad, level + 1, maxlevel, rg);
      }
    else
      {
        apath (m, startx, starty, diff2x, diff2y, d, ad, rg);
      }

    if (random.sbool (rg) && level < maxlevel)
      {
        spath (m, diff2x, diff2y, endx, endy, d, ad, level + 1, maxlevel, rg);
      }
    else
      {
        apath (m, diff2x, diff2y, endx, endy, d, ad, rg);
      }
  }


  public static void // simple path from sx,sy to px,py
  bpath (map_basic_if m, int sx, int sy, int px, int py, int d, Random rg)
  {
    apath (m, sx, sy, px, py, d, d, rg);
  }

  public static void // simple path from sx,sy to px,py (occasionally drawn with a instead of d)
  apath (map_basic_if m, int sx, int sy, int px, int py, int d, int a, Random rg)
  {
    int cpx = sx;
    int cpy = sy;

    while (true)
      {

        // The current cell is written before the arrival check, so both the start and the target
        // are written; a is used only when random.sget(9, rg) returns 0.
        if ((random.sget (9, rg)) == 0)
          {
            m.set (cpx, cpy, a);
          }
        else
          {
            m.set (cpx, cpy, d);
          }
        if (cpx == px && cpy == py)
          {
            return;
          }
        int dx = px - cpx;
        int dy = py - cpy;

        // Clamping turns the remaining distance into a step of -1, 0 or 1 on each axis, so the
        // walk advances one cell per iteration.
        if (dx > 1)
          dx = 1;
        if (dy > 1)
          dy = 1;
        if (dx < -1)
          dx = -1;
        if (dy < -1)
          dy = -1;


        // correct to minimize warping when going into borders
        if (dx != 0 && dy != 0)
          {
            // On a diagonal only one axis moves per iteration: if the x step would leave the map
            // the walk steps along y, if the y step would leave it the walk steps along x, and
            // otherwise a coin picks the axis.
            if (false == m.is_inside (cpx + dx, cpy))
              {
                cpy = cpy + dy;
              }
            else if (false == m.is_inside (cpx, cpy + dy))
              {
                cpx = cpx + dx;
              }
            else
              {
                if (random.sbool (rg))
                  {
                    cpx = cpx + dx;
                  }
                else
                  {
                    cpy = cpy + dy;
                  }
              }
          }
        else if (dx != 0)
          {
            cpx = cpx + dx;
          }
        else if (dy != 0)
          {
            cpy = cpy + dy;
          }
      }	// while
  }

  public static void // create a path from raus
  raus (map_basic_if m, Random rg)
  {
    // Four fixed paths with value 2, each of which starts or ends at 20,21.
    bpath (m, 20, 21, 17, 8, 2, rg);
    bpath (m, 20, 21, 14, 31, 2, rg);
    bpath (m, 8, 13, 20, 21, 2, rg);
    bpath (m, 20, 21, 31, 11, 2, rg);
  }


  public static void
  distrib_path (map_set_if map, random rg, int from_x, int from_y, int to_x, int to_y, int t)
  {
    // allocate one step per tile of distance
    int diffx = to_x - from_x;
    int diffy = to_y - from_y;
    boolean positive_x = true;
    boolean positive_y = true;

    if (diffx < 0)
      {
        diffx = diffx * -1;
        positive_x = false;
      }

    if (diffy < 0)
      {
        diffy = diffy * -1;
        positive_y = false;
      }

    // The array holds exactly |dx|+|dy| moves. From (2,5) to (0,8) it holds two direction123.W and
    // three direction123.S entries before the shuffle, and equal points give an empty array, so
    // nothing is drawn.
    int[] steps = new int[diffx + diffy];
    log.i("distrib_path " + diffx + "x" + diffy);

    // set directions
    // fill in the blanks with directions
    int cursor = 0;

    for (int i = 0; i < diffx; i++)
      {
        if (positive_x)
          {
            steps[cursor] = direction123.E;
            cursor++;
          }
        else
          {
            steps[cursor] = direction123.W;
            cursor++;
          }
      }

    for (int i = 0; i < diffy; i++)
      {
        if (positive_y)
          {
            steps[cursor] = direction123.S;
            cursor++;
          }
        else
          {
            steps[cursor] = direction123.N;
            cursor++;
          }
      }
    // localize steps along the way (shuffle)
    util_random.shuffle(steps,rg);

    // draw the path (delta between prev and current)
    int current_x = from_x;
    int current_y = from_y;
    for (int i = 0; i < steps.length; i++)
      {
        int dir = steps[i];
        // Each cell is written before moving by the offset stored in direction123.pos, so the
        // shuffled order sets the shape while the total displacement stays the same.
        map.set(current_x, current_y, t);
        current_x += direction123.pos[dir][0];
        current_y += direction123.pos[dir][1];
      }
  }


}
