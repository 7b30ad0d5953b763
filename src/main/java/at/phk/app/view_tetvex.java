package at.phk.app;

import at.phk.frontend.frontend;

class view_tetvex {
	final static String[] names = { "oben_", "rechts_", "unten_", "links_" };

	// image ids indexed by [side][tile type]
	int[][] images = null;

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
	int cache_theme = -1;

	/**
	 * Draws four strips of thickness s along the edges of a dx by dy box. The corners are blitted
	 * twice. With x=10, dx=20, s=2, the right strip starts at x=28.
	 */
	void draw_outline(frontend fe,int x,int y,int dx,int dy,int img,int s) {
		fe.image.img_blit(img, x, y, dx,  s);
		fe.image.img_blit(img, x, y,  s, dy);
		fe.image.img_blit(img, x+dx-s, y,  s, dy);
		fe.image.img_blit(img, x, y+dy-s, dx,  s);
	}

	void draw(tetvex tv,frontend fe,layout ly,int bx,int by,int bw,int bh) {
		if (tv == null || ly == null) return;
		// The layout is adapted before tile_image_size and any screen coordinates are read below.
		layout.adapt_size(fe);
		ly.adapt_to_worldsize(tv.size);
		// The image table is rebuilt only on the first draw or when the theme differs from the
		// cached one. Any theme other than 2, 3 or 4 takes the last branch.
		if (images == null || tv.theme != cache_theme) {
			// Four sides by eleven tile types. Index 10 of each side gets the same id in every
			// theme.
			images = new int[4][11];
			if (tv.theme == 4) {
				images[0][0] = 131;
				images[0][1] = 132;
				images[0][2] = 133;
				images[0][3] = 134;
				images[0][4] = 135;
				images[0][5] = 136;
				images[0][6] = 137;
				images[0][7] = 138;
				images[0][8] = 139;
				images[0][9] = 140;
				images[0][10] = 169;

				images[1][0] = 141;
				images[1][1] = 142;
				images[1][2] = 143;
				images[1][3] = 144;
				images[1][4] = 145;
				images[1][5] = 146;
				images[1][6] = 147;
				images[1][7] = 148;
				images[1][8] = 149;
				images[1][9] = 150;
				images[1][10] = 170;

				images[2][0] = 151;
				images[2][1] = 152;
				images[2][2] = 153;
				images[2][3] = 154;
				images[2][4] = 155;
				images[2][5] = 156;
				images[2][6] = 157;
				images[2][7] = 158;
				images[2][8] = 159;
				images[2][9] = 160;
				images[2][10] = 172;

				images[3][0] = 121;
				images[3][1] = 122;
				images[3][2] = 123;
				images[3][3] = 124;
				images[3][4] = 125;
				images[3][5] = 126;
				images[3][6] = 127;
				images[3][7] = 128;
				images[3][8] = 129;
				images[3][9] = 130;
				images[3][10] = 168;
			} else
			if (tv.theme == 3) {
				images[0][0] = 91;
				images[0][1] = 92;
				images[0][2] = 93;
				images[0][3] = 94;
				images[0][4] = 95;
				images[0][5] = 96;
				images[0][6] = 97;
				images[0][7] = 98;
				images[0][8] = 99;
				images[0][9] = 100;
				images[0][10] = 169;

				images[1][0] = 101;
				images[1][1] = 102;
				images[1][2] = 103;
				images[1][3] = 104;
				images[1][4] = 105;
				images[1][5] = 106;
				images[1][6] = 107;
				images[1][7] = 108;
				images[1][8] = 109;
				images[1][9] = 110;
				images[1][10] = 170;

				images[2][0] = 111;
				images[2][1] = 112;
				images[2][2] = 113;
				images[2][3] = 114;
				images[2][4] = 115;
				images[2][5] = 116;
				images[2][6] = 117;
				images[2][7] = 118;
				images[2][8] = 119;
				images[2][9] = 120;
				images[2][10] = 172;

				images[3][0] = 81;
				images[3][1] = 82;
				images[3][2] = 83;
				images[3][3] = 84;
				images[3][4] = 85;
				images[3][5] = 86;
				images[3][6] = 87;
				images[3][7] = 88;
				images[3][8] = 89;
				images[3][9] = 90;
				images[3][10] = 168;
			} else
			if (tv.theme == 2) {
				images[0][0] = 51;
				images[0][1] = 52;
				images[0][2] = 53;
				images[0][3] = 54;
				images[0][4] = 55;
				images[0][5] = 56;
				images[0][6] = 57;
				images[0][7] = 58;
				images[0][8] = 59;
				images[0][9] = 60;
				images[0][10] = 169;

				images[1][0] = 61;
				images[1][1] = 62;
				images[1][2] = 63;
				images[1][3] = 64;
				images[1][4] = 65;
				images[1][5] = 66;
				images[1][6] = 67;
				images[1][7] = 68;
				images[1][8] = 69;
				images[1][9] = 70;
				images[1][10] = 170;

				images[2][0] = 71;
				images[2][1] = 72;
				images[2][2] = 73;
				images[2][3] = 74;
				images[2][4] = 75;
				images[2][5] = 76;
				images[2][6] = 77;
				images[2][7] = 78;
				images[2][8] = 79;
				images[2][9] = 80;
				images[2][10] = 172;

				images[3][0] = 41;
				images[3][1] = 42;
				images[3][2] = 43;
				images[3][3] = 44;
				images[3][4] = 45;
				images[3][5] = 46;
				images[3][6] = 47;
				images[3][7] = 48;
				images[3][8] = 49;
				images[3][9] = 50;
				images[3][10] = 168;
			} else {
				images[0][0] = 11;
				images[0][1] = 12;
				images[0][2] = 13;
				images[0][3] = 14;
				images[0][4] = 15;
				images[0][5] = 16;
				images[0][6] = 17;
				images[0][7] = 18;
				images[0][8] = 19;
				images[0][9] = 20;
				images[0][10] = 169;

				images[1][0] = 21;
				images[1][1] = 22;
				images[1][2] = 23;
				images[1][3] = 24;
				images[1][4] = 25;
				images[1][5] = 26;
				images[1][6] = 27;
				images[1][7] = 28;
				images[1][8] = 29;
				images[1][9] = 30;
				images[1][10] = 170;

				images[2][0] = 31;
				images[2][1] = 32;
				images[2][2] = 33;
				images[2][3] = 34;
				images[2][4] = 35;
				images[2][5] = 36;
				images[2][6] = 37;
				images[2][7] = 38;
				images[2][8] = 39;
				images[2][9] = 40;
				images[2][10] = 172;

				images[3][0] = 1;
				images[3][1] = 2;
				images[3][2] = 3;
				images[3][3] = 4;
				images[3][4] = 5;
				images[3][5] = 6;
				images[3][6] = 7;
				images[3][7] = 8;
				images[3][8] = 9;
				images[3][9] = 10;
				images[3][10] = 168;
			}
			hint_error_image = 165;
			hint_back_image = 164;
			hint_move_src_image = 167;
			hint_move_dst_image = 166;
			empty_src_image = 162;
			empty_dst_image = 161;
			select_image = 171;
			fixed_image = 163;
			cache_tile_image_size = layout.tile_image_size;
			cache_theme = tv.theme;
		}
		int blit_dx = layout.tile_image_size;
		int blit_dy = layout.tile_image_size;

		// zeichne Hintergrundrahmen
		for(int i = 0;i < 1;i++) {
 			int dx = ly.model_to_screen_x(tv.size, 1, 0, 0);
 			int dy = ly.model_to_screen_y(tv.size, 1, 0, 0);
 			int sx = blit_dx * tv.size;
 			int sy = blit_dy * tv.size;
			// Widens the frame by 2 pixels on each side before the clip test. With size 5 and
			// 16-pixel tiles, sx goes from 80 to 84.
			dx-=2;
			dy-=2;
			sx+=4;
			sy+=4;
 			// The loop runs only once, so continue here just skips the frame when it lies outside
 			// the clip box bx, by, bw, bh.
 			if (bx > dx + sx || by > dy + sy || bx+bw < dx || by+bh < dy) continue;
			// A second shift by 2 puts the 2-pixel outline outside the margin. The outline starts
			// 4 pixels left of the board and is sx+4 wide.
			dx-=2;
			dy-=2;
 			draw_outline(fe,dx,dy,sx+4,sy+4,174,2);
		}

  		for(int ix = 0;ix < tv.size;ix++)
  		for(int iy = 0;iy < tv.size;iy++) {
  			int dx = ly.model_to_screen_x(tv.size, 1, ix, iy);
			// A cell is skipped only when it lies fully outside the clip box. Cells that overlap
			// partly are drawn in full.
			if (dx + blit_dx < bx || dx > bx + bw) continue;
  			int dy = ly.model_to_screen_y(tv.size, 1, ix, iy);
			if (dy + blit_dy < by || dy > by + bh) continue;

			int img = empty_src_image;
			fe.image.img_blit(img,dx,dy,blit_dx,blit_dy);

			for(int s = 0;s < 4;s++) {
				int t = tv.get(1, ix, iy, s);
				// Source cells stack side images over the empty background and stop at the first
				// negative side. Later sides are never drawn.
				if (t < 0) break;
				img = images[s][t];
				fe.image.img_blit(img,dx,dy,blit_dx,blit_dy);
			}
		}
	
		// zeichne Hintergrundrahmen
		for(int i = 0;i < 1;i++) {
 			int dx = ly.model_to_screen_x(tv.size, 2, 0, 0);
 			int dy = ly.model_to_screen_y(tv.size, 2, 0, 0);
 			int sx = blit_dx * tv.size;
 			int sy = blit_dy * tv.size;
			dx-=2;
			dy-=2;
			sx+=4;
			sy+=4;
 			if (bx > dx + sx || by > dy + sy || bx+bw < dx || by+bh < dy) continue;
 			draw_outline(fe,dx-2,dy-2,sx+4,sy+4,174,2);
 			// Fills the destination board area before any cells, so cell images are drawn over it.
 			fe.image.img_blit(173,dx,dy,sx,sy);
		}
 
 		for(int ix = 0;ix < tv.size;ix++)
 		for(int iy = 0;iy < tv.size;iy++) {
  			int dx = ly.model_to_screen_x(tv.size, 2, ix, iy);
 			if (dx + blit_dx < bx || dx > bx + bw) continue;
			int dy = ly.model_to_screen_y(tv.size, 2, ix, iy);
 			if (dy + blit_dy < by || dy > by + bh) continue;

 			int blocktype = tv.get_blocktype(ix,iy);

			for(int s = 0;s < 4;s++) {
				int t = tv.get(2, ix, iy, s);
				int img;
				// On the destination board, a missing side shows the empty image, and the loop
				// then stops. Sides before it stay drawn.
				if (t < 0) {
					img = empty_dst_image;
				} else {
					img = images[s][t];
				}
 				fe.image.img_blit(img,dx,dy,blit_dx,blit_dy);
				if (t < 0) break;
			}
 			// The fixed marker goes on top of all side images.
 			if (blocktype == 2) {
 				fe.image.img_blit(fixed_image,dx,dy,blit_dx,blit_dy);
 			}

  		}

  		// A type of -1 means nothing is selected. Otherwise the type picks the board passed to the
  		// layout mapping.
  		if (tv.get_select_type() != -1) {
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

 		// Hint markers skip the clip test. Type 1 marks a source cell and a destination cell, type
 		// 2 marks a destination cell, and type 3 marks either one.
 		if (tv.hint_type == 1) {
 			int dx = ly.model_to_screen_x(tv.size, 1, tv.hint_a_x, tv.hint_a_y);
 			int dy = ly.model_to_screen_y(tv.size, 1, tv.hint_a_x, tv.hint_a_y);
 			fe.image.img_blit(hint_move_src_image,dx,dy,blit_dx,blit_dy);
 			dx = ly.model_to_screen_x(tv.size, 2, tv.hint_b_x, tv.hint_b_y);
 			dy = ly.model_to_screen_y(tv.size, 2, tv.hint_b_x, tv.hint_b_y);
 			fe.image.img_blit(hint_move_dst_image,dx,dy,blit_dx,blit_dy);
  		} else
 		if (tv.hint_type == 2) {
 			int dx = ly.model_to_screen_x(tv.size, 2, tv.hint_a_x, tv.hint_a_y);
 			int dy = ly.model_to_screen_y(tv.size, 2, tv.hint_a_x, tv.hint_a_y);
 			fe.image.img_blit(hint_back_image,dx,dy,blit_dx,blit_dy);
  		} else
 		if (tv.hint_type == 3) {
 			// A negative x means that side of the error hint has no cell.
 			if (tv.hint_a_x >= 0) {
		 		int dx = ly.model_to_screen_x(tv.size, 1, tv.hint_a_x, tv.hint_a_y);
 				int dy = ly.model_to_screen_y(tv.size, 1, tv.hint_a_x, tv.hint_a_y);
 				fe.image.img_blit(hint_error_image,dx,dy,blit_dx,blit_dy);
 			}
	 		if (tv.hint_b_x >= 0) {
 				int dx = ly.model_to_screen_x(tv.size, 2, tv.hint_b_x, tv.hint_b_y);
 				int dy = ly.model_to_screen_y(tv.size, 2, tv.hint_b_x, tv.hint_b_y);
				fe.image.img_blit(hint_error_image,dx,dy,blit_dx,blit_dy);
			}
  		}
  	}
}
