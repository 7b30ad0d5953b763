package at.phk.general;

public interface data_query_if 
{
	/**
	 * Values are read by key; has_data tells whether a key is set.
	 */
	public int get_int(int key);
	
	public String get_string(int key);
	
	/** return true if the data is set and accessible, 
	 * as long as the answer is positive, is must return 
	 * the same constant values when queried for any of the 
	 * get_* values
	 */
	public boolean has_data(int key);
}
