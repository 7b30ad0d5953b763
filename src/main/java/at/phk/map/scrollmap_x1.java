/*
 * Presents three maps laid side by side along x as one map. Each accessor turns a global x into a
 * local x by subtracting x_global and adding offset, then hands the call to front, middle or back.
 * Both routing steps subtract front's width, so the three maps are expected to share that width.
 * cycle_maps_if_necessary rotates the maps once offset reaches that width and returns the map that
 * left the front.
 */
package at.phk.map;

public class scrollmap_x1 implements map_basic_if
{

  /**
   * Added to every local x; cycle_maps lowers it by one map width.
   */
  int offset;
  int x_global;
  map_basic_if front=null;
  map_basic_if middle=null;
  map_basic_if back=null;

  /**
   * Rotates the maps front<-middle<-back and returns the old front, which is also stored as the
   * new back. offset falls by the new front's width, so the local x of a fixed global x drops by
   * that width and stays in the map that held it.
   */
  public map_basic_if cycle_maps()
  {
    map_basic_if ret=front;
    front=middle;middle=back;back=ret;
    offset-=front.dx();
    return ret;
  }

  /**
   * Returns null when no cycle happened; otherwise the returned map now also sits in back. For
   * example, with width 10 and offset 10 the maps rotate and offset becomes 0.
   */
  public map_basic_if cycle_maps_if_necessary()
  {
    return (offset>=front.dx())?cycle_maps():null;
  }

  /**
   * Ids 0 and 1 pick front and middle; any other id, including a negative one, selects back.
   */
  public void set_map(int id,map_basic_if m)
  {
    if (id==0)
    {
      front=m;
    }
    else if (id==1)
    {
      middle=m;
    }
    else
    {
      back=m;
    }
  }

  public map_basic_if get_map(int id)
  {
    return (id==0)?front:((id==1)?middle:back);
  }

  @Override
  public void set_rand(int x,int y,int v)
  {
    // Routing example with x_global 0, offset 3 and width 10: x 15 gives local 18 and goes to
    // middle at 8. x 25 goes to back at 8, and x 35 goes to back at 18, with no bound check here.
    // A negative local stays with front.
    int local=x-x_global;
    local+=offset;
    int dx=front.dx();
    if (local>=dx)
    {
      local-=dx;
      if (local>=dx)
      {
        local-=dx;
        back.set_rand(local,y,v);
      }
      else
      {
        middle.set_rand(local,y,v);
      }
    }
    else
    {
      front.set_rand(local,y,v);
    }
  }

  @Override
  public void set(int x,int y,int v)
  {
    int local=x-x_global;
    local+=offset;
    int dx=front.dx();
    if (local>=dx)
    {
      local-=dx;
      if (local>=dx)
      {
        local-=dx;
        back.set(local,y,v);
      }
      else
      {
        middle.set(local,y,v);
      }
    }
    else
    {
      front.set(local,y,v);
    }
  }

  @Override
  public void set(int x,int y,int v,int r)
  {
    int local=x-x_global;
    local+=offset;
    int dx=front.dx();
    if (local>=dx)
    {
      local-=dx;
      if (local>=dx)
      {
        local-=dx;
        back.set(local,y,v,r);
      }
      else
      {
        middle.set(local,y,v,r);
      }
    }
    else
    {
      front.set(local,y,v,r);
    }
  }

  @Override
  public int get(int x,int y)
  {
    int ret=0;
    int local=x-x_global;
    local+=offset;
    int dx=front.dx();
    if (local>=dx)
    {
      local-=dx;
      if (local>=dx)
      {
        local-=dx;
        ret=back.get(local,y);
      }
      else
      {
        ret=middle.get(local,y);
      }
    }
    else
    {
      ret=front.get(local,y);
    }
    return ret;
  }

  @Override
  public int get_rand(int x,int y)
  {
    int ret=0;
    int local=x-x_global;
    local+=offset;
    int dx=front.dx();
    if (local>=dx)
    {
      local-=dx;
      if (local>=dx)
      {
        local-=dx;
        ret=back.get_rand(local,y);
      }
      else
      {
        ret=middle.get_rand(local,y);
      }
    }
    else
    {
      ret=front.get_rand(local,y);
    }
    return ret;
  }

  /**
   * Checks the raw coordinates against two widths of front and front's height; x_global and offset
   * are not applied.
   */
  @Override
  public boolean is_inside(int x,int y)
  {
    boolean ret=true;
    if (x<0)
    {
      ret=false;
    }
    if (y<0)
    {
      ret=false;
    }
    if (x>=front.dx()*2)
    {
      ret=false;
    }
    if (y>=front.dy())
    {
      ret=false;
    }
    return ret;
  }

  @Override
  public int dx()
  {
    return front.dx()*2;
  }

  @Override
  public int dy()
  {
    return front.dy();
  }

}
