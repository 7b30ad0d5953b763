/*
 * Stores one int per sector that packs an image value and a rand value as image*1000 + rand, so
 * both fit in a single array.
 */
package at.phk.map;

import java.lang.reflect.Array;

//--------------
// Basic map for integers. int consists of image/rand
//--------------


public class map_basic 
		  implements 
		map_basic_if, map_simple_if
{
	/**
	 * With this factor, image 7 and rand 42 are stored as 7042.
	 */
	final static int factor = 1000;
    int[][] data; // [x][y]


	public map_basic()
	{
		init (0,0);
	}
	
	public map_basic(int s)
	{
		init (s,s);
	}
	
	public map_basic(int x, int y)
	{
		init (x,y);
	}
		
	public void init(int x, int y)
	{
		data = null;
		if (x!=0 && y!=0)
		{
			int[] dims = {x,y};
			data = (int[][])Array.newInstance(Integer.TYPE, dims);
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

	public void set(int x, int y, int v, int r)
	{
	  set(x,y,v);
	  set_rand(x,y,r);
    }    
    
	public void set(int x, int y, int v)
	{
		if (is_inside(x,y))
		{
			int i = ((v < 0 || v >= factor) ? 0 : v);
			// Images outside 0..999 are stored as 0, and the existing rand part is read back and
			// kept.
			data[x][y] = ((i * factor) + get_rand(x,y));
		}
	}
	
	public int get(int x, int y)
	{
		int result = 0;
		if (is_inside(x,y))
		{
		  result = data[x][y]/factor;
		}
		return(result);
	}
	
	public void set_rand(int x, int y, int v)
	{
		if (is_inside(x,y))
		{
			int i = ((v < 0) ? 0 : v);
			// A negative rand becomes 0 and larger ones keep only the remainder mod 1000, so 1042
			// becomes 42; the image part is kept.
			data[x][y] = ((i % factor) + (get(x,y) * factor));
		}
	}

	public int get_rand(int x, int y)
	{
		int result = 0;
		if (is_inside(x,y))
		{
		  result = data[x][y] % factor ;
		}
		return(result);
	}

    

}
