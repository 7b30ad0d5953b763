package at.phk.general;

import at.phk.debug.log;
import at.phk.strings.split;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A class for N dimensional data.
 * 
 * Data is stored in a map keyed by the comma separated coordinates.
 * 
 * Changes in the number of dimensions are not to be expected - try to avoid
 * things that change the number of dimensions.
 */
public class multidim {
	
	/**
	 * Number of coordinates used in each key. A key joins that many coordinates with commas, for
	 * example 2,5 in two dimensions.
	 */
	int dimensions;
	
	HashMap<String, Object> data = new HashMap<String, Object>();
	
	// impl limit - 12 dimensions
	int[] size_in_dimension = { 0,0,0,0,0,0,0,0,0,0,0,0 };
	
	

	/**
	 * drop all existing data, 0 dim
	 *
	 */
	public void clear()
	{
		dimensions = 0;
		data = new HashMap<String, Object>();
		size_in_dimension = new int[] { 0,0,0,0,0,0,0,0,0,0,0,0 };
	}
	

	/**
	 * set sizes
	 *  (thinking of until the first 0)
	 * -> 3 dim, set first x,y,z, the rest to 0 ..
	 */
	public void resize(int x, int y, int z)
	{
		resize(new int[] { x,y,z });
	}
	
	/**
	 * set sizes per dimension, if a size equals 0,
	 * we ignore the rest of the array
	 * a negative size will result in the array being cleared
	 */
	public void resize(int[] sizes)
	{
		// dimensions becomes the count of leading positive sizes, or keeps its old value if the
		// first size is 0. For example, {4,3,0,7} gives 2. Stored data is kept.
		size_in_dimension = new int[] { 0,0,0,0,0,0,0,0,0,0,0,0 };
		
		for (int i=0; i<sizes.length; i++)
		{
			if (sizes[i] < 0) 
			{
				clear();
				break;
			}
			
			if (sizes[i] == 0) break;
			
			else
			{
				dimensions = i+1;
				size_in_dimension[i] = sizes[i];
			}
		}
	}
	
	
	/**
	 * remove all data based on wrong coordinates,
	 * if the number of dimension shrinks
	 */
	void drop_invalid_names()
	{
		Set<String> keys = data.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext())
		{
			String key = it.next();
			// Iterator remove lets entries be dropped during the iteration itself.
			if (!is_name_valid(key)) it.remove();
		}
	}
	
	
	/**
	 * see if a certain name is fitting the current size
	 */
	 boolean is_name_valid(String name)
	{
		boolean ret = false;
		// A key is valid if it has at most dimensions parts, each an integer within its size. With
		// sizes 4,3, the key 3,2 passes and 3,3 fails.
		String[] coords = split.splitstring(name, ',');
		if ((coords != null) && (coords.length > 0))
		{
			log.i("is_name_valid "+coords.length+" "+dimensions);
			
			if (coords.length <= dimensions)
			{
				int i;
				for (i=0; i<coords.length; i++)
				{
					try { 
						int coord = Integer.parseInt(coords[i]);
						
						log.i("   coord "+coord+"  "+size_in_dimension[i]);

						if ((coord < 0) ||
								(coord >= size_in_dimension[i])) break; }
					catch (Exception e) { break; }
				}
				
				if (i == coords.length) ret = true;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * get size of one dimension
	 */
	public int get_size(int dim)
	{
		// A dimension index outside the array gives 0.
		return (dim >= 0) && (dim < size_in_dimension.length) ? size_in_dimension[dim] : 0;
	}

	/**
	 * return the number of dimensions
	 * @return maximum !
	 */
	public int get_dimensions()
	{
		return dimensions;
	}
	
	
	public Object get(int x, int y, int z)
	{
		Object o = null;
		// The key holds only as many coordinates as there are dimensions, so y and z are ignored
		// in one dimension.
		String name = "" + x;
		if (dimensions >= 2) name += "," + y;
		if (dimensions >= 3) name += "," + z;
		
		log.i(" get "+name+"   "+dimensions+"  s: " +size_in_dimension[0]+" "+
				size_in_dimension[1]+"  "+size_in_dimension[2]);


		// boundary checks
		if (x < size_in_dimension[0])
		{
			log.i(" get "+name+"   "+dimensions+"  s: " +size_in_dimension[0]+" "+
					size_in_dimension[1]+"  "+size_in_dimension[2]);

			// y and z are bounds-checked only when their dimension is in use. Only upper bounds
			// are checked.
			if ((dimensions < 2) || (y < size_in_dimension[1]))
			{
				log.i(" get "+name+"   "+dimensions+"  s: " +size_in_dimension[0]+" "+
						size_in_dimension[1]+"  "+size_in_dimension[2]);

				if ((dimensions < 3) || (z < size_in_dimension[2]))
				{
					log.i(" get "+name+"   "+dimensions+"  s: " +size_in_dimension[0]+" "+
							size_in_dimension[1]+"  "+size_in_dimension[2]);

					o = get(name);
				}
			}
		}
		
		
		return o;
	}

	public Object get(int[] coords)
	{
		Object o = null;
		
		if ((coords != null) && (coords.length > 0))
		{
			// Read mode returns null for any coordinate at or past its size. Coordinates beyond
			// dimensions are left out of the key.
			String str = coords_to_name(coords, false);
			if (str != null) o = get(str);
		}
		
		return o;
	}
	
	Object get(String name)
	{
		log.i("    get ... "+name);

		return data.get(name);
	}
	
	/**
	 * set an object with up to 3 dimensions
	 * @param x
	 * @param y
	 * @param z
	 * @param o
	 */
	public void set(int x, int y, int z, Object o)
	{
		String name = "" + x;
		int old = dimensions;
		
		// auto raise dimension
		if (dimensions < 1) dimensions = 1;
		// A nonzero y or z raises dimensions, but a zero never lowers it. For example, set(1,0,0)
		// after set(1,2,0) writes key 1,0.
		if (y != 0)
		{
			if (dimensions <= 1) dimensions = 2;
		}
		if (z != 0)
		{
			if (dimensions <= 2) dimensions = 3;			
		}
		
		if (dimensions >= 2) name += "," + y;
		if (dimensions >= 3) name += "," + z;
		raise_names(old);

		// size raise
		if (x >= size_in_dimension[0]) size_in_dimension[0] = x+1;
		// Sizes grow to one past the largest index written; writing x 7 makes size 8.
		if ((dimensions >= 2) && (y >= size_in_dimension[1])) size_in_dimension[1] = y+1;
		if ((dimensions >= 3) && (z >= size_in_dimension[2])) size_in_dimension[2] = z+1;

		set(name, o);
	}
	
	/**
	 * After dimensions grew from old, each stored key gets a 0 for every new coordinate, so a value
	 * set at 0 in one dimension is found at 0,0 in two.
	 */
	void raise_names(int old)
	{
		if ((old < 1) || (dimensions <= old)) return;
		HashMap<String, Object> raised = new HashMap<String, Object>();
		for (String key : data.keySet())
		{
			String name = key;
			for (int i=old; i<dimensions; i++) name += ",0";
			raised.put(name, data.get(key));
		}
		data = raised;
	}

	public String coords_to_name(int[] coords, boolean setmode)
	{
		String str = null;
		
		if ((coords != null) && (coords.length > 0))
		{
			if (setmode)
			{
				int old = dimensions;
				if (dimensions < 1) dimensions = 1;
				int i;
				for (i=0; i<coords.length; i++)
				{
					// dimensions grows to cover the last nonzero coordinate, and trailing zeros
					// add none. For example, {2,0,5,0} gives 3.
					if ((coords[i] != 0) && (i >= dimensions))
					{
						dimensions = i+1;
					}
				}	
				raise_names(old);
			}

			log.i("coords_to_name "+coords.length+"  "+dimensions);

			str = "";
			int i;
			for (i=0; (i<coords.length) && (i<dimensions); i++)
			{
				log.i("  coords_to_name "+i+"  "+coords[i]+"  "+str+"  "+dimensions+" s: "+size_in_dimension[i]);

				if ((dimensions > i) && (coords[i] >= size_in_dimension[i]))
				{
					// Set mode widens the size. Read mode stops with null at the first
					// out-of-range coordinate.
					if (setmode) size_in_dimension[i] = coords[i]+1;
					else return null;
				}
				
				if (i > 0) str += ",";
				str += coords[i];
			}
		}
		
		return str;
	}


	public void set(int[] coords, Object o)
	{
		if ((coords != null) && (coords.length > 0))
		{
			String str = coords_to_name(coords, true);
			if (str != null) set(str, o);
		}
	}

	
	/**
	 * Stores under the raw key with no check against sizes or dimensions. A null object is stored
	 * as an entry too.
	 */
	public void set(String name, Object o)
	{
		log.i("   ###SET### ... "+name+"  "+o);

		data.put(name, o);
	}	
}
