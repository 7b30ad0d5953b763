/*
 * Keeps a 3 by 3 grid of sector objects centred on the sector that holds a global position, each
 * sector being mapsize cells square. move_to shifts the grid by one step through arraytools.move,
 * or clears it on a larger jump. It then asks the creator_if to create, and afterwards
 * post-process, each empty slot. Lookups map a coordinate to grid index sector minus centre sector
 * plus 1. The get_sector_* methods use floor division so that negative coordinates fall into the
 * right sector.
 */
package at.phk.map;

import at.phk.debug.log;
import at.phk.debug.test;
import at.phk.general.arraytools;

import java.lang.reflect.Array;

public class treadmill
{
  /**
   * maps[x][y] holds the sector at centre x + x - 1 and centre y + y - 1; null means it is not
   * created yet.
   */
  public Object maps[][];
  creator_if creator;
  public int mapsize;
  public int global_center_x;
  public int global_center_y;

  /**
   * Counted by move_to: slots it kept versus slots it had to create.
   */
  public int stat_reuse;
  public int stat_request;

  public treadmill(creator_if c,int m)
  {
    int dimensions[]={3,3};
    maps=(Object[][])Array.newInstance(Object.class,dimensions);
    creator=c;
    mapsize=m;
    if (mapsize<=0)
    {
      creator=null;
    }
    global_center_x=0;
    global_center_y=0;
    for(int x=0;x<3;x++)
    {
      for(int y=0;y<3;y++)
      {
        maps[x][y]=null;
      }
    }
    stat_reuse=0;
    stat_request=0;
  }

  public boolean move_to(
    int global_x,int global_y)
  {

    // copy things that may be reused
    int current_sector_x=get_sector_x(global_center_x,global_center_y);
    int current_sector_y=get_sector_y(global_center_x,global_center_y);
    int new_sector_x=get_sector_x(global_x,global_y);
    int new_sector_y=get_sector_y(global_x,global_y);
    // The difference is old minus new sector; moving from sector 0 to -1 gives diffx 1.
    int diffx=current_sector_x-new_sector_x;
    int diffy=current_sector_y-new_sector_y;
    if ((diffx!=0)||(diffy!=0))
    {
      // A jump of more than one sector on either axis leaves no overlap with the old grid, so
      // every slot is cleared.
      if ((diffx>1)||(diffx<-1)||
          (diffy>1)||(diffy<-1))
      {
        // invalidate all arrays
        for(int x=0;x<3;x++)
        {
          for(int y=0;y<3;y++)
          {
            maps[x][y]=null;
          }
        }
      }
      else
      {
        arraytools.move(maps,diffx,diffy);
      }
    }

    global_center_x=global_x;
    global_center_y=global_y;
    for(int x=0;x<3;x++)
    {
      for(int y=0;y<3;y++)
      {
        if (maps[x][y]!=null)
        {
          stat_reuse++;
        }
        else
        {
          // Slots are filled only when null, so create_sector always gets null as current.
          // post_create_sector then gets the new object with the same sector coordinates.
          maps[x][y]=creator.create_sector(
            maps[x][y],
            new_sector_x+x-1,
            new_sector_y+y-1);
          creator.post_create_sector(
            maps[x][y],
            new_sector_x+x-1,
            new_sector_y+y-1);
          stat_request++;
        }
      }
    }
    return true;
  }

  public Object get_object_for_sector_xy(int nsector_x,int nsector_y)
  {
    Object o=null;
    int sector_x=nsector_x;
    int sector_y=nsector_y;
    // Converts an absolute sector to a grid index; sectors more than one away from the centre give
    // null.
    sector_x-=get_sector_x(global_center_x,global_center_y);
    sector_y-=get_sector_y(global_center_x,global_center_y);
    sector_x+=1;
    sector_y+=1;
    if ( (sector_x>=0)&&(sector_y>=0)
        &&(sector_x<=2)&&(sector_y<=2)
       )
    {
      if ( (sector_x<0)||(sector_x>2)||
           (sector_y<0)||(sector_y>2)
         )
      {
        log.e(
          "ERRzdv155 get outside sectors"
          +"    "+sector_x+" "+sector_y
          +"   "+nsector_x+"x"+nsector_y);
      }
      else
      {
        o=maps[sector_x][sector_y];
      }
    }
    return o;
  }

  public Object get_object_for_global_xy(int global_x,int global_y)
  {
    Object o=null;
    // With mapsize 10 and centre (0,0), global (-2,-10) is sector (-1,-1), which is index (0,0).
    // (-2,-11) is sector y -2, which is index -1, so it gives null.
    int sector_x=get_sector_x(global_x,global_y);
    int sector_y=get_sector_y(global_x,global_y);
    sector_x-=get_sector_x(global_center_x,global_center_y);
    sector_y-=get_sector_y(global_center_x,global_center_y);
    sector_x+=1;
    sector_y+=1;
    if ( (sector_x>=0)&&(sector_y>=0)
        &&(sector_x<=2)&&(sector_y<=2)
       )
    {
      if ( (sector_x<0)||(sector_x>2)||
           (sector_y<0)||(sector_y>2)
         )
      {
        log.e(
          "ERRzdv156 get outside sectors "
          +global_x
          +" "+global_y
          +"   "+sector_x
          +" "+sector_y);
      }
      else
      {
        o=maps[sector_x][sector_y];
      }
    }
    return o;
  }

  public Object get_object(int global_x,int global_y)
  {
    return get_object_for_global_xy(global_x,global_y);
  }

  public int get_sector_x(int global_x,int global_y)
  {
    // Java division truncates toward zero, so a negative value is shifted by one before and after
    // dividing to get the floor. With size 10, -1 gives 0/10-1 = -1, -10 gives -9/10-1 = -1, and
    // -11 gives -10/10-1 = -2.
    int gx=global_x;
    if (global_x<0)
    {
      gx++;
      gx/=mapsize;
      gx--;
    }
    else
    {
      gx/=mapsize;
    }
    return gx;
  }

  public int get_sector_y(int global_x,int global_y)
  {
    int gy=global_y;
    if (global_y<0)
    {
      gy++;
      gy/=mapsize;
      gy--;
    }
    else
    {
      gy/=mapsize;
    }
    return gy;
  }

  public int get_sector_relative_x(int global_x,int global_y)
  {
    int gx=global_x;
    // Gives the offset inside the sector, 0..mapsize-1, to match get_sector_x. Java's remainder
    // keeps the sign, so a negative remainder is raised by mapsize: -1 gives 9 and -9 gives 1 for
    // size 10. Exact multiples such as -10 return 0 at once.
    if (global_x<0)
    {
      if (gx%mapsize==0)
      {
        return 0;
      }
      gx%=mapsize;
      gx+=mapsize;
    }
    else
    {
      gx%=mapsize;
    }
    return gx;
  }

  public int get_sector_relative_y(int global_x,int global_y)
  {
    int gy=global_y;
    if (global_y<0)
    {
      if (gy%mapsize==0)
      {
        return 0;
      }
      gy%=mapsize;
      gy+=mapsize;
    }
    else
    {
      gy%=mapsize;
    }
    return gy;
  }

  String get_debug_string()
  {
    // Lists the grid row by row, with y outer and x inner.
    return
    ""+maps[0][0]+","+maps[1][0]+","+maps[2][0]+","
    +""+maps[0][1]+","+maps[1][1]+","+maps[2][1]+","
    +""+maps[0][2]+","+maps[1][2]+","+maps[2][2]
    ;
  }

  public static void tset()
  {
    // test_creator returns sector_x*1000+sector_y, so -1001 is sector (-1,-1) and 1 is sector
    // (0,1).
    treadmill t=new treadmill(new test_creator(),10);
    t.move_to(0,0);
    test.check("treadmill 10 at 0,0",
      t.get_debug_string(),
      "-1001,-1,999,"
      +"-1000,0,1000,"
      +"-999,1,1001");
    test.check("treadmill ",""+t.get_object(0,0),"0");
    test.check("treadmill ",""+t.get_object(-1,0),"-1000");
    test.check("treadmill ",""+t.get_object(-1,-1),"-1001");
    test.check("treadmill ",""+t.get_object(-2,-1),"-1001");
    test.check("treadmill ",""+t.get_object(-2,-9),"-1001");
    test.check("treadmill ",""+t.get_object(-2,-10),"-1001");
    test.check("treadmill ",""+t.get_object(-2,-11),"null");
    test.check("treadmill math",-1,-1);
    test.check("treadmill secrel",t.get_sector_relative_x(2,11),2);
    test.check("treadmill secrel",t.get_sector_relative_x(9,11),9);
    test.check("treadmill secrel",t.get_sector_relative_x(12,11),2);
    test.check("treadmill secrel",t.get_sector_relative_x(-10,11),0);
    test.check("treadmill secrel",t.get_sector_relative_x(-1,11),9);
    test.check("treadmill secrel",t.get_sector_relative_x(-9,11),1);

    treadmill t1=new treadmill(new test_creator(),50);

    t1.move_to(0,0);
    test.check("treadmill secrel",t1.get_sector_relative_y(8,-11),39);
    test.check("treadmill 50 at 0,0",
      t1.get_debug_string(),
      "-1001,-1,999,"
      +"-1000,0,1000,"
      +"-999,1,1001");

    t1.move_to(-3,0);
    test.check("treadmill 50 at -3,0",
      t1.get_debug_string(),
      "-2001,-1001,-1,"
      +"-2000,-1000,0,"
      +"-1999,-999,1");

    t1.move_to(-3,-1);
    test.check("treadmill 50 at -3,-1",
      t1.get_debug_string(),
      "-2002,-1002,-2,"
      +"-2001,-1001,-1,"
      +"-2000,-1000,0");

    // Moving from sector (-1,-1) to (1,-1) is a jump of two in x, so the grid is rebuilt from
    // scratch.
    t1.move_to(50,-1);
    test.check("treadmill 50 at 50,-1",
      t1.get_debug_string(),
      "-2,998,1998,"
      +"-1,999,1999,"
      +"0,1000,2000");

    t1.move_to(49,0);
    test.check("treadmill 50 at 49,0",
      t1.get_debug_string(),
      "-1001,-1,999,"
      +"-1000,0,1000,"
      +"-999,1,1001");

    t1.move_to(50,0);
    test.check("treadmill 50 at 50,0",
      t1.get_debug_string(),
      "-1,999,1999,"
      +"0,1000,2000,"
      +"1,1001,2001");

    t1.move_to(0,0);
    test.check("treadmill ",""+t1.get_object(0,0),"0");
    t1.move_to(-1,0);
    test.check("treadmill ",""+t1.get_object(0,0),"0");
    t1.move_to(-1,-1);
    test.check("treadmill ",""+t1.get_object(0,0),"0");

    // Per the expected strings, one-step moves keep 6 slots and the diagonal move to (49,0) keeps
    // 4. Requests are 9+3+3+9+5+3+3+3+3 = 41 and reuses are 6+6+0+4+6+6+6+6 = 40.
    test.check("treadmill reuse",t1.stat_reuse,40);
    test.check("treadmill request",t1.stat_request,41);
  }

  static class test_creator implements creator_if
  {
    @Override
    public void post_create_sector(
      Object current,
      int sector_x,
      int sector_y)
    {
    }
    @Override
    public Object create_sector(
      Object current,
      int sector_x,
      int sector_y)
    {
      return new Integer(sector_x*1000+sector_y);
    }
  }

  public interface creator_if
  {

    Object create_sector(
        Object current,
        int sector_x,
        int sector_y);

    void post_create_sector(
        Object current,
        int sector_x,
        int sector_y);

  }

}
