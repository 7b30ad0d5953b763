package at.phk.general;

/** 
 * options cursor? ...idea for supporting different config sets
 * this is queried by special components, fe. by a gl_cursor component working 
 * on bitmap image.
 * 
 */
public interface data_options_if 
{
	/**
	 * One key may yield several values, returned as an array.
	 */
	public int[] get_int_options(int key);
	public String[] get_string_options(int key);
}
