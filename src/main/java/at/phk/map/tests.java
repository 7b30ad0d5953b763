/*
 * Self-tests for the map package, started from run(). They build sample maps and pass them to
 * shared checkers for the simple, basic and multi-floor interfaces. Then they test index
 * conversion, placement, the treadmill and line of sight, between test.module and
 * test.close_module. The nested pos and valid classes let placer2 run on a map whose positive
 * cells count as free.
 */
package at.phk.map;

import at.phk.debug.test;
import at.phk.math.position_set_if;
import at.phk.random.random;

public final class tests
{

  /**
   * Uses a cell one away from every edge, so a map of at least 2 on each axis is enough.
   */
  public final static void test_simple_xyz_map(map_simple_xyz_if m)
  {
    test.check("size ",m.dx()>0);
    test.check("size ",m.dy()>0);
    test.check("size ",m.dz()>0);
    m.set(1,1,1,33);
    test.check("setget ",m.get(1,1,1),33);
  }

  /**
   * Expects a fresh map of zeros, working reads and writes, exact is_inside borders, and reads of
   * 0 outside the map even after writes there.
   */
  public final static void test_simple_map(map_simple_if m)
  {
    test.check("size ",m.dx()>0);
    test.check("size ",m.dy()>0);
    test.check("we need space to test ",m.dx()>=2);
    test.check("we need space to test ",m.dy()>=2);
    test.check("start val ",m.get(1,1),0);
    m.set(1,1,12);
    test.check("setget ",m.get(1,1),12);
    boolean success=true;
    // Scans a ring one cell beyond each edge, from -1 to dx and dy, and compares is_inside with
    // the half-open rectangle 0..dx-1 by 0..dy-1.
    for(int ix=-1;ix<=m.dx();ix++)
    {
      for(int iy=-1;iy<=m.dy();iy++)
      {
        boolean expected=true;
        if (ix<0)
        {
          expected=false;
        }
        if (iy<0)
        {
          expected=false;
        }
        if (ix>=m.dx())
        {
          expected=false;
        }
        if (iy>=m.dy())
        {
          expected=false;
        }
        boolean got=m.is_inside(ix,iy);
        if (got!=expected)
        {
          success=false;
        }
      }
    }
    test.check("is_inside all ",success);

    test.check("get outside ",m.get(-1,1),0);
    test.check("get outside ",m.get(1,-1),0);
    test.check("get outside ",m.get(m.dx(),1),0);
    test.check("get outside ",m.get(1,m.dy()),0);
    // Writes 18 everywhere, including the outer ring. The outside writes must have no effect,
    // which the following outside reads of 0 confirm, while inside cells read 18.
    for(int ix=-1;ix<=m.dx();ix++)
    {
      for(int iy=-1;iy<=m.dy();iy++)
      {
        m.set(ix,iy,18);
      }
    }
    test.check("get outside ",m.get(-1,1),0);
    test.check("get outside ",m.get(1,-1),0);
    test.check("get outside ",m.get(m.dx(),1),0);
    test.check("get outside ",m.get(1,m.dy()),0);
    test.check("get inside ",m.get(1,0),18);
  }

  /**
   * Same checks as test_simple_map plus the second value layer behind get_rand and set_rand.
   * Writing 123 with set must still leave get_rand at 0.
   */
  public final static void test_basic_map(map_basic_if m)
  {
    test.check("size ",m.dx()>0);
    test.check("size ",m.dy()>0);
    test.check("we need space to test ",m.dx()>=2);
    test.check("we need space to test ",m.dy()>=2);
    test.check("start val ",m.get(1,1),0);
    m.set(1,1,123);
    test.check("setget ",m.get(1,1),123);
    test.check("start val rand ",m.get_rand(1,1),0);
    m.set_rand(1,1,456);
    test.check("setget ",m.get_rand(1,1),456);
    boolean success=true;
    for(int ix=-1;ix<=m.dx();ix++)
    {
      for(int iy=-1;iy<=m.dy();iy++)
      {
        boolean expected=true;
        if (ix<0)
        {
          expected=false;
        }
        if (iy<0)
        {
          expected=false;
        }
        if (ix>=m.dx())
        {
          expected=false;
        }
        if (iy>=m.dy())
        {
          expected=false;
        }
        boolean got=m.is_inside(ix,iy);
        if (got!=expected)
        {
          success=false;
        }
      }
    }
    test.check("is_inside all ",success);
    test.check("get outside ",m.get(-1,1),0);
    test.check("get outside ",m.get(1,-1),0);
    test.check("get outside ",m.get(m.dx(),1),0);
    test.check("get outside ",m.get(1,m.dy()),0);
    test.check("get outside ",m.get_rand(-1,1),0);
    test.check("get outside ",m.get_rand(1,-1),0);
    test.check("get outside ",m.get_rand(m.dx(),1),0);
    test.check("get outside ",m.get_rand(1,m.dy()),0);
    for(int ix=-1;ix<=m.dx();ix++)
    {
      for(int iy=-1;iy<=m.dy();iy++)
      {
        m.set(ix,iy,789);
        m.set_rand(ix,iy,234);
      }
    }
    test.check("get outside ",m.get(-1,1),0);
    test.check("get outside ",m.get(1,-1),0);
    test.check("get outside ",m.get(m.dx(),1),0);
    test.check("get outside ",m.get(1,m.dy()),0);
    test.check("get outside ",m.get_rand(-1,1),0);
    test.check("get outside ",m.get_rand(1,-1),0);
    test.check("get outside ",m.get_rand(m.dx(),1),0);
    test.check("get outside ",m.get_rand(1,m.dy()),0);
    // Each layer keeps its own last write: 234 for get_rand and 789 for get.
    test.check("get inside ",m.get_rand(0,1),234);
    test.check("get inside ",m.get(1,0),789);
  }

  /**
   * valid treats any cell above 0 as free, and each successful placement adds 1 to the chosen
   * cell, so cell values also count hits.
   */
  public static void test_placement()
  {
    random rg=new random(1);
    pos p=new pos();
    valid v=new valid(10);
    boolean success=false;
    // no place avail
    for(int i=0;i<100;i++)
    {
      boolean r;
      r=placer2.place_around(v,5,5,0,4,p,rg);
      if (r)
      {
        success=true;
        v.set(p.x,p.y,v.get(p.x,p.y)+1);
      }
    }
    // With every cell 0 nothing is valid, so all 100 calls must fail and no cell is touched.
    test.check("no success with map all 0 ",!success);
    test.check("no success with map all 0 ",v.get(0,0),0);

    // one valid place
    v.set(5,5,1);
    success=false;
    for(int i=0;i<100;i++)
    {
      boolean r;
      r=placer2.place_around(v,5,5,0,4,p,rg);
      if (r)
      {
        success=true;
        v.set(p.x,p.y,v.get(p.x,p.y)+1);
      }
    }
    test.check("success with one slot ",success);
    // Only (5,5) is valid and stays valid as it grows, so all 100 placements land there: 1 + 100 =
    // 101, while (4,4) stays 0.
    test.check("success with one slot ",v.get(5,5),101);
    test.check("success with one slot ",v.get(4,4),0);

    // check area of return calls
    v.set(5,5,0);
    // (5,5) was cleared first. (1,5) is 4 cells from the centre in x, so with area 3 the searched
    // square spans x 2..8 and must never reach it.
    v.set(1,5,1);
    success=false;
    for(int i=0;i<100;i++)
    {
      boolean r;
      r=placer2.place_around(v,5,5,0,3,p,rg);
      if (r)
      {
        success=true;
        v.set(p.x,p.y,v.get(p.x,p.y)+1);
      }
    }
    test.check("no success outside area ",!success);
    test.check("no success outside area ",v.get(1,5),1);
    test.check("no success outside area ",v.get(5,5),0);
  }

  static final void test_los()
  {
    // A 10 by 10 map of zeros with only value 0 allowed, so setting a cell to 1 places an
    // obstacle.
    map_basic m=new map_basic(10);
    change.fill(m,0);
    int[] allowed={0};
    boolean r;
    // Each case runs with both values of the boolean flag and expects the same result from both.
    r=los.check_line_of_sight(m,5,5,5,5,true,allowed);test.check("los same ",r);
    r=los.check_line_of_sight(m,5,5,5,5,false,allowed);test.check("los same ",r);
    r=los.check_line_of_sight(m,5,5,6,5,true,allowed); test.check("los yes ",r);
    r=los.check_line_of_sight(m,5,5,6,5,false,allowed); test.check("los yes ",r);
    r=los.check_line_of_sight(m,5,5,7,5,true,allowed); test.check("los yes +x",r);
    r=los.check_line_of_sight(m,5,5,7,5,false,allowed); test.check("los yes +x noend",r);
    m.set(6,5,1);
    r=los.check_line_of_sight(m,5,5,7,5,true,allowed); test.check("los no +x",!r);
    r=los.check_line_of_sight(m,5,5,7,5,false,allowed); test.check("los no +x noend",!r);
    r=los.check_line_of_sight(m,5,5,7,7,true,allowed); test.check("los yes +x+y",r);
    r=los.check_line_of_sight(m,5,5,7,7,false,allowed); test.check("los yes +x+y noend",r);
    // (6,6) lies on the diagonal from (5,5) to (7,7), so blocking it must hide the target.
    m.set(6,6,1);
    r=los.check_line_of_sight(m,5,5,7,7,true,allowed); test.check("los no +x+y",!r);
    r=los.check_line_of_sight(m,5,5,7,7,false,allowed); test.check("los no +x+y noend",!r);
  }

  public final static void run()
  {
    test.module("map");
    map_basic m=new map_basic(10);
    test.check("dx ",m.dx(),10);
    test.check("dy ",m.dy(),10);
    test_basic_map(m);
    map_simple ms=new map_simple(10);
    test.check("dx ",ms.dx(),10);
    test.check("dy ",ms.dy(),10);
    test_simple_map(ms);
    map_simple_multifloor mf=new map_simple_multifloor(10);
    test.check("dx mf",mf.dx(),10);
    test.check("dy mf",mf.dy(),10);
    test.check("dz mf",mf.dz(),6);
    test_simple_map(mf);
    test_simple_xyz_map(mf);
    // Round trip through the index for width 40: position (5,10) must convert back to x 5 and y
    // 10.
    test.check("index ",
      info.x_from_index(40,info.index_from_pos(40,5,10)),5);
    test.check("index ",
      info.y_from_index(40,info.index_from_pos(40,5,10)),10);
    test_placement();
    treadmill.tset();
    test_los();
    test.close_module();
  }

  /**
   * Records the last coordinates placer2 writes so the test can read them back.
   */
  private static class pos implements position_set_if
  {
    int x;
    int y;
    int z;
    @Override
    public void set_x(int px){x=px;}
    @Override
    public void set_y(int py){y=py;}
    @Override
    public void set_z(int pz){z=pz;}
  }
  /**
   * A map_basic whose positive cells are valid for placement; pz is ignored.
   */
  private static class valid extends map_basic implements map_valid_if
  {
    public valid(int s){super(s);}
    @Override
    public boolean is_valid(int px,int py,int pz)
    {
      return (get(px,py)>0);
    }

  }

}
