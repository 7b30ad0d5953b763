/*
 * Maps between world tile coordinates, screen pixels and a scaled overview, all centred on the
 * reference tile. adapt must run first: it fills the derived fields that every conversion reads.
 * Callers set the reference and scroll fields directly, and the conversions read these public
 * fields without checks.
 */
package at.phk.math;

public class tile_layout
{
    /*
     * tile_layout
     * 
     * Helper class to calculate mappings between world coordinates and
     * screen coordinates.
     * 
     * Tiles are centered around one tile node.
     * 
     * Terms:
     * 
     *    arena:   the screen region resulting from screen-size, tilesize, 
     *             margins ... where tiles are drawn.
     *    overview:the screen region representing the world
     * 
     * 
     * Typical use:
     * 
     *  layouter.reference_x= ...
     *  layouter.reference_y= ...
     *  loop {
     *     draw( layouter.tile_to_world_x(-layouter.tiles_mx) ... layouter.tile_to_world_x(layouter.tiles_mx) )
     *  }
     */

    public int tilesize;

    public int reference_x;
    public int reference_y;
    public int reference_z;

    public int scroll_x;
    public int scroll_y;

    public int arena_sx;
    public int arena_sy;
    public int arena_dx;
    public int arena_dy;
    public int arena_cx;
    public int arena_cy;

    public int draw_offset_x;
    public int draw_offset_y;

    /**
     * Tiles on each side of the centre tile, so relative tiles run from -tiles_mx to tiles_mx.
     */
    public int tiles_mx;
    public int tiles_my;
    public int tiles_mx1;
    public int tiles_my1;
    public int tiles_dx;
    public int tiles_dy;

    public int overview_area;
    public int overview_size;

    /*
     * conversions:
     */

    /*
     * Converts the world coords to screen coords, nothing checked.
     */
    public int world_to_screen_x(int wx) {
        // Each world step moves one tilesize, and the reference tile lands at the arena centre,
        // shifted by the draw offset and the pixel scroll.
        return draw_offset_x + tilesize * wx
            - reference_x * tilesize - scroll_x + arena_cx;
    }

    public int world_to_screen_y(int wy) {
        return draw_offset_y + tilesize * wy
            - reference_y * tilesize - scroll_y + arena_cy;
    }

    /*
     * unchecked
     */
    public int screen_to_world_x(int sx) {
        // t is the screen position of world zero minus sx, so the negated quotient is (sx -
        // origin) / tilesize truncated toward zero; with tilesize 32, 40 pixels past the origin
        // gives 1.
        final int t = draw_offset_x - reference_x * tilesize - scroll_x + arena_cx - sx;

        return (t / tilesize) * -1;
    }

    public int screen_to_world_y(int sy) {
        final int t = draw_offset_y - reference_y * tilesize - scroll_y + arena_cy - sy;

        return (t / tilesize)* -1;
    }

    // keeps relative order, reference is rtile > pos.: tw= rt + x
    public int tile_to_world_x(int tx) {
        // Only whole tiles of scroll count, because integer division drops the remainder.
        return reference_x + tx + scroll_x / tilesize;
    }

    public int tile_to_world_y(int ty) {
        return reference_y + ty + scroll_y / tilesize;
    }


    /**
     * x, y are a tile's top-left pixel; the result is true when that tile could overlap the arena,
     * edges included.
     */
    public boolean is_visible(int x, int y) { 
        return tilesize + x >= arena_sx
            && tilesize + y >= arena_sy
            && x <= arena_sx + arena_dx
            && y <= arena_sy + arena_dy ;
    }

    public boolean is_relative_tile_visible(int x, int y) {
        return x >= -tiles_mx
            && y >= -tiles_my
            && x <= tiles_mx
            && y <= tiles_my ;
    }



    /**
     * Uses overview_size pixels per world tile, with no scroll or draw offset.
     */
    public int world_to_overview_screen_x(int wx) {
        return overview_size * wx - reference_x * overview_size + arena_cx;
    }

    public int world_to_overview_screen_y(int wy) {
        return overview_size * wy - reference_y * overview_size + arena_cy;
    }

    public void adapt(int asx, int asy, int adx, int ady, int ts) {
        adapt(asx, asy, adx, ady, ts, 40);
    }


    public void adapt(int asx, int asy, int adx, int ady, int ts, int ov) {
        final int rest;

        tilesize= ts;
        arena_sx= asx;
        arena_sy= asy;
        arena_dx= adx;
        arena_dy= ady;
        arena_cx= arena_sx + arena_dx / 2;
        arena_cy= arena_sy + arena_dy / 2;

        // Counts the tiles across, rounds a partial tile up, then forces an odd count so one tile
        // is centred; width 100 with tilesize 32 gives 3, then 4, then 5, halved to 2. A zero
        // tilesize throws ArithmeticException.
        tiles_mx= arena_dx / tilesize;
        rest= arena_dx % tilesize;
        if(rest > 0) {
            tiles_mx++;
            draw_offset_x= -((tiles_mx * tilesize - arena_dx) / 2);
        }
        // we want center on 0
        if(tiles_mx % 2 == 0) {
            tiles_mx++;
            draw_offset_x-= tilesize / 2;
        }

        tiles_my= arena_dy / tilesize;
        if (arena_dy % tilesize > 0) {
            tiles_my++;
            draw_offset_y= -((tiles_my * tilesize - arena_dy) / 2);
        }
        // center on 0
        if(tiles_my % 2 == 0) {
            tiles_my++;
            draw_offset_y-= tilesize / 2;
        }

        tiles_mx/= 2;
        tiles_my/= 2;

        tiles_mx1= tiles_mx+1;
        tiles_my1= tiles_my+1;

        // Gives the full odd count across, such as 2 tiles on each side plus the centre tile,
        // making 5.
        tiles_dx= tiles_mx * 2 + 1;
        tiles_dy= tiles_my * 2 + 1;

        // Shifts by half a tile so the reference tile's centre, not its corner, sits on the arena
        // centre.
        draw_offset_x= -(tilesize / 2);
        draw_offset_y= -(tilesize / 2);

        overview_area= ov;
        // Takes the smaller fit so that 2 * ov cells fit both ways; 800 by 600 with ov 40 gives 10
        // and 7, so 7.
        final int size_x= arena_dx / (overview_area * 2);
        final int size_y= arena_dy / (overview_area * 2);
        overview_size= size_x;
        if(size_x > size_y)
            overview_size= size_y;
    }
}
