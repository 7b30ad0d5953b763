package at.phk.general;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** 
 * general conversion library
 */
public class conversion {

	
	/** 
	 * convert an array of 8 bytes to a long value.
	 * returns 0 if b is null or can't be read.
	 * 
	 */
	public static long bytes_to_long(byte[] b)
	{
		long l = 0;
		
		if (b != null) 
		{
			try
			{
				ByteArrayInputStream bin = new ByteArrayInputStream (b);
				DataInputStream din = new DataInputStream(bin);
				// Big-endian, and only the first 8 bytes are read. Fewer than 8 bytes leaves the
				// result 0.
				l = din.readLong();
			}
			
			catch (Exception e) { }
		}
		
		return l;
	}

	/** 
	 * convert a long value to an array of 8 bytes.
	 * returns null if the conversion fails.
	 */
	public static byte[] long_to_bytes(long ts)
	{
		byte[] bs = null;
		try
		{
			ByteArrayOutputStream bout = new  ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			// Writes 8 bytes, most significant first.
			dout.writeLong(ts);
			dout.flush();
			bs = bout.toByteArray();
		}
		
		catch (Exception e) { }
		
		return bs;
	}
}
