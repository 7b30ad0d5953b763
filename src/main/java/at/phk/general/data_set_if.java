/*
 * Stores int and string values under integer keys.
 */
package at.phk.general;

public interface data_set_if 
{
	public void set_int(int key, int value);
	
	public void set_string(int key, String value);
}
