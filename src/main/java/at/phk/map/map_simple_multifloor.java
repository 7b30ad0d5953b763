package at.phk.map;

import at.phk.random.util_random;

import java.lang.reflect.Array;

// map that holds 6 bits of information per sector and floor
// has functions to map with "random" information


public class map_simple_multifloor
       implements map_basic_xyz_if, map_basic_if
{
  /**
   * All floors of a sector share one long, 6 bits for each floor from bit 0 up.
   */
  long[][] data; // 6 bits for each floor
  int seed;

	public map_simple_multifloor()
	{
		init (0,0);
	}

	public map_simple_multifloor(int s)
	{
		init (s,s);
	}

	public map_simple_multifloor(int x, int y)
	{
		init (x,y);
	}

	public void init(int x, int y)
	{
		data = null;
		if (x!=0 && y!=0)
		{
			int[] dims = {x,y};
			data = (long[][])Array.newInstance (Long.TYPE, dims);
		}
	}

    public int dx()
    {
    	return( data == null ? 0 : data.length );
    }
    public int dy()
    {
	   return (data == null || data[0] == null) ? 0 : data[0].length;
    }
    // return the "floors" of this map
    public int dz()
    {
      // The number of floors is fixed, so valid z values are 0 to 5.
      return(6);
    }

	public boolean is_inside(int x, int y)
	{
		 // Only x and y matter here, since floor 0 is always valid.
		 return(is_inside(x,y,0));
	}

	public boolean is_inside(int x, int y, int z)
	{
		return(x>=0 &&  x < dx() &&  y>=0 && y < dy() && z>=0 && z < dz());
	}

	/**
	 * The 2D accessors address floor 0.
	 */
	public void set(int x, int y, int v)
	{
	  set(x,y,0,v);
    }

	public void set(int x, int y, int z, int v)
	{
		if (is_inside(x,y) && (z >=0 && z <= 5))
		{
			// Values outside 0..63 are stored as 0.
			int i = ((v < 0 || v > 63) ? 0 : v);
		    data[x][y] = (data[x][y] & ~(63L << (z*6))) | ((long) i << (z*6));
		}
	}

	public void set(int x, int y, int z, int v, int r)
	{
	  set(x,y,z,v);
	  // set_rand does nothing here, so r has no effect.
	  set_rand(x,y,z,r);
    }


	public int get(int x, int y)
	{
		return ( get(x,y,0) );
	}

	public int get(int x, int y, int z)
	{
		int result = 0;
		if (is_inside(x,y) && (z >=0 && z <= 5))
		{
		  result =  (int) ((data[x][y] >> (z*6)) & 63);
		}
		return(result);
	}

	public void set_rand(int x, int y, int v)
	{ // does nothing on purpose
	  // should you try to write rand data, simply use the seed with
	  // the position and another seed.
    }
    public void set_rand(int x, int y, int z, int v)
	{ // does nothing on purpose
	  // should you try to write rand data, simply use the seed with
	  // the position and another seed.
    }

	public int get_rand(int x, int y)
	{
		return(get_rand(x,y,0));
	}

	public int get_rand(int x, int y, int z)
	{	// this is a very fast way to get "random" data for the 2d fields
	    return(util_random.get_sector_seed(seed, x, y, z));
	}

	public void set_seed(int s)
	{
		seed = s;
	}



}
