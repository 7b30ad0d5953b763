package at.phk.util_frontend;

import at.phk.frontend.frontend;

public class blit
	{

	/**
	 * Repeats img across the rectangle from sx,sy. The last row and column can overhang the far
	 * edge by up to one tile.
	 */
	public static void tiled_blit(frontend mh, int sx, int sy, int dx, int dy, int img)
		{
		final int imgx=mh.image.img_dx(img);
		final int imgy=mh.image.img_dy(img);
		// A zero-sized image would never advance the loops, so nothing is drawn.
		if(imgx>0 && imgy>0)
			for(int x=sx; x<sx+dx; x+=imgx)
				{
				for(int y=sy; y<sy+dy; y+=imgy)
					mh.image.img_blit(img, x, y);
				}
		}

	public static void tiled_blit(frontend mh, int sx, int sy, int dx, int dy, int draw_x, int draw_y, int draw_dx, int draw_dy, int img)
		{
		final int imgx=mh.image.img_dx(img);
		final int imgy=mh.image.img_dy(img);
		if(imgx>0 && imgy>0)
			{
			// Snaps the start down onto the rectangle's tile grid at the drawing area, and keeps the
			// rectangle's end. For example, sx 10, imgx 32 and draw_x 70 give sx 42.
			final int ex=sx+dx, ey=sy+dy;
			if(draw_x>sx)
				sx+=((draw_x-sx)/imgx)*imgx;
			if(draw_y>sy)
				sy+=((draw_y-sy)/imgy)*imgy;
			for(int x=sx; x<ex; x+=imgx)
				{
				for(int y=sy; y<ey; y+=imgy)
					{
					if((x+imgx<draw_x || y+imgy<draw_y))
						continue;
					if(x>draw_x+draw_dx && y>draw_y+draw_dy)
						return;
					if(x>draw_x+draw_dx || y>draw_y+draw_dy)
						continue;
					mh.image.img_blit(img, x, y);
					}
				}
			}
		}

	}
