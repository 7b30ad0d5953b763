/*
 * Copies one file between the frontend's private and public storage, logging through the debug
 * log, and returns true only when both the load and the save succeed.
 */
package at.phk.util_frontend;

import at.phk.debug.log;
import at.phk.frontend.frontend;

public class filesystem
	{
	
	//copy a single file from private to public storage or viceversa
	public static boolean copy_file(frontend fe, String name, boolean private_to_public, String prefix)
		{
		if(fe==null)
			return false;
		if(name==null || name.length()<=0)
			return false;
		// A zero answer from query(5) ends early with false, the same result as a failure, so
		// callers cannot tell the two apart.
		if(fe.query(5)==0)
			{
			log.i("copying unneccessary ");
			return false;
			}
		// Defaults describe private to public; the flag flips both together, so source and target
		// are always opposite stores.
		boolean from_private=true;
		boolean to_private=false;
		if(!private_to_public)
			{
			from_private=!from_private;
			to_private=!to_private;
			}
		byte d[]=fe.filesystem.load(name, from_private);
		if(d==null)
			{
			log.e("ERRzdv104 copy restore failed "+name+"   "+from_private);
			return false;
			}
		// The prefix is added to the target name only; the source is read under the bare name.
		if( !fe.filesystem.save(prefix+name, d, to_private) )
			{
			log.e("ERRzdv105 copy save failed "+name+"  "+d.length+"  "+to_private);
			return false;
			}
		return true;
		}


	}
