package at.phk.app;

import at.phk.frontend.frontend;

/*
 * Based on the size of the available screen and the worldsize
 * calculate pixelpositions for the various UI elements.
 * 
 * screen are the the items on the screen which you see
 * model  are the coordinates within the game
 */

public final class layout {

	/**
	 * Size last seen by adapt_size. Zero or -1 means none yet, so the next adapt_size recomputes
	 * and adapt_to_worldsize does nothing.
	 */
	static int dx=0,dy=0;
	static int worldsize_ = 0;
	
	static int fontsize;
	
	static int menu_start_x,menu_start_y,menu_dx,menu_dy,
		menu_inner_start_x, menu_inner_dx;
	
	// available tile sizes
	final static int available_tile_image_sizes[] = {
		438,365,292,219,182,146,128,110,102,91,84,73,65,57,46,37
	};
	static int tile_image_size=0;

	private static int src_start_x,src_start_y,dst_start_x,dst_start_y;
	
	public static int mindestzeilen=10;
	public static int mindestspalten=20;
	
	/**
	 * After reset, adapt_to_worldsize returns early until adapt_size has stored a positive size
	 * again, and then recomputes for any worldsize.
	 */
	static void reset() {
		dx = -1;
		dy = -1;
		worldsize_ = -1;
	}
	
	/**
	 * Recomputes only when the frontend size changed. It tries text grids from large to small, and
	 * the first font that fits and is at least 8 pixels wide wins.
	 */
	static void adapt_size(frontend fe) {
		if ( dx > 0 && dy > 0 && fe.dx() == dx && fe.dy() == dy)
			return;
		fe.debug("adapt_size " + dx+"x"+dy + "  " + fe.dx() + "x"+fe.dy());
		
		dx = fe.dx();
		dy = fe.dy();
		// the boards are laid out again for the new size
		worldsize_ = -1;
		
		menu_start_x = 0;
		menu_start_y = 0;
		
		menu_dx = dx;
		menu_dy = dy;
		
		menu_inner_dx = dx - 14;
		menu_inner_start_x = 7;
		
		final int spielraum = 3;
		
		int z = mindestzeilen + spielraum;
		int s = mindestspalten + spielraum;
				
		// teile dy in z Teile, so das die Schrift so gross als
		// moeglich wird
		for(int i=0;i<10;i++) {
			// Rounds after the first drop columns on even rounds and rows on odd rounds. With 20
			// and 10 the tries are 23x13, 23x12, 22x12, 22x11, 21x11, 21x10, 20x10; round 7 has 9
			// rows and ends the loop.
			if ( i != 0 )
				if ( i % 2 == 0)
					s--; 
				else
					z--;
				
			fe.debug("   testing font " + s + "  " + z);
			
			if ( s >= mindestspalten && z >= mindestzeilen) {
				if ( fe.dx() >= fe.dy() ) {
					if ( fe.text.text_set_best_font(s, z) == false) {
						fe.debug("    font not small enough ");
						continue;
					}
				}
				else {
					if ( fe.text.text_set_best_font(s, z) == false) {
						fe.debug("    font not small enough 2");
						continue;
					}
				}
				if ( fe.text.text_dx() >= 8) {
					fe.debug("   layout font " + i+"  "+  s+" "+z+"  dim:  " + 
						fe.text.text_dx() + " " + fe.text.text_dy());
					break;
				}
				else
					fe.debug("   font too small ");
			}
			else
				break;
		}
		
		// This is the height of whatever font was set last, even when no try passed.
		fontsize = fe.text.text_dy();
		
		fe.debug("layout fronted " + fe.dx() + "x"+fe.dy());
		fe.debug("layout text  " + fe.text.text_dx() + "x"+fe.text.text_dy());
	}
	
	// model[0]:
	// -1 nothing
	// 1 source grid
	// 2 destination grid
	
	void screen_to_model(int worldsize, int x, int y) { 
		// Result goes in the static model array: model[0] is the area (-1 none, 1 source, 2
		// destination), model[1] the column, model[2] the row. The first pixel of a grid edge
		// counts as outside.
		if( model == null )
			model = new int[3];
		
		model[0] = tetvex.TYPE_NONE;
		
		// With dst_start_x 300 and tile size 73, x=450 gives column (450-300)/73 = 2.
		if ( x > dst_start_x && x < dst_start_x + tile_image_size*worldsize && 
				y > dst_start_y && y < dst_start_y + tile_image_size*worldsize ) {
			x -= dst_start_x;
			x /= tile_image_size;
			y -= dst_start_y;
			y /= tile_image_size;
			model[0] = tetvex.TYPE_DST;
			model[1] = x;
			model[2] = y;
		}
		
		if ( x > src_start_x && x < src_start_x + tile_image_size*worldsize && 
				y > src_start_y && y < src_start_y + tile_image_size*worldsize ) {
			x -= src_start_x;
			x /= tile_image_size;
			y -= src_start_y;
			y /= tile_image_size;
			model[0] = tetvex.TYPE_SRC;
			model[1] = x;
			model[2] = y;
		}
	}
	
	/**
	 * Area 1 is the source grid, 2 the destination; any other area yields -100.
	 */
	int model_to_screen_x(int worldsize, int area, int x, int y) {
		adapt_to_worldsize(worldsize);
		
		if ( area == tetvex.TYPE_SRC )
			return src_start_x + tile_image_size * x;
		if ( area == tetvex.TYPE_DST )
			return dst_start_x + tile_image_size * x;
		
		return -100;
	}
	
	int model_to_screen_y(int worldsize, int area, int x, int y) {
		adapt_to_worldsize(worldsize);
		
		if ( area == tetvex.TYPE_SRC )
			return src_start_y + tile_image_size * y;
		if ( area == tetvex.TYPE_DST )
			return dst_start_y + tile_image_size * y;
		
		return -100;
	}
	
	static int[] model = null;
	
	/**
	 * Returns the first table entry, largest first, where one grid fits the short side and two
	 * grids plus a quarter tile fit the long side. On 800x480 with worldsize 3, 146 needs 36+876 >
	 * 800 but 128 needs 32+768 = 800, so 128. When no table entry fits, the largest size that fits
	 * both conditions, at least 1.
	 */
	int pick_tile_image_size(int worldsize) {
		int x = dx;
		int y = dy;
		
		if ( y > x ) {
			x = dy;
			y = dx;
		}
		
		for(int i=0;i<available_tile_image_sizes.length;i++) {
			final int size = available_tile_image_sizes[i];			
			final int min_distance_between_sides = size/4; 
			
			if ( size * worldsize > y )
				continue;
			if ( min_distance_between_sides + size * worldsize * 2 > x)
				continue;
			
			return size;
		}
		
		return Math.max(1, Math.min(y / worldsize, x * 4 / (8 * worldsize + 1)));
	}
	
	void adapt_to_worldsize(int worldsize) {
		if ( dx <= 0 )
			return;
		
		if ( worldsize == worldsize_ )
			return;
				
		worldsize_ = worldsize;
		
		tile_image_size = pick_tile_image_size(worldsize);
		
		// Landscape puts the grids side by side, with the spare width in three equal gaps. For
		// 800x480, size 128 and worldsize 3, the source grid starts at x 10 and the destination at
		// x 404, both at y 48. Square and portrait screens stack the grids.
		if ( dx > dy ) {
			src_start_x = (dx - tile_image_size*worldsize*2)/3;
			dst_start_x = src_start_x + tile_image_size*worldsize + src_start_x;

			src_start_y = (dy - tile_image_size*worldsize)/2;
			dst_start_y = src_start_y;
		} else {
			src_start_x = (dx - tile_image_size*worldsize)/2;
			dst_start_x = src_start_x;

			src_start_y = (dy - tile_image_size*worldsize*2)/3;
			dst_start_y = src_start_y + tile_image_size*worldsize + src_start_y;
		}
	}
}
