package at.phk.map;

// interface class for maps (tiled maps) information
//
public interface map_db_xy_if
{
	/**
	 * Read access to the decoration, image and type of a sector, by coordinates.
	 */
	public int get_decoration(int x, int y);
	public int get_image(int x, int y);
	public int get_type(int x, int y);
	
}
