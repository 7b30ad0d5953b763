/*
 * Lays out a 3x3 pad of movement arrows over an area and either draws it or hit-tests a point
 * against it; draw_arrow draws a single arrow shape. movement_arrows derives the cell size from
 * the area and a size factor, places the block according to a direction, and then, when checkx is
 * -1, paints each cell as an image or as a coloured outline through draw_arrow. For any other
 * checkx it returns the direction of the first cell that contains the point. Drawing and
 * hit-testing share one geometry, so taps land on the cells that were drawn.
 */
package at.phk.util_frontend;

import at.phk.debug.log;
import at.phk.frontend.frontend;
import at.phk.math.direction123;

public final class ui
	{
	
	public final static int ARROWS_IMAGES=1;
	public final static int ARROWS_COLORS=2;

	/**
	 * dir C draws a rectangle inset by a tenth on each side; for example, size 50 gives a 40-wide
	 * box. Other dirs scale a 32x32 outline by size/32. dir NONE and out-of-range dirs draw nothing.
	 */
	public static void draw_arrow(frontend fe, int x, int y, int sizex, int sizey, int dir)
    {
    if(dir==direction123.C)
      {
      int dx=sizex/10;
      int dy=sizey/10;
      fe.shape.draw_rectangle(x+dx, y+dy, sizex-dx-dx, sizey-dy-dy);
      }
    else if(dir>=0 && dir<coords.length)
      {
      final int c[]=coords[dir];
      if(c!=null)
        {
        // Outlines lie on a 32-unit grid, so size 32 draws at scale 1.0 and size 48 at 1.5.
        final double dsx=sizex/32.0;
        final double dsy=sizey/32.0;
        fe.shape.draw_polygon(c, x, y, dsx, dsy);
        }
      }
    }

  // calls the "real" fuction movement_arrows wirth default-values
	public static int movement_arrows(frontend fe, int area_start_x, int area_start_y, int area_size_x, int area_size_y, int dir, int[][] imgs, int checkx, int checky)
		{
		// Uses size 1000, which makes each cell a tenth of the area's width and height.
		return movement_arrows(fe, area_start_x, area_start_y, area_size_x, area_size_y, dir, 1000, imgs, ARROWS_COLORS, checkx, checky);
		}
		
	public static int movement_arrows(frontend fe, int area_start_x, int area_start_y, int area_size_x, int area_size_y, int dir, int size, int[][] imgs, int checkx, int checky)
		{
		return movement_arrows(fe, area_start_x, area_start_y, area_size_x, area_size_y, dir, size, imgs, ARROWS_COLORS, checkx, checky);
		}
	
	public static int movement_arrows(frontend fe, int area_start_x, int area_start_y, int area_size_x, int area_size_y, int dir, int size, int[][] images_or_colors, int mode, int checkx, int checky)
		{
	 	// A negative dir neither draws nor hit-tests and gives 0, the same value as a miss.
	 	if(dir<0)
	 		return 0;
		// size is in ten-thousandths of the area: area 300 and size 1000 give 300*1000*10/100000 =
		// 30. The product is formed in int before the division.
		final int sizex=(area_size_x*size*10)/100000;
		final int sizey=(area_size_y*size*10)/100000;
		//dir NONE spreads the arrows over the whole area, dir C centers them, otherwise they go to the side of dir
		int stepx,stepy,startx,starty;
		if(dir==direction123.NONE)
			{
			// Spreads the cells from edge to edge: area 300 with cell 30 gives step 30+(300-90)/2
			// = 135, so cells start at 0, 135 and 270, and the last one ends at 300.
			stepx=sizex+(area_size_x-sizex*3)/2;
			stepy=sizey+(area_size_y-sizey*3)/2;
			startx=area_start_x;
			starty=area_start_y;
			}
		else if(dir==direction123.C)
			{
			stepx=sizex;
			stepy=sizey;
			// Starts one step before a centred cell, so the middle cell is centred: area 300 with
			// cell 30 gives 150-15-30 = 105, so cells start at 105, 135 and 165.
			startx=area_size_x/2-sizex/2-stepx+area_start_x;
			starty=area_size_y/2-sizey/2-stepy+area_start_y;
			}
		else
			{
			stepx=sizex;
			stepy=sizey;
			// The block of three touching cells is pushed against the side dir points to on each
			// axis, and centred on an axis whose step is 0.
			final int bx=sizex*3;
			final int by=sizey*3;
			final int dirx=direction123.to_x(dir);
			final int diry=direction123.to_y(dir);
			if(dirx==-1)
				startx=area_start_x;
			else if(dirx==0)
				startx=area_size_x/2-bx/2+area_start_x;
			else
				startx=area_size_x-bx+area_start_x;
			if(diry==-1)
				starty=area_start_y;
			else if(diry==0)
				starty=area_size_y/2-by/2+area_start_y;
			else
				starty=area_size_y-by+area_start_y;
			}
		// Columns are scanned first, and cell bounds include both edges, so a point on a shared
		// edge returns the lower-indexed cell.
		for(int x=0; x<3; x++)
			{
			for(int y=0; y<3; y++)
				{
				int cx=startx+stepx*x;
				int cy=starty+stepy*y;
				// checkx -1 selects drawing; any other value turns the loop into a hit-test that
				// draws nothing.
				if( checkx==-1 )
					{
					//the center is not drawn for dir NONE and dir C
					if( ( x==1 && y==1 && dir==direction123.C ) || ( x==1 && y==1 && dir==direction123.NONE )  )
						continue;
					if( mode==ARROWS_IMAGES )
						{
						// Tables are indexed [column][row]; an image entry of 0 or less leaves
						// that cell empty.
						if( images_or_colors!=null && images_or_colors[x][y] > 0 )
							fe.image.img_blit( images_or_colors[x][y], cx, cy, sizex, sizey );
						}
					else if( mode==ARROWS_COLORS )
						{
						if(images_or_colors==null)
							fe.set_color(255,255,255, 128);
						else
							{
							final int c=images_or_colors[x][y];
							fe.set_color(c);
							}
						draw_arrow(fe,cx,cy,sizex,sizey,direction123.movement_to_dir[x][y]);
						}
					else
						log.i("invalid mode ");
					}
				else
					{
					// Only drawing skips the centre cell, so under dir NONE or C the centre still
					// reports a hit, as from_movement(0,0).
					if( (checkx>=cx && checky>=cy) && (checkx<=cx+sizex && checky<=cy+sizey) )
						{
						// Column and row 0..2 become steps -1..1, so the top-left cell gives
						// from_movement(-1,-1).
						return direction123.from_movement(x-1,y-1);
						}
					}
				}
			}
		return 0;
		}

	//arrow outlines as x,y pairs on a 32x32 grid
	final static int[] ne={ 9, 8, 26,  5,23,22,   19,19, 10,27,4,21,12,13   };
	final static int[] nw={ 5, 5, 22,  8,19,13,   27,21, 21,27,13,19,8,22 };
	final static int[] se={ 10, 4, 19, 13, 23, 9,  26, 26,  9, 23, 12, 18,  4, 10  };
	final static int[] sw={ 21, 4, 27, 10,19,18,  22,23, 5, 26,  8, 9,  13,12  };
	
	final static int[] s={ 11,  3, 20, 3 , 20, 15,  25, 15,  15, 29,  6, 15,  11, 15  };
	final static int[] n={ 15,  2, 25, 16, 20, 16,  20, 28,  11, 28,  11, 16,  6, 16  };
	final static int[] w={ 2, 15,  16,  6, 16,  11,  28, 11, 28, 20, 16,  20, 16,  25 };
	final static int[] e={ 3, 11,  15, 11,  15,  6,   29, 15,  15,  25, 15,  20,  3,  20 };
	
	/**
	 * Indexed directly by dir: slots 1 to 3 draw nw, n and ne, down to slots 7 to 9 for sw, s and
	 * se, so the direction123 values passed in must match these positions. Slot 0 and the centre
	 * slot are null, and nothing is drawn for them.
	 */
	final static int[][] coords={ 
		null,
		nw, n, ne,
		w,null, e,
		sw, s, se 
        };
        
	}
