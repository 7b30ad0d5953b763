/*
 * Finds a valid map cell near a point, writes it into a caller's position_set_if and returns
 * whether one was found. place_from_portal tries the neighbour in a given direction and then turns
 * away from it to both sides. place_around draws random cells from a square around the point and
 * then scans that square in order. Both check only the given z and leave the position untouched
 * when they fail.
 */
package at.phk.map;

import at.phk.math.direction123;
import at.phk.math.position_set_if;
import at.phk.random.random_if;

public class placer2
{
  public static boolean place_from_portal(
    map_valid_if map,
    int          x,
    int          y,
    int          z,
    int          direction,
    position_set_if p)
  {
    boolean placed=true;
    // invalid directions fall back to N
    if ((direction<=direction123.NONE)||(direction>=direction123.LAST)||(direction==direction123.C))
    {
      direction=direction123.N;
    }
    // From here on direction is NW..SE without C.
    int npx=x+direction123.std_direction_x(direction);
    int npy=y+direction123.std_direction_y(direction);
    // When the straight neighbour is not valid, each of the 20 rounds turns one more step to one
    // side and then to the other, so directions fewer turns away are tried first.
    if (!map.is_valid(npx,npy,z))
    {
      int left=direction;
      int right=direction;
      for(int i=0;i<20;i++)
      {
        left=direction123.turn(left,-1);
        npx=x+direction123.std_direction_x(left);
        npy=y+direction123.std_direction_y(left);
        if (map.is_valid(npx,npy,z))
        {
          p.set_x(npx);
          p.set_y(npy);
          p.set_z(z);
          return placed;
        }
        right=direction123.turn(right,1);
        npx=x+direction123.std_direction_x(right);
        npy=y+direction123.std_direction_y(right);
        if (map.is_valid(npx,npy,z))
        {
          p.set_x(npx);
          p.set_y(npy);
          p.set_z(z);
          return placed;
        }
      }
      // Reached only if none of the 40 turned directions was valid; p keeps whatever it held
      // before.
      placed=false;
    }
    else
    {
      p.set_x(npx);
      p.set_y(npy);
      p.set_z(z);
    }
    return placed;
  }

  public static boolean place_around(
    map_valid_if map,
    int x,
    int y,
    int z,
    int area,
    position_set_if p,
    random_if rg)
  {
    boolean placed=true;
    // random
    int tries=area*area*2*2+2;
    // The number of random picks grows with the square: area 4 gives 4*4*4+2 = 66 picks, and area
    // 0 still gives 2.
    for(int i=0;i<tries;i++)
    {
      // Each coordinate is x-area (or y-area) plus a draw from rg.get with bound 2*area+1; the
      // placement test expects every result to stay inside the square.
      int npx=x-area+rg.get((area*2)+1);
      int npy=y-area+rg.get((area*2)+1);
      if (map.is_valid(npx,npy,z))
      {
        p.set_x(npx);
        p.set_y(npy);
        p.set_z(z);
        return placed;
      }
    }
    // static
    for(int ix=-area;ix<=area;ix++)
    {
      // The scan covers the same square as the random picks; with area 0 it checks only (x,y).
      for(int iy=-area;iy<=area;iy++)
      {
        int npx=x+ix;
        int npy=y+iy;
        if (map.is_valid(npx,npy,z))
        {
          p.set_x(npx);
          p.set_y(npy);
          p.set_z(z);
          return placed;
        }
      }
    }
    placed=false;
    return placed;
  }

}
