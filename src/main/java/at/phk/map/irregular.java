/*
 * Draws randomised shapes into maps through their set and get calls: eggs whose rows widen and
 * then narrow, a jittered egg with an optional rim, scattered clusters, round blobs and rectangles
 * of walls with gaps. Each method writes cells relative to a given origin, so the caller chooses
 * the position and the values to write. The methods share no state, and their randomness comes
 * only from the generator passed in.
 */
package at.phk.map;

import at.phk.math.util_math;
import at.phk.random.random;
import at.phk.random.random_if;

import java.util.Random;

public class irregular
{

  //-- various random shape generators


  // generate a regular egg shape
  public static void
  egg (map_set_if m, int startx, int starty, int sx, int sy, int d)
  {
    // Half-width of the current row: it grows by one per row until the middle row, holds there,
    // then shrinks but never below 1. For sy=6 and a large sx the widths are 1,2,3,3,2,1, giving
    // rows of 3,5,7,7,5,3 cells.
    int w = 0;
    for (int i = 0; i < sy; i++)
      {
        if (i < (sy / 2))
          {
            if (w < sx)
              w++;
          }
        else
          {
            if (i > (sy / 2))
              {
                if (w > 1)
                  w--;
              }
          }
        // Each row spans 2w+1 cells centred on startx.
        for (int x = -w; x <= w; x++)
          {
            m.set (startx + x, starty + i, d);
          }
      }
  }
  
  // generate irregular egg shape
  public static void
  regg (map_set_if m, int startx, int starty, int sx, int sy, int d, int d2, Random rg)
  {
    int w = 0;
    for (int i = 0; i < sy; i++)
      {

        if (i < (sy / 2))
          {
            if (w < sx)
              w++;
          }
        else
          {
            if (i > (sy / 2))
              {
                if (w > 1)
                  w--;
              }
          }

        // ra and rb move the left and right edges of this row inward by separate random amounts,
        // so the two sides of the outline differ.
        int ra = random.sget (3, rg);
        int rb = random.sget (3, rg);

        // The rim value d2 is drawn first over a span two cells wider on each side, and d then
        // overwrites its middle, which leaves a d2 border; passing -1 as d2 skips the rim.
        if (d2 != -1)
          {
            for (int x = -w + (ra - 2); x <= w - (rb - 2); x++)
              {
                m.set (startx + x, starty + i, d2);
              }
          }
        for (int x = -w + ra; x <= w - rb; x++)
          {
            m.set (startx + x, starty + i, d);
          }
      }
  }


  // buch von graeben
  public static void
  bunch (map_setget_if m, int x, int y, int s, int t, random_if rg)
  {	// s=size, t=type
    int allowed = 0;
    // create random graeben
    for (int ix = -s; ix < s; ix++)
      { // x slices
        for (int iy = -s; iy < s; iy++)
          { // y slices
            // odds grows toward the corner where ix and iy are negative. With s=4 it is 16 at
            // (-4,-4) and 2 at (3,3), so cells on that side pass the rg.get(odds) >= s test more
            // often.
            int odds = (s + s) - ix - (iy);
            // allowed cycles through the remainders 1,2,0 from cell to cell, and each remainder
            // switches off one of the three neighbour tests below. A cell is therefore set only
            // when the other two of its left, upper and upper-left neighbours are not already t.
            allowed++;
            // make sure we do not make walls
            if ((rg.get (odds) >= s) &&
                (allowed % 3 == 0 || m.get (x + ix - 1, y + iy) != t) &&
                (allowed % 3 == 1 || m.get (x + ix, y + iy - 1) != t) &&
                (allowed % 3 == 2 || m.get (x + ix - 1, y + iy - 1) != t))
              {
                m.set (x + ix, y + iy, t);
              }
          }
      }
  }

  public static void // create blobs walls/ground
  blob (map_set_if m, int x, int y, int s, int f, int w, Random r)
  {	// s=size, f=floor, w=wall
    for (int ix = -s; ix < s; ix++)
      { // x slices
        for (int iy = -s; iy < s; iy++)
          { // y slices
            // Cells nearer the centre than s-2 minus a random jitter get the floor value; the rest
            // of the square from -s to s-1 gets the wall value.
            int d = util_math.dist (ix, iy, 0, 0);
            if ((d != -1) &&	// make outer edge 1 size smaller
                (d <= s - 2 - random.sget (3, r)))
              { // make inner circle ground
                // A negative f or w leaves those cells untouched, so a blob can carve floor only
                // or draw walls only.
                if (f >= 0)
                  m.set (ix + x, iy + y, f);
              }
            else
              {
                if (w >= 0)
                  m.set (ix + x, iy + y, w);
              }
          }
      }
  }

  // this creates a square (walls) with exits
  public static void
  walls (map_set_if m, int x, int y, int sx, int sy, int t, random_if rg)
  {
    boolean skip;
    // opening_x and opening_y pick the gap position along the horizontal and vertical walls;
    // x_minus and y_minus choose whether that gap goes into the top or bottom wall and into the
    // left or right wall.
    int opening_x = rg.get (sx);
    int opening_y = rg.get (sy);
    boolean x_minus = rg.bool ();
    boolean y_minus = rg.bool ();
    // skipwall values 1 to 4 drop the top, bottom, left or right wall entirely, and with two draws
    // up to two walls can be missing.
    int skipwall1 = rg.get (6);
    int skipwall2 = rg.get (6);

    for (int ix = 0; ix < sx; ix++)
      {

        skip = false;

        if (((ix == opening_x) && x_minus)
            || (skipwall1 == 1) || (skipwall2 == 1))
          skip = true;
        if (false == skip)
          {
            // Even a wall that is kept has holes, since each of its cells is drawn only when
            // rg.percent(70) is true.
            if (rg.percent (70))
              m.set (x + ix, y, t);
          }

        skip = false;
        if (((ix == opening_x) && !x_minus)
            || (skipwall1 == 2) || (skipwall2 == 2))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (70))
              m.set (x + ix, y + sy, t);
          }
      }

    for (int iy = 0; iy < sy; iy++)
      {

        skip = false;
        if (((iy == opening_y) && y_minus)
            || (skipwall1 == 3) || (skipwall2 == 3))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (70))
              m.set (x, y + iy, t);
          }

        skip = false;
        if (((iy == opening_y) && !y_minus)
            || (skipwall1 == 4) || (skipwall2 == 4))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (70))
              m.set (x + sx, y + iy, t);
          }
      }
  }

  // this creates a square (walls) with exits + one shared wall
  public static void
  walls2 (map_set_if m, int x, int y, int sx, int sy, int t, random_if rg)
  {
    boolean skip;
    int opening_x = rg.get (sx);
    int opening_y = rg.get (sy);
    boolean x_minus = rg.bool ();
    boolean y_minus = rg.bool ();
    int skipwall1 = rg.get (6);
    int skipwall2 = rg.get (6);

    for (int ix = 0; ix < sx; ix++)
      {

        skip = false;
        if (((ix == opening_x) && x_minus)
            || (skipwall1 == 1) || (skipwall2 == 1))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (65))
              m.set (x + ix, y, t);
          }

        skip = false;
        if (((ix == opening_x) && !x_minus)
            || (skipwall1 == 2) || (skipwall2 == 2))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (65))
              m.set (x + ix, y + sy, t);
          }

        // The middle row at y+sy/2 has its gap at opening_x whatever x_minus is, and skipwall
        // value 5 removes it entirely; value 6 does the same for the middle column.
        skip = false;
        if (((ix == opening_x)) || (skipwall1 == 5) || (skipwall2 == 5))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (75))
              m.set (x + ix, (sy / 2) + y, t);
          }
      }

    for (int iy = 0; iy < sy; iy++)
      {

        skip = false;
        if (((iy == opening_y) && y_minus)
            || (skipwall1 == 3) || (skipwall2 == 3))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (65))
              m.set (x, y + iy, t);
          }

        skip = false;
        if (((iy == opening_y) && !y_minus)
            || (skipwall1 == 4) || (skipwall2 == 4))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (65))
              m.set (x + sx, y + iy, t);
          }

        skip = false;
        if (((iy == opening_y)) || (skipwall1 == 6) || (skipwall2 == 6))
          skip = true;
        if (false == skip)
          {
            if (rg.percent (75))
              m.set ((sx / 2) + x, y + iy, t);
          }

      }
  }


}
