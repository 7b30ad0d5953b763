/*
 * Redraws a rectangular region of the game screen. Unless the region exactly matches the dragged
 * tile's square, it tiles the background and lets view_tetvex draw the board. It then draws the
 * drag marker, and if the puzzle is finished, a top panel with the completion image and rows for
 * time, moves, hints and score.
 */
package at.phk.app;

import at.phk.frontend.frontend;
import at.phk.frontend_if.constants_color;
import at.phk.util_frontend.blit;

final class view {
	view_tetvex view_tv; 
	
	int menu_bg=-1,drag_image=-1,last_error=-1,audio_error=-1; 
	int finished_image=-1,finished_tile_image=-1,finished_hiscore_image=-1;
	int line_image = -1;
	
	void draw(backend b, frontend f, layout l, int x, int y, int w, int h) {
		boolean do_draw_tetvex_canvas = true;
		
		// skip the canvas when only the dragged tile's area is redrawn
		if ( b.drag_x >= 0 )
			if ( b.drag_x == x && b.drag_y ==y )
			if ( w == b.drag_size )
			if ( h == b.drag_size )
				do_draw_tetvex_canvas = false;
		
		if ( do_draw_tetvex_canvas == false ) { 
			;
		} else {		
			// The board view is created on first use and kept for later calls.
			if ( view_tv == null )
				view_tv = new view_tetvex();
		
			blit.tiled_blit(f,0,0,f.dx(),f.dy(), x,y,w,h, db_res.I_MENU_TILE);
			view_tv.draw(b.tv, f,l, x, y, w, h);
		}
		
		if (b.drag_x >= 0) {
			// The marker is drawn 25 pixels left of and above the drag point.
			f.image.img_blit(db_res.I_DRAG,  b.drag_x-25, b.drag_y-25);
		}
		
		if ( b.tv.is_finished()) {
			// The text line height serves as the spacing unit for the panel.
			int rand = f.text.text_dy();
			
			int img = db_res.I_COMPLETED;
			
			if ( b.tv.have_hiscore == 1 )
				img = db_res.I_COMPLETED_HISCORE;
			
			int dx = f.image.img_dx(img);
			int dy = f.image.img_dy(img);
			int xin = (f.dx() - dx) / 2;
			
			int old_y = dy;
			
			// The panel is tall enough for a 4 pixel top margin, the image, five text lines and 3
			// more pixels.
			blit.tiled_blit(f, 0, 0, f.dx(), 4 + dy + rand * 5 + 3, db_res.I_COMPLETED_TILE);
			
			f.image.img_blit(img, xin, 4);
			
			final int maxplatzdx = (f.dx()-xin)/f.text.text_dx();
			
			int clip_x = xin;
			int clip_end = xin + dx;
			
			// If the image is narrower than 20 characters, the rows use the full width less 4
			// pixels on each side. With text_dx 8, an image narrower than 160 pixels switches to
			// this layout.
			if ( clip_end - clip_x < f.text.text_dx() * 20) {
				clip_x = 4;
				clip_end = f.dx() - 4;
			}
			
			dy = old_y + 4;
			int dy2 = rand/4;
			
			f.text.text_write(lingua.time, clip_x, dy+dy2, constants_color.WHITE);
			f.text.text_write(""+b.tv.get_score_time(), 0, dy+dy2, constants_color.WHITE, clip_end);
			// With rand 16, rows fall at offsets 4, 24 and 40 below the image. The line is at 58
			// and the score at 60.
			dy2 = rand/2 + rand;
			
			f.text.text_write(lingua.moves, clip_x, dy+dy2, constants_color.WHITE);
			f.text.text_write(""+b.tv.get_score_moves(), 0, dy+dy2, constants_color.WHITE, clip_end);
			dy2 += rand;
			f.text.text_write(lingua.hints, clip_x, dy+dy2, constants_color.WHITE);
			f.text.text_write(""+b.tv.get_score_hints(), 0, dy+dy2, constants_color.WHITE, clip_end);
			dy2 += rand + 2;
			f.image.img_blit(db_res.I_LINE, 8, dy+dy2, f.dx()-16, 4);
			dy2 += 2;
			
			f.text.text_write(lingua.score + ":", clip_x, dy+dy2, constants_color.WHITE);

			f.text.text_write(""+b.tv.get_score(), 0, dy+dy2, constants_color.WHITE, clip_end);		
		}
		
	}
}
