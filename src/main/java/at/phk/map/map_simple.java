package at.phk.map;

import at.phk.random.util_random;

import java.lang.reflect.Array;

// map that holds 1 byte of information per sector
// has functions to map with "random" information

public class map_simple implements map_simple_if, map_basic_if
{
  byte[][] data;
  int seed = 0;

  public map_simple()
	{
		init (0,0);
	}

	public map_simple(int s)
	{
		init (s,s);
	}

	public map_simple(int x, int y)
	{
		init (x,y);
	}

	public void init(int x, int y)
	{
		data = null;
		if (x!=0 && y!=0)
		{
			int[] dims = {x,y};
			data = (byte[][])Array.newInstance (Byte.TYPE, dims);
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
	public boolean is_inside(int x, int y)
	{
		return(x>=0 &&  x < dx() &&  y>=0 && y < dy());
	}

	public void set(int x, int y, int v)
	{
		if (is_inside(x,y))
		{
			// Values outside 0..127 are stored as 0, so the byte never holds a negative value.
			int i = ((v < 0 || v > 127) ? 0 : v);
			data[x][y] = ((byte)i);
		}
	}

	/**
	 * r is ignored because this map stores no rand data.
	 */
	public void set(int x, int y, int v, int r)
	{
	  set(x,y,v);
    }

	public int get(int x, int y)
	{
		int result = 0;
		if (is_inside(x,y))
		{
		  result = data[x][y];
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

	/**
	 * Rand values are derived from seed and position rather than stored, so set_seed changes every
	 * rand value at once.
	 */
	public int get_rand(int x, int y, int z)
	{	// this is a very fast way to get "random" data for the 2d fields
	    return(util_random.get_sector_seed(seed, x, y, z));
	}

	public void set_seed(int s)
	{
		seed = s;
	}

}
