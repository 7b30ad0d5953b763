/*
 * Performs the same private/public copy as the filesystem utility class, with the same checks and
 * results, but reports each step through the frontend's own debug output instead of the log.
 */
package at.phk.util_frontend;

import at.phk.frontend.frontend;

public class io
	{

	//copies a single file from private to public storage or viceversa
	public static boolean copy_file(frontend fe, String name, boolean private_to_public, String prefix)
		{
		if(fe==null)
			return false;
		if(name==null || name.length()<=0)
			return false;
		// Zero from query(5) returns false without copying, indistinguishable from a failed load
		// or save.
		if(fe.query(5)==0)
			{
			fe.debug("copying unneccessary ");
			return false;	
			}
		boolean from_private=true;
		boolean to_private=false;
		if(!private_to_public)
			{
			from_private=!from_private;
			to_private=!to_private;
			}
		// A null result is the only load failure checked; an empty array is still saved.
		byte d[]=fe.filesystem.load(name, from_private);
		if(d==null)
			{
			fe.debug("copy restore failed "+name+"   "+from_private);
			return false;
			}
		// Concatenating the array prints its reference, not its contents or length.
		fe.debug("abouz to save "+prefix+" "+name+" "+d+"  "+to_private);
		// Saved under prefix plus name into the opposite store from the one loaded.
		if( !fe.filesystem.save(prefix+name, d, to_private) )
			{
			fe.debug("copy save failed "+name+"  "+d.length+"  "+to_private);
			return false;
			}
		return true;
		}


	}
