package at.phk.general;

// tool routines for arrays and sequences
public final class arraytools {

	/**
	 * Shared zero-length String array.
	 */
	public static final String[] string_array = new String[0];
	
	/** 
	 * build a new array with options set, 
	 * the second parameter fix the size - the function
	 * shrinks it if its bigger then the given param
	 */
	public static Object[] shrink(Object[] o, int newsize)
	{
		Object[] n = null;
		
		// Null input or a negative size returns null. A larger newsize pads with null; for
		// example, 3 elements resized to 5 gain two trailing nulls.
		if ((o != null) && (newsize >= 0))
		{
			if (newsize == 0) n = new Object[0];
			else
			{
				n = new Object[newsize];
				for (int i=0; i<n.length && i<o.length; i++)
					n[i] = o[i];
			}
		}
		
		return n;
	}
	
	
	/** 
	 * move contents of table around
	 * null will appear as if rotated to side.
	 */
	public static void move(Object[][] dst, int x, int y)
	{
		
		if ((dst != null) && (dst.length > 0) && (dst[0] != null) && (dst[0].length > 0))
		{
			int ix,iy, dx, dy;
			Object o;
			dx = dst.length;
			dy = dst[0].length;
				
			// Each direction shifts by exactly one cell, whatever the magnitude of x or y. The
			// vacated edge gets null instead of wrapping.
			if (y < 0)	// rotate to top
			{
				// Iteration runs in the direction that reads each source cell before it is
				// overwritten.
				for (ix=0; ix<dx; ix++)
					for (iy=0; iy<dy; iy++)
					{
						o = iy == dy-1 ? null : dst[ix][iy+1];
						dst[ix][iy] = o;
					}
			}
				
			if (y > 0) 	// rotate to bottom
			{
				for (ix=0; ix<dx; ix++)
					for (iy=dy-1; iy>=0; iy--)
					{
						o = iy == 0 ? null : dst[ix][iy-1];
						dst[ix][iy] = o;
					}
			}
				
			if (x < 0)	// rotate to left
			{
				for (ix=0; ix<dx; ix++)
					for (iy=0; iy<dy; iy++)
					{
						o = ix == dx-1 ? null : dst[ix+1][iy];
						dst[ix][iy] = o;
					}
			}
				
			if (x > 0) 	// rotate to right
			{
				for (ix=dx-1; ix>=0; ix--)
					for (iy=0; iy<dy; iy++)
					{
						o = ix == 0 ? null : dst[ix-1][iy];
						dst[ix][iy] = o;
					}
			}
			
		}
		
	}
	
	
	static String to_string(Integer[][] a)
	{
		String s = "";
		int iy, ix;
		// The first index is the column. Output goes row by row with no separators.
		for (iy = 0; iy<a[0].length; iy++)
		{
			for (ix=0; ix<a.length; ix++)
			{
				s += a[ix][iy];
			}
		}
		return s;
	}
}
