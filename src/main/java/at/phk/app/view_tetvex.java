/*
 * Draws a tetvex puzzle into a clipped screen rectangle (bx, by, bw, bh) through the frontend's
 * image blitter. Each draw first updates the layout sizes, then rebuilds the [side][tile] table of
 * image ids only when the theme has changed. It then paints the source board's frame and cells,
 * the destination board's frame, background and cells, the selection marker, and finally any hint
 * markers. Cells whose tile rectangle lies wholly outside the clip rectangle are skipped. The only
 * state kept between calls is the cached image ids and the theme they were built for.
 */
package at.phk.app;

import at.phk.frontend.frontend;

class view_tetvex {
	final static String[] names = { "oben_", "rechts_", "unten_", "links_" };

	// image ids indexed by [side][tile type]
	int[][] images = null;

	/**
	 * Each image id below stays -1 until the first draw assigns it in the same step that builds
	 * the images table.
	 */
	int empty_src_image = -1;
	int empty_dst_image = -1;
	int select_image = -1;
	int hint_back_image = -1;
	int hint_error_image = -1;
	int hint_move_src_image = -1;
	int hint_move_dst_image = -1;
	int fixed_image = -1;
	int bg_image = -1;
	int cache_tile_image_size = -1;
	/**
	 * Theme that the images table was built for. Each draw compares it with tv.theme to decide
	 * whether to rebuild.
	 */
	int cache_theme = -1;

	/**
	 * Draws a hollow rectangle of thickness s as four stretched strips: top, left, right and
	 * bottom. With x=10, y=10, dx=100, dy=50 and s=2, the right strip starts at x=108 and the
	 * bottom strip at y=58. The corner squares are blitted twice.
	 */
	void draw_outline(frontend fe,int x,int y,int dx,int dy,int img,int s) {
		fe.image.img_blit(img, x, y, dx,  s);
		fe.image.img_blit(img, x, y,  s, dy);
		fe.image.img_blit(img, x+dx-s, y,  s, dy);
		fe.image.img_blit(img, x, y+dy-s, dx,  s);
	}

	/**
	 * bx, by, bw and bh give the region to repaint. A null puzzle or layout draws nothing.
	 */
	void draw(tetvex tv,frontend fe,layout ly,int bx,int by,int bw,int bh) {
		if (tv == null || ly == null) return;
		// layout.tile_image_size is read after these two calls, so they must run before any size
		// or position is taken.
		layout.adapt_size(fe);
		ly.adapt_to_worldsize(tv.size);
		// The image table is rebuilt only on the first draw or when the theme differs from the
		// cached one. Any theme other than numbers, mechanical or mechanical gray takes the last
		// branch.
		if (images == null || tv.theme != cache_theme) {
			// Rows follow the side index s used by tv.get, from 0 to 3, in the order of names.
			// Columns are tile values 0 to 10, so a tile value above 10 would throw
			// ArrayIndexOutOfBoundsException when the cell is drawn. Each theme branch fills the
			// same 44 slots, and column 10 gets the same ids in every branch.
			images = new int[4][11];
			if (tv.theme == backend.THEME_GRAYCOG) {
				images[0][0] = db_res.I_A73_4_OBEN_0;
				images[0][1] = db_res.I_A73_4_OBEN_1;
				images[0][2] = db_res.I_A73_4_OBEN_2;
				images[0][3] = db_res.I_A73_4_OBEN_3;
				images[0][4] = db_res.I_A73_4_OBEN_4;
				images[0][5] = db_res.I_A73_4_OBEN_5;
				images[0][6] = db_res.I_A73_4_OBEN_6;
				images[0][7] = db_res.I_A73_4_OBEN_7;
				images[0][8] = db_res.I_A73_4_OBEN_8;
				images[0][9] = db_res.I_A73_4_OBEN_9;
				images[0][10] = db_res.I_A73_OBEN_X;

				images[1][0] = db_res.I_A73_4_RECHTS_0;
				images[1][1] = db_res.I_A73_4_RECHTS_1;
				images[1][2] = db_res.I_A73_4_RECHTS_2;
				images[1][3] = db_res.I_A73_4_RECHTS_3;
				images[1][4] = db_res.I_A73_4_RECHTS_4;
				images[1][5] = db_res.I_A73_4_RECHTS_5;
				images[1][6] = db_res.I_A73_4_RECHTS_6;
				images[1][7] = db_res.I_A73_4_RECHTS_7;
				images[1][8] = db_res.I_A73_4_RECHTS_8;
				images[1][9] = db_res.I_A73_4_RECHTS_9;
				images[1][10] = db_res.I_A73_RECHTS_X;

				images[2][0] = db_res.I_A73_4_UNTEN_0;
				images[2][1] = db_res.I_A73_4_UNTEN_1;
				images[2][2] = db_res.I_A73_4_UNTEN_2;
				images[2][3] = db_res.I_A73_4_UNTEN_3;
				images[2][4] = db_res.I_A73_4_UNTEN_4;
				images[2][5] = db_res.I_A73_4_UNTEN_5;
				images[2][6] = db_res.I_A73_4_UNTEN_6;
				images[2][7] = db_res.I_A73_4_UNTEN_7;
				images[2][8] = db_res.I_A73_4_UNTEN_8;
				images[2][9] = db_res.I_A73_4_UNTEN_9;
				images[2][10] = db_res.I_A73_UNTEN_X;

				images[3][0] = db_res.I_A73_4_LINKS_0;
				images[3][1] = db_res.I_A73_4_LINKS_1;
				images[3][2] = db_res.I_A73_4_LINKS_2;
				images[3][3] = db_res.I_A73_4_LINKS_3;
				images[3][4] = db_res.I_A73_4_LINKS_4;
				images[3][5] = db_res.I_A73_4_LINKS_5;
				images[3][6] = db_res.I_A73_4_LINKS_6;
				images[3][7] = db_res.I_A73_4_LINKS_7;
				images[3][8] = db_res.I_A73_4_LINKS_8;
				images[3][9] = db_res.I_A73_4_LINKS_9;
				images[3][10] = db_res.I_A73_LINKS_X;
			} else
			if (tv.theme == backend.THEME_COG) {
				images[0][0] = db_res.I_A73_3_OBEN_0;
				images[0][1] = db_res.I_A73_3_OBEN_1;
				images[0][2] = db_res.I_A73_3_OBEN_2;
				images[0][3] = db_res.I_A73_3_OBEN_3;
				images[0][4] = db_res.I_A73_3_OBEN_4;
				images[0][5] = db_res.I_A73_3_OBEN_5;
				images[0][6] = db_res.I_A73_3_OBEN_6;
				images[0][7] = db_res.I_A73_3_OBEN_7;
				images[0][8] = db_res.I_A73_3_OBEN_8;
				images[0][9] = db_res.I_A73_3_OBEN_9;
				images[0][10] = db_res.I_A73_OBEN_X;

				images[1][0] = db_res.I_A73_3_RECHTS_0;
				images[1][1] = db_res.I_A73_3_RECHTS_1;
				images[1][2] = db_res.I_A73_3_RECHTS_2;
				images[1][3] = db_res.I_A73_3_RECHTS_3;
				images[1][4] = db_res.I_A73_3_RECHTS_4;
				images[1][5] = db_res.I_A73_3_RECHTS_5;
				images[1][6] = db_res.I_A73_3_RECHTS_6;
				images[1][7] = db_res.I_A73_3_RECHTS_7;
				images[1][8] = db_res.I_A73_3_RECHTS_8;
				images[1][9] = db_res.I_A73_3_RECHTS_9;
				images[1][10] = db_res.I_A73_RECHTS_X;

				images[2][0] = db_res.I_A73_3_UNTEN_0;
				images[2][1] = db_res.I_A73_3_UNTEN_1;
				images[2][2] = db_res.I_A73_3_UNTEN_2;
				images[2][3] = db_res.I_A73_3_UNTEN_3;
				images[2][4] = db_res.I_A73_3_UNTEN_4;
				images[2][5] = db_res.I_A73_3_UNTEN_5;
				images[2][6] = db_res.I_A73_3_UNTEN_6;
				images[2][7] = db_res.I_A73_3_UNTEN_7;
				images[2][8] = db_res.I_A73_3_UNTEN_8;
				images[2][9] = db_res.I_A73_3_UNTEN_9;
				images[2][10] = db_res.I_A73_UNTEN_X;

				images[3][0] = db_res.I_A73_3_LINKS_0;
				images[3][1] = db_res.I_A73_3_LINKS_1;
				images[3][2] = db_res.I_A73_3_LINKS_2;
				images[3][3] = db_res.I_A73_3_LINKS_3;
				images[3][4] = db_res.I_A73_3_LINKS_4;
				images[3][5] = db_res.I_A73_3_LINKS_5;
				images[3][6] = db_res.I_A73_3_LINKS_6;
				images[3][7] = db_res.I_A73_3_LINKS_7;
				images[3][8] = db_res.I_A73_3_LINKS_8;
				images[3][9] = db_res.I_A73_3_LINKS_9;
				images[3][10] = db_res.I_A73_LINKS_X;
			} else
			if (tv.theme == backend.THEME_NUMBER) {
				images[0][0] = db_res.I_A73_2_OBEN_0;
				images[0][1] = db_res.I_A73_2_OBEN_1;
				images[0][2] = db_res.I_A73_2_OBEN_2;
				images[0][3] = db_res.I_A73_2_OBEN_3;
				images[0][4] = db_res.I_A73_2_OBEN_4;
				images[0][5] = db_res.I_A73_2_OBEN_5;
				images[0][6] = db_res.I_A73_2_OBEN_6;
				images[0][7] = db_res.I_A73_2_OBEN_7;
				images[0][8] = db_res.I_A73_2_OBEN_8;
				images[0][9] = db_res.I_A73_2_OBEN_9;
				images[0][10] = db_res.I_A73_OBEN_X;

				images[1][0] = db_res.I_A73_2_RECHTS_0;
				images[1][1] = db_res.I_A73_2_RECHTS_1;
				images[1][2] = db_res.I_A73_2_RECHTS_2;
				images[1][3] = db_res.I_A73_2_RECHTS_3;
				images[1][4] = db_res.I_A73_2_RECHTS_4;
				images[1][5] = db_res.I_A73_2_RECHTS_5;
				images[1][6] = db_res.I_A73_2_RECHTS_6;
				images[1][7] = db_res.I_A73_2_RECHTS_7;
				images[1][8] = db_res.I_A73_2_RECHTS_8;
				images[1][9] = db_res.I_A73_2_RECHTS_9;
				images[1][10] = db_res.I_A73_RECHTS_X;

				images[2][0] = db_res.I_A73_2_UNTEN_0;
				images[2][1] = db_res.I_A73_2_UNTEN_1;
				images[2][2] = db_res.I_A73_2_UNTEN_2;
				images[2][3] = db_res.I_A73_2_UNTEN_3;
				images[2][4] = db_res.I_A73_2_UNTEN_4;
				images[2][5] = db_res.I_A73_2_UNTEN_5;
				images[2][6] = db_res.I_A73_2_UNTEN_6;
				images[2][7] = db_res.I_A73_2_UNTEN_7;
				images[2][8] = db_res.I_A73_2_UNTEN_8;
				images[2][9] = db_res.I_A73_2_UNTEN_9;
				images[2][10] = db_res.I_A73_UNTEN_X;

				images[3][0] = db_res.I_A73_2_LINKS_0;
				images[3][1] = db_res.I_A73_2_LINKS_1;
				images[3][2] = db_res.I_A73_2_LINKS_2;
				images[3][3] = db_res.I_A73_2_LINKS_3;
				images[3][4] = db_res.I_A73_2_LINKS_4;
				images[3][5] = db_res.I_A73_2_LINKS_5;
				images[3][6] = db_res.I_A73_2_LINKS_6;
				images[3][7] = db_res.I_A73_2_LINKS_7;
				images[3][8] = db_res.I_A73_2_LINKS_8;
				images[3][9] = db_res.I_A73_2_LINKS_9;
				images[3][10] = db_res.I_A73_LINKS_X;
			} else {
				images[0][0] = db_res.I_A73_1_OBEN_0;
				images[0][1] = db_res.I_A73_1_OBEN_1;
				images[0][2] = db_res.I_A73_1_OBEN_2;
				images[0][3] = db_res.I_A73_1_OBEN_3;
				images[0][4] = db_res.I_A73_1_OBEN_4;
				images[0][5] = db_res.I_A73_1_OBEN_5;
				images[0][6] = db_res.I_A73_1_OBEN_6;
				images[0][7] = db_res.I_A73_1_OBEN_7;
				images[0][8] = db_res.I_A73_1_OBEN_8;
				images[0][9] = db_res.I_A73_1_OBEN_9;
				images[0][10] = db_res.I_A73_OBEN_X;

				images[1][0] = db_res.I_A73_1_RECHTS_0;
				images[1][1] = db_res.I_A73_1_RECHTS_1;
				images[1][2] = db_res.I_A73_1_RECHTS_2;
				images[1][3] = db_res.I_A73_1_RECHTS_3;
				images[1][4] = db_res.I_A73_1_RECHTS_4;
				images[1][5] = db_res.I_A73_1_RECHTS_5;
				images[1][6] = db_res.I_A73_1_RECHTS_6;
				images[1][7] = db_res.I_A73_1_RECHTS_7;
				images[1][8] = db_res.I_A73_1_RECHTS_8;
				images[1][9] = db_res.I_A73_1_RECHTS_9;
				images[1][10] = db_res.I_A73_RECHTS_X;

				images[2][0] = db_res.I_A73_1_UNTEN_0;
				images[2][1] = db_res.I_A73_1_UNTEN_1;
				images[2][2] = db_res.I_A73_1_UNTEN_2;
				images[2][3] = db_res.I_A73_1_UNTEN_3;
				images[2][4] = db_res.I_A73_1_UNTEN_4;
				images[2][5] = db_res.I_A73_1_UNTEN_5;
				images[2][6] = db_res.I_A73_1_UNTEN_6;
				images[2][7] = db_res.I_A73_1_UNTEN_7;
				images[2][8] = db_res.I_A73_1_UNTEN_8;
				images[2][9] = db_res.I_A73_1_UNTEN_9;
				images[2][10] = db_res.I_A73_UNTEN_X;

				images[3][0] = db_res.I_A73_1_LINKS_0;
				images[3][1] = db_res.I_A73_1_LINKS_1;
				images[3][2] = db_res.I_A73_1_LINKS_2;
				images[3][3] = db_res.I_A73_1_LINKS_3;
				images[3][4] = db_res.I_A73_1_LINKS_4;
				images[3][5] = db_res.I_A73_1_LINKS_5;
				images[3][6] = db_res.I_A73_1_LINKS_6;
				images[3][7] = db_res.I_A73_1_LINKS_7;
				images[3][8] = db_res.I_A73_1_LINKS_8;
				images[3][9] = db_res.I_A73_1_LINKS_9;
				images[3][10] = db_res.I_A73_LINKS_X;
			}
			// These marker ids are the same for every theme. They are still assigned here, so they
			// are set from the first draw onward.
			hint_error_image = db_res.I_A73_HINT_ERROR;
			hint_back_image = db_res.I_A73_HINT_BACK;
			hint_move_src_image = db_res.I_A73_HINT_MOVE_SRC_IMAGE;
			hint_move_dst_image = db_res.I_A73_HINT_MOVE_DST_IMAGE;
			empty_src_image = db_res.I_A73_EMPTY_SRC;
			empty_dst_image = db_res.I_A73_EMPTY_DST;
			select_image = db_res.I_A73_SELECT;
			fixed_image = db_res.I_A73_FIXED;
			cache_tile_image_size = layout.tile_image_size;
			// After the theme is stored, later draws skip the rebuild until tv.theme changes.
			cache_theme = tv.theme;
		}
		// Tiles are square, and every cell of both boards uses this one size.
		int blit_dx = layout.tile_image_size;
		int blit_dy = layout.tile_image_size;

		// zeichne Hintergrundrahmen
		for(int i = 0;i < 1;i++) {
 			// Screen position of cell (0,0) is taken as the board's top-left corner.
 			int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_SRC, 0, 0);
 			int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_SRC, 0, 0);
 			int sx = blit_dx * tv.size;
 			int sy = blit_dy * tv.size;
			// The frame area is grown by 2 pixels on each side for the clip test. For a board at
			// (100,100) with 4 tiles of 32 pixels, sx becomes 132 and the test spans 98 to 230.
			dx-=2;
			dy-=2;
			sx+=4;
			sy+=4;
 			if (bx > dx + sx || by > dy + sy || bx+bw < dx || by+bh < dy) continue;
			// The outline is moved out another 2 pixels and widened by 4. In the example above,
			// the 2-pixel frame covers 96 to 232 and so surrounds the tested area. Unlike the
			// destination board, the source board gets no background fill.
			dx-=2;
			dy-=2;
 			draw_outline(fe,dx,dy,sx+4,sy+4,db_res.I_BLACK,2);
		}

  		for(int ix = 0;ix < tv.size;ix++)
  		for(int iy = 0;iy < tv.size;iy++) {
  			int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_SRC, ix, iy);
			// The x test runs before dy is computed, so a column outside the clip rectangle costs
			// only one mapping call per cell.
			if (dx + blit_dx < bx || dx > bx + bw) continue;
  			int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_SRC, ix, iy);
			if (dy + blit_dy < by || dy > by + bh) continue;

			// The empty-cell image is drawn first, and side images are layered over it.
			int img = empty_src_image;
			fe.image.img_blit(img,dx,dy,blit_dx,blit_dy);

			for(int s = 0;s < 4;s++) {
				int t = tv.get(tetvex.TYPE_SRC, ix, iy, s);
				// The first negative side value ends the stack. Later sides of that cell are not
				// drawn.
				if (t < 0) break;
				img = images[s][t];
				fe.image.img_blit(img,dx,dy,blit_dx,blit_dy);
			}
		}
	
		// zeichne Hintergrundrahmen
		for(int i = 0;i < 1;i++) {
 			int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_DST, 0, 0);
 			int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_DST, 0, 0);
 			int sx = blit_dx * tv.size;
 			int sy = blit_dy * tv.size;
			dx-=2;
			dy-=2;
			sx+=4;
			sy+=4;
 			if (bx > dx + sx || by > dy + sy || bx+bw < dx || by+bh < dy) continue;
 			// The offsets are passed inline, so the outline geometry matches the source frame.
 			// I_BG then fills the grown area inside the outline. In the example it covers 98 to
 			// 230, which meets the frame's inner edge without overlapping it.
 			draw_outline(fe,dx-2,dy-2,sx+4,sy+4,db_res.I_BLACK,2);
 			fe.image.img_blit(db_res.I_BG,dx,dy,sx,sy);
		}
 
 		for(int ix = 0;ix < tv.size;ix++)
 		for(int iy = 0;iy < tv.size;iy++) {
  			int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_DST, ix, iy);
 			if (dx + blit_dx < bx || dx > bx + bw) continue;
			int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_DST, ix, iy);
 			if (dy + blit_dy < by || dy > by + bh) continue;

 			// The block type is read before the sides are drawn, but it is applied only after
 			// them.
 			int blocktype = tv.get_blocktype(ix,iy);

			for(int s = 0;s < 4;s++) {
				int t = tv.get(tetvex.TYPE_DST, ix, iy, s);
				int img;
				// At the first negative side, the empty destination image is blitted over whatever
				// sides were already drawn, and the loop then stops. A cell whose side 0 is
				// negative therefore shows only that image.
				if (t < 0) {
					img = empty_dst_image;
				} else {
					img = images[s][t];
				}
 				fe.image.img_blit(img,dx,dy,blit_dx,blit_dy);
				if (t < 0) break;
			}
 			// The fixed marker is drawn last, over all of the cell's images.
 			if (blocktype == tetvex.BLOCK_FIXED) {
 				fe.image.img_blit(fixed_image,dx,dy,blit_dx,blit_dy);
 			}

  		}

  		// A type of TYPE_NONE means nothing is selected. Otherwise the type picks the board passed
  		// to the layout mapping.
  		if (tv.get_select_type() != tetvex.TYPE_NONE) {
 			// The selected cell is mapped with its own board type, so the marker can land on
 			// either board. It uses the same four-edge clip test as the cells.
 			int dx = ly.model_to_screen_x(tv.size, tv.get_select_type(), tv.get_select_x(), tv.get_select_y());
  			int dy = ly.model_to_screen_y(tv.size, tv.get_select_type(), tv.get_select_x(), tv.get_select_y());
 			boolean draw_select = true;
			if (dx + blit_dx < bx) draw_select = false;
			if (dx > bx + bw) draw_select = false;
  			if (dy + blit_dy < by) draw_select = false;
			if (dy > by + bh) draw_select = false;
			if (draw_select) {
 				fe.image.img_blit(select_image,dx,dy,blit_dx,blit_dy);
 			}
  		}

 		// Hint markers skip the clip test. A move hint marks a source cell and a destination cell,
 		// a back hint marks a destination cell, and an error hint marks either one.
 		if (tv.hint_type == tetvex.HINT_MOVE) {
 			// For a move hint, point a is on the source board and point b is on the destination
 			// board.
 			int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_SRC, tv.hint_a_x, tv.hint_a_y);
 			int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_SRC, tv.hint_a_x, tv.hint_a_y);
 			fe.image.img_blit(hint_move_src_image,dx,dy,blit_dx,blit_dy);
 			dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_DST, tv.hint_b_x, tv.hint_b_y);
 			dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_DST, tv.hint_b_x, tv.hint_b_y);
 			fe.image.img_blit(hint_move_dst_image,dx,dy,blit_dx,blit_dy);
  		} else
 		if (tv.hint_type == tetvex.HINT_BACK) {
 			int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_DST, tv.hint_a_x, tv.hint_a_y);
 			int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_DST, tv.hint_a_x, tv.hint_a_y);
 			fe.image.img_blit(hint_back_image,dx,dy,blit_dx,blit_dy);
  		} else
 		if (tv.hint_type == tetvex.HINT_ERROR) {
 			// A negative x means that point is absent, so an error hint may mark the source cell,
 			// the destination cell, both or neither.
 			if (tv.hint_a_x >= 0) {
		 		int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_SRC, tv.hint_a_x, tv.hint_a_y);
 				int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_SRC, tv.hint_a_x, tv.hint_a_y);
 				fe.image.img_blit(hint_error_image,dx,dy,blit_dx,blit_dy);
 			}
	 		if (tv.hint_b_x >= 0) {
 				int dx = ly.model_to_screen_x(tv.size, tetvex.TYPE_DST, tv.hint_b_x, tv.hint_b_y);
 				int dy = ly.model_to_screen_y(tv.size, tetvex.TYPE_DST, tv.hint_b_x, tv.hint_b_y);
				fe.image.img_blit(hint_error_image,dx,dy,blit_dx,blit_dy);
			}
  		}
  	}
}
