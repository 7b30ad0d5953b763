package at.phk.map;

import at.phk.debug.log;

//----------------------------------------------------
// this is a virtual map class.
// 
// It is initialized with a number of maps 
// and makes each of them accessible by an id
//
// this is the class that manages several maps with the same dimensions
// e.g (map, spawn point map, etc)
//
//----------------------------------------------------

public class metamap 
{
	map_if[] maps = null;
	
	
	public metamap (int mapcount)
	{
		// Slots start as null until set_map fills them.
		maps = new map_if[mapcount];
	}
	
	
	// make this map accessable at index id
	public void set_map (int id, map_if m)
	{
	  // An out-of-range id is logged and ignored.
	  if (id < 0 || id >= maps.length)
	  {
		log.e (" ERRzdv153 invalid id to set_map ");
		return;
	  }
		
	  maps[id] = m;
	}
	
	public map_if get_map (int id)
	{
		map_if result;
		
	    // null comes back both for an out-of-range id and for a slot that was never set.
	    if (id < 0 || id >= maps.length)
		  {
			log.e ("ERRzdv154 invalid id to get_map ");
			result = null;
		  } else {
				result = maps[id];			
		  }
	    
	    
		return result;
	}
}
