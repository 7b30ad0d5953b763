/*
 * Holds the state and rules of an edge-matching tile puzzle with a pool grid src and a target grid
 * dst. Both grids store block ids, where 0 is empty and id k refers to blocks[k-1]. start builds a
 * layout whose recorded solution cells have matching sides; click moves blocks one at a time with
 * check_move testing touching sides, while can_we_move and move shift all regular dst blocks
 * together. A game is won when src holds no block, the get_score methods turn the counters into
 * points, and streamout and streamin write and read the whole state in one fixed order.
 */
package at.phk.app;

import at.phk.debug.log;
import at.phk.io.streamin;
import at.phk.io.streamout;
import at.phk.map.change;
import at.phk.map.map_basic;
import at.phk.random.random;
import at.phk.random.random_if;
import at.phk.random.random_util;

class tetvex
{
    /**
     * Target time and move count for one size, type and theme; both floats are truncated to int
     * before the theme bonus, so 17.5f seconds becomes 17 and 5.5f moves becomes 5.
     */
    static final class score_entry { int size; int type; int theme; int time; int moves;  score_entry(int si,int ty,int th, float ti,float mo) { size=si; type=ty; theme=th; time=(int)ti; moves=(int)mo; 
                                                                                                    // Time is raised by a tenth of itself once for the
                                                                                                    // cog theme, twice for numbers and three times for
                                                                                                    // gray cogs. Example: 30 with gray cogs gives o=3 and
                                                                                                    // time 39. Moves stay as passed.
                                                                                                    int o=time/10; if (th==backend.THEME_GRAYCOG) time+=3*o; if (th==backend.THEME_NUMBER) time+=2*o; if (th==backend.THEME_COG) time+=1*o;
    }};
    /**
     * Results of click: MOVE_COSMETIC only needs a redraw, MOVE_VALID and MOVE_VICTORY count as
     * one move, and MOVE_INVALID_SRC differs from MOVE_INVALID only in marking the clicked cell in
     * hint_a instead of hint_b.
     */
    public static final int MOVE_INVALID=0;
    public static final int MOVE_COSMETIC=1;
    public static final int MOVE_VALID=2;
    public static final int MOVE_VICTORY=3;
    public static final int MOVE_INVALID_SRC=4;
    /**
     * HINT_BACK points at a wrongly placed dst block, HINT_MOVE pairs a src block with its
     * solution cell, and HINT_ERROR marks the cell of a rejected click.
     */
    public static final int HINT_NONE=0;
    public static final int HINT_MOVE=1;
    public static final int HINT_BACK=2;
    public static final int HINT_ERROR=3;

    /**
     * Side numbers understood by get; move and can_we_move take an x,y offset instead.
     */
    public static final int WEST=3;
    public static final int SOUTH=2;
    public static final int EAST=1;
    public static final int NORTH=0;

    /**
     * Grid selector for get_index and set_index; TYPE_NONE in select_type means nothing is
     * selected.
     */
    public static final int TYPE_SRC=1;
    public static final int TYPE_DST=2;
    public static final int TYPE_NONE=-1;

    /**
     * Side value that matches any other side in check_move and can_we_move; start gives it to
     * outer and random sides of fixed blocks.
     */
    public static final int JOKER=10;

    /**
     * Fixed blocks are put into dst by start and never move; get_blocktype reports BLOCK_REGULAR
     * for every src cell and every empty dst cell.
     */
    public static final int BLOCK_REGULAR=1;
    public static final int BLOCK_FIXED=2;
    public static final int BLOCK_WALL=3;

    public static final int scorehintsonetime=250;
    public static final int scorehintsmultiplicator=250; // should be same as scorehintsonetime
    public static final int scoremovesmultiplicator=4;

    static final float ft3=0.05f;
    static final float ft4=0.15f;
    static final float ft5=0.6f;
    static final float ft6=1.0f;
    static final float fm3=0.1f;
    static final float fm4=0.2f;
    static final float fm5=0.65f;
    static final float fm6=1.0f;
    public static final int scoretimefactor=2000;
    public static final int scoretimemultiplicator=50;
    static final int [] theme_score_factor={0,20,10,15,25};

    /**
     * stat_moves gains one per placement by click and two per shift by move; stat_hints gains one
     * per hint call. Times are the values passed to start and click, so get_score_time measures up
     * to the last click.
     */
    int stat_moves;
    int stat_hints;
    long stat_starttime;
    long stat_lasttime;
    /**
     * -1 means no game is running; start, restart, end_game and close set it.
     */
    int size=-1;
    int theme=backend.THEME_NUMBER;
    int type=backend.TYPE_CLASSIC;
    int seed;
    int have_hiscore=-1;
    
    /**
     * Number of fixed blocks; start takes them from the first src cells with x varying fastest.
     */
    int special;

    /**
     * streamin accepts all three first guards: save_guard1 means neither stat_lasttime nor type
     * follows, save_guard1_2 adds stat_lasttime, and save_guard1_3, the only one streamout writes,
     * adds both. save_guard2 sits between the grids and the block list.
     */
    static final int save_guard1=453423;
    static final int save_guard1_2=453423+32;
    static final int save_guard1_3=453423+44132;
    static final int save_guard2=132243;

    /**
     * Sides are compared by equality with JOKER matching anything; solution_x and solution_y are
     * the dst cell whose neighbours match this block.
     */
    class Block
    {
        int type;
        int n;
        int e;
        int s;
        int w;
        int solution_x;
        int solution_y;
    }
    /**
     * Indexed by cell id minus one; start shuffles it after recording solutions, so the starting
     * src cell of a block says nothing about its solution.
     */
    Block [] blocks;
    /**
     * hint_a holds a src cell or a wrongly placed dst cell, hint_b a solution cell or a rejected
     * target; hint_ticks is reset to 0 whenever hint sets a hint.
     */
    int hint_type=HINT_NONE;
    int hint_a_x;
    int hint_b_x;
    int hint_a_y;
    int hint_b_y;
    int hint_ticks;

    /**
     * select_x and select_y are only meaningful while select_type is not TYPE_NONE.
     */
    int select_type=TYPE_NONE;
    int select_x=-1;
    int select_y=-1;

    map_basic src,dst;

    /**
     * Draws the seed from rg and keeps it, so restart can rebuild the same puzzle through the
     * other start.
     */
    void start(int size,random_if rg,int special_,long time)
    {
        start(size,rg.get(),special_,time);
    }

    void start(int size_,int seed_,int special_,long time)
    {
        have_hiscore=-1;
        stat_moves=0;
        stat_hints=0;
        stat_starttime=time;
        stat_lasttime=time;
        size=size_;
        seed=seed_;
        special=special_;

        // All layout randomness comes from this generator, so the same seed, size and special
        // reproduce the same sides, shuffle, fixed blocks and jokers.
        random rg=new random(seed);

        src=new map_basic();
        dst=new map_basic();
        src.init(size,size);
        dst.init(size,size);

        change.fill(dst,0);

        // Numbers src cells 1..size*size with y varying fastest: in a 3x3 grid cell (1,0) gets 4
        // and cell (2,2) gets 9.
        int c=1;
        for(int x=0;x<size;x++)
        {
            for(int y=0;y<size;y++)
            {
                src.set(x,y,c);
                c++;
            }
        }

        blocks=new Block[size*size];
        for(int i=0;i<blocks.length;i++)
        {
            blocks[i]=new Block();
            blocks[i].type=BLOCK_REGULAR;
            blocks[i].w=rg.get(10);
            blocks[i].n=rg.get(10);
            blocks[i].e=rg.get(10);
            blocks[i].s=rg.get(10);
        }
        // Copies each block's east side into the west side of the block to its right and its south
        // side into the north side of the block below, so the unshuffled src layout matches on
        // every inner edge.
        for(int x=0;x<size;x++)
        {
            for(int y=0;y<size;y++)
            {
                if (x>0)
                {
                    int id=src.get(x,y);
                    int oid=src.get(x-1,y);
                    blocks[id-1].w=blocks[oid-1].e;
                }
                if (y>0)
                {
                    int id=src.get(x,y);
                    int oid=src.get(x,y-1);
                    blocks[id-1].n=blocks[oid-1].s;
                }
            }
        }

        // Recorded before the shuffle, so each Block object keeps the cell it held in the matching
        // layout.
        for(int x=0;x<size;x++)
            for(int y=0;y<size;y++)
            {
                blocks[get_index(TYPE_SRC,x,y)-1].solution_x=x;
                blocks[get_index(TYPE_SRC,x,y)-1].solution_y=y;
            }

        // shuffle blocks
        random_util.shuffle(blocks,rg);


        // The shuffle changed which Block each id denotes, so these are random blocks with
        // consistent sides and solution cells. Each one becomes fixed, may get JOKER sides, leaves
        // src and goes straight to its solution cell in dst.
        for(int i=0;i<special;i++)
        {
            int x=i%size; int y=i/size;
            int num=get_index(TYPE_SRC,x,y);

            blocks[num-1].type=BLOCK_FIXED;

            if (rg.bool()) blocks[num-1].n=JOKER;
            if (rg.bool()) blocks[num-1].e=JOKER;
            if (rg.bool()) blocks[num-1].s=JOKER;
            if (rg.bool()) blocks[num-1].w=JOKER;

            set_index(TYPE_SRC,x,y,0);
            set_index(TYPE_DST,blocks[num-1].solution_x,blocks[num-1].solution_y,num);
        }

        // At this point dst holds only fixed blocks; border sides become JOKER, and a JOKER on
        // either side of two touching fixed blocks is copied to the other side so the pair still
        // matches.
        for(int x=0;x<size;x++) for(int y=0;y<size;y++)
        {
            Block me=get_block(TYPE_DST,x,y);
            if (me==null) continue;
            if (x==0) me.w=JOKER;
            if (y==0) me.n=JOKER;
            if (x==size-1) me.e=JOKER;
            if (y==size-1) me.s=JOKER;
            Block other=get_block(TYPE_DST,x-1,y);
            if (other!=null && (other.e==JOKER || me.w==JOKER)) { other.e=JOKER; me.w=JOKER; }
            other=get_block(TYPE_DST,x+1,y);
            if (other!=null && (other.w==JOKER || me.e==JOKER)) { other.w=JOKER; me.e=JOKER; }
            other=get_block(TYPE_DST,x,y-1);
            if (other!=null && (other.s==JOKER || me.n==JOKER)) { other.s=JOKER; me.n=JOKER; }
            other=get_block(TYPE_DST,x,y+1);
            if (other!=null && (other.n==JOKER || me.s==JOKER)) { other.n=JOKER; me.s=JOKER; }
        }
    }

    boolean is_running() { return size!=-1; }

    void set_index(int type,int x,int y,int v) { if (type==TYPE_SRC) src.set(x,y,v); else if (type==TYPE_DST) dst.set(x,y,v); else { log.info("invalid type to set_index "+type); } }
    int get_index(int type,int x,int y) { if (type==TYPE_SRC) return src.get(x,y); if (type==TYPE_DST) return dst.get(x,y); log.info("invalid type to get_index "+type); return -1; }
    /**
     * Returns the side value of the block in a cell, or -1 when the cell is empty or side is not
     * one of the four directions.
     */
    int get(int type,int x,int y,int side) { int i=-1; int id=get_index(type,x,y); if (id>0) if (side==NORTH) i=blocks[id-1].n; else if (side==EAST) i=blocks[id-1].e; else if (side==SOUTH) i=blocks[id-1].s; else if (side==WEST) i=blocks[id-1].w; return i; }
    int get_blocktype(int type,int x,int y) { return type==TYPE_DST?get_blocktype(x,y):BLOCK_REGULAR; }
    /**
     * An empty dst cell counts as regular, so clicks and shifts may use it.
     */
    int get_blocktype(int x,int y) { int id=get_index(TYPE_DST,x,y); return id<=0?BLOCK_REGULAR:blocks[id-1].type; }
    /**
     * Returns null for an empty cell, which the neighbour checks in start and can_we_move use to
     * skip missing neighbours.
     */
    Block get_block(int type,int x,int y) { int i=get_index(type,x,y); return i<=0?null:blocks[i-1]; }

    /**
     * Rebuilds the same puzzle from the stored seed, but keeps the move and hint counts and the
     * original start time, so a restart does not reset the move, hint or time score.
     */
    void restart()
    {
        hint_type=HINT_NONE;
        int m=stat_moves;
        int h=stat_hints;
        start(size,seed,special,stat_starttime);
        stat_moves=m;
        stat_hints=h;
    }

    void end_game()
    {
        // Setting size to -1 makes is_running false; the grids and blocks stay in memory.
        hint_type=HINT_NONE;
        size=-1;
    }

    void undo()
    {

    }

    void redo()
    {

    }

    /**
     * Tests whether every regular dst block can shift by (x,y), where negative y means up; only
     * one-cell steps are checked against the edges. Fixed and empty cells are skipped, and regular
     * neighbours are not compared because they shift along.
     */
    boolean can_we_move(int x,int y)
    {
        for(int ix=0;ix<dst.dx();ix++)
            for(int iy=0;iy<dst.dy();iy++)
            {
                if (get_index(TYPE_DST,ix,iy)==0) continue;
                if (get_blocktype(ix,iy)!=BLOCK_REGULAR) continue;
                if (y<0 && iy==0) return false;
                if (y>0 && iy==dst.dy()-1) return false;
                if (x<0 && ix==0) return false;
                if (x>0 && ix==dst.dx()-1) return false;
                // the target cell must not hold a fixed block
                if (get_blocktype(ix+x,iy+y)!=BLOCK_REGULAR) return false;
                // check sides against fixed neighbours of the target cell
                Block me=blocks[get_index(TYPE_DST,ix,iy)-1];
                Block other;
                // Example: shifting right with me.e=4 next to a fixed block whose w is 7 fails,
                // while w equal to JOKER passes.
                other=get_block(TYPE_DST,ix+x+1,iy+y);
                if (other!=null && other.type!=BLOCK_REGULAR)
                    if (other.w!=JOKER && me.e!=JOKER && other.w!=me.e) return false;
                other=get_block(TYPE_DST,ix+x-1,iy+y);
                if (other!=null && other.type!=BLOCK_REGULAR)
                    if (other.e!=JOKER && me.w!=JOKER && other.e!=me.w) return false;
                other=get_block(TYPE_DST,ix+x,iy+y-1);
                if (other!=null  && other.type!=BLOCK_REGULAR)
                    if (other.s!=JOKER && me.n!=JOKER && other.s!=me.n) return false;
                other=get_block(TYPE_DST,ix+x,iy+y+1);
                if (other!=null  && other.type!=BLOCK_REGULAR)
                    if (other.n!=JOKER && me.s!=JOKER && other.n!=me.s) return false;
            }
        return true;
    }

    /**
     * Shifts all regular dst blocks one cell by (x,y) without checking legality; can_we_move tests
     * the same shift. Each regular cell copies the cell behind it, scanning from the leading edge
     * so a value is read before it is overwritten. A cell whose source is fixed becomes empty, and
     * fixed cells are never written.
     */
    void move(int x,int y)
    {
        stat_moves+=2;
        hint_type=HINT_NONE;
        hint_a_x=-1;
        hint_b_x=-1;

        if (y<0)
            for(int ix=0;ix<dst.dx();ix++)
                for(int iy=0;iy<dst.dy();iy++)
                {
                    if (get_blocktype(ix,iy)==BLOCK_REGULAR) { int t=dst.get(ix,iy+1); if (get_blocktype(ix,iy+1)!=BLOCK_REGULAR) t=0; dst.set(ix,iy,t); }
                }
        if (y>0)
            for(int ix=0;ix<dst.dx();ix++)
                for(int iy=dst.dy()-1;iy>=0;iy--)
                {
                    if (get_blocktype(ix,iy)==BLOCK_REGULAR) { int t=dst.get(ix,iy-1); if (get_blocktype(ix,iy-1)!=BLOCK_REGULAR) t=0; dst.set(ix,iy,t); }
                }
        if (x<0)
            for(int ix=0;ix<dst.dx();ix++)
                for(int iy=0;iy<dst.dy();iy++)
                {
                    if (get_blocktype(ix,iy)==BLOCK_REGULAR) { int t=dst.get(ix+1,iy); if (get_blocktype(ix+1,iy)!=BLOCK_REGULAR) t=0; dst.set(ix,iy,t); }
                }
        if (x>0)
            for(int ix=dst.dx()-1;ix>=0;ix--)
                for(int iy=0;iy<dst.dy();iy++)
                {
                    if (get_blocktype(ix,iy)==BLOCK_REGULAR) { int t=dst.get(ix-1,iy); if (get_blocktype(ix-1,iy)!=BLOCK_REGULAR) t=0; dst.set(ix,iy,t); }
                }

    }

    void hint() { hint(false); }

    /**
     * First looks for any dst block away from its solution and returns HINT_BACK for the first one
     * in x then y order. Otherwise, unless wrongonesonly, sets HINT_MOVE from a src block to its
     * solution; that loop does not stop, so the last occupied src cell wins. stat_hints rises even
     * when hint_type stays HINT_NONE.
     */
    void hint(boolean wrongonesonly)
    {
        hint_type=HINT_NONE;
        stat_hints++;
        // find first wrong
        for(int x=0;x<size;x++)
            for(int y=0;y<size;y++)
            {
                int i=dst.get(x,y);
                if (i==0) continue;
                Block b=blocks[i-1];
                if (b.solution_x!=x || b.solution_y!=y) { hint_type=HINT_BACK;
                                                          hint_a_x=x; // wrongly placed dst pos
                                                          hint_a_y=y;
                                                          hint_ticks=0;
                                                          return; }
            }

        if (!wrongonesonly)
            for(int x=0;x<size;x++)
                for(int y=0;y<size;y++)
                {
                    int i=src.get(x,y);
                    if (i==0) continue;
                    Block b=blocks[i-1];
                    hint_type=HINT_MOVE;
                    hint_a_x=x; // src pos
                    hint_a_y=y;
                    hint_b_x=b.solution_x; // solution pos in dst
                    hint_b_y=b.solution_y;
                    hint_ticks=0;
                }
    }

    int click(int click_type,int click_x,int click_y,long time)
    {
        // stat_lasttime follows every click, valid or not, and is the end point of the time score.
        stat_lasttime=time;
        int r=inner_click(click_type,click_x,click_y);
        if (r==MOVE_VALID || r==MOVE_VICTORY) stat_moves++;
        // A rejected click drops the selection and marks the clicked cell, in hint_b for
        // MOVE_INVALID and in hint_a for MOVE_INVALID_SRC.
        if (r==MOVE_INVALID) { select_type=TYPE_NONE; hint_type=HINT_ERROR; hint_b_x=click_x; hint_b_y=click_y; }
        if (r==MOVE_INVALID_SRC) { select_type=TYPE_NONE; hint_type=HINT_ERROR; hint_a_x=click_x; hint_a_y=click_y; }
        return r;
    }

    /**
     * Returns MOVE_COSMETIC when a click needs a redraw but moves nothing. A selectable first
     * click also returns MOVE_COSMETIC and leaves the actual select call to the caller. Unknown
     * click types and empty or fixed dst cells return MOVE_INVALID.
     */
    private int inner_click(int click_type,int click_x,int click_y)
    {
        // Any earlier hint is cleared first; click sets an error hint afterwards when needed.
        hint_type=HINT_NONE;
        hint_a_x=-1;
        hint_b_x=-1;
        if (click_type!=TYPE_SRC && click_type!=TYPE_DST) return MOVE_INVALID;

        if (select_type==TYPE_NONE) // no selection yet
        {
            if (get_index(click_type,click_x,click_y)<=0) // empty field -> nothing selectable, abort
            {
                if (click_type==TYPE_SRC) return MOVE_INVALID_SRC;
                return MOVE_INVALID;
            }

            // block selectable ?
            if (get_blocktype(click_type,click_x,click_y)!=BLOCK_REGULAR) { if (click_type==TYPE_SRC) return MOVE_INVALID_SRC; return MOVE_INVALID; }

            return MOVE_COSMETIC; // needs select, redraw
        }

        // something already selected
        if (click_type==select_type && click_x==select_x && click_y==select_y) // is same field
        {
            deselect();        // clear selection and return
            return MOVE_COSMETIC; // needs redraw
        }

        // Clicking another occupied cell keeps the current selection and changes nothing.
        if (get_index(click_type,click_x,click_y)>0) // dest not empty.
        {
            return MOVE_COSMETIC;
        }

        if (click_type==TYPE_SRC) // dest==src->dst, just move back. dest empty already checked.
        {
            set_index(click_type,click_x,click_y,get_index(select_type,select_x,select_y));
            set_index(select_type,select_x,select_y,0);
            deselect();
            return MOVE_VALID;
        }

        // Only placements into dst are side-checked; returning a block to src above needs no
        // check.
        if (check_move(select_type,select_x,select_y,click_type,click_x,click_y)==MOVE_INVALID)
        {
            deselect();
            return MOVE_INVALID; // abort
        }

        set_index(click_type,click_x,click_y,get_index(select_type,select_x,select_y));
        set_index(select_type,select_x,select_y,0);
        deselect();
        // Victory is declared as soon as src holds no block.
        if (is_finished())
        {
            log.info("  victory !!!");
            return MOVE_VICTORY;
        }
        return MOVE_VALID;
    }

    /**
     * Returns MOVE_INVALID or MOVE_VALID, and compares only the dst neighbours of the target cell. ia!=ib
     * ignores the selected block itself when it is moved next to its own current dst cell. Jokers
     * on either side, and a negative neighbour side, match anything.
     */
    int check_move(int select_type,int select_x,int select_y,int click_type,int click_x,int click_y)
    {
        if (get_blocktype(select_type,select_x,select_y)==BLOCK_FIXED) return MOVE_INVALID;

        int ia=get_index(select_type,select_x,select_y);

        // Ids outside 1..blocks.length, such as an empty selected cell, are rejected before any
        // array access.
        if (ia-1<0 || ia-1>=blocks.length) { log.info(" ia " + ia); return MOVE_INVALID; }


        // Each of the four neighbours inside the grid, bounded by size, is compared only when
        // occupied. Example: placing a block with w=3 right of a dst block with e=3 passes, while
        // e=5 fails unless one side is JOKER.
        if (click_x>0)
        {
            int ib=get_index(TYPE_DST,click_x-1,click_y);
            if (ib>0)
            {
                int a=blocks[ia-1].w;
                int b=blocks[ib-1].e;
                if (a!=JOKER && b!=JOKER && ia!=ib && b>=0 && a!=b) { deselect(); return MOVE_INVALID; }
            }
        }
        if (click_y>0)
        {
            int ib=get_index(TYPE_DST,click_x,click_y-1);
            if (ib>0)
            {
                int a=blocks[ia-1].n;
                int b=blocks[ib-1].s;
                if (a!=JOKER && b!=JOKER && ia!=ib && b>=0 && a!=b) { deselect(); return MOVE_INVALID; }
            }
        }
        if (click_x<size-1)
        {
            int ib=get_index(TYPE_DST,click_x+1,click_y);
            if (ib>0)
            {
                int a=blocks[ia-1].e;
                int b=blocks[ib-1].w;
                if (a!=JOKER && b!=JOKER && ia!=ib && b>=0 && a!=b) { deselect(); return MOVE_INVALID; }
            }
        }
        if (click_y<size-1)
        {
            int ib=get_index(TYPE_DST,click_x,click_y+1);
            if (ib>0)
            {
                int a=blocks[ia-1].s;
                int b=blocks[ib-1].n;
                if (a!=JOKER && b!=JOKER && ia!=ib && b>=0 && a!=b) { deselect(); return MOVE_INVALID; }
            }
        }
        return   MOVE_VALID;
    }

    boolean is_finished()
    {
        // True exactly when no src cell holds a positive id; dst contents are not examined.
        for(int x=0;x<size;x++)
            for(int y=0;y<size;y++)
                if (src.get(x,y)>0) return false;
        return true;
    }

    /**
     * Empties src without placing its blocks, so is_finished reports true afterwards.
     */
    void finish()
    {
        for(int x=0;x<size;x++)
            for(int y=0;y<size;y++)
                src.set(x,y,0);
    }

    /**
     * Marks the game as not running like end_game, but leaves the hint state.
     */
    void close()
    {
        size=-1;
    }

    /**
     * Lookup table for get_score, keyed by size, type and theme; types 0, 1 and 3 appear for every
     * size from 3 to 6.
     */
    static final score_entry [] scores=
            {
                    new score_entry(3,0,2,30,10),

                    new score_entry(3,1,2,17.5f,5),
                    new score_entry(3,3,2,12,4),

                    new score_entry(3,0,3,30,10),
                    new score_entry(3,1,3,17.5f,5),
                    new score_entry(3,3,3,12,4),

                    new score_entry(3,0,1,30,10),
                    new score_entry(3,1,1,17.5f,5),
                    new score_entry(3,3,1,12,4),

                    new score_entry(3,0,4,35,12),
                    new score_entry(3,1,4,20,5.5f),
                    new score_entry(3,3,4,15,4.5f),

                // 4x4
                    new score_entry(4,0,2,90,20),
                    new score_entry(4,1,2,52.5f,10),
                    new score_entry(4,3,2,36,8),

                    new score_entry(4,0,3,90,20),
                    new score_entry(4,1,3,52.5f,10),
                    new score_entry(4,3,3,36,8),

                    new score_entry(4,0,1,90,20),
                    new score_entry(4,1,1,52.5f,10),
                    new score_entry(4,3,1,36,8),

                    new score_entry(4,0,4,105,24),
                    new score_entry(4,1,4,60,11),
                    new score_entry(4,3,4,45,9),

                // 5x5
                    new score_entry(5,0,2,(360),(65)),
                    new score_entry(5,1,2,(210),(32.5f)),
                    new score_entry(5,3,2,(144),(26)),

                    new score_entry(5,0,3,(360),(65)),
                    new score_entry(5,1,3,(210),(32.5f)),
                    new score_entry(5,3,3,(144),(26)),

                    new score_entry(5,0,1,(360),(65)),
                    new score_entry(5,1,1,(210),(5*6.5f)),
                    new score_entry(5,3,1,(144),(26)),

                    new score_entry(5,0,4,(420),(78)),
                    new score_entry(5,1,4,(240),(35.75f)),
                    new score_entry(5,3,4,(180),(29.25f)),

                // 6x6
                    new score_entry(6,0,2,(600),(100)),
                    new score_entry(6,1,2,(350),(50)),
                    new score_entry(6,3,2,(240),(40)),

                    new score_entry(6,0,3,(600),(100)),
                    new score_entry(6,1,3,(350),(50)),
                    new score_entry(6,3,3,(240),(40)),

                    new score_entry(6,0,1,(600),(100)),
                    new score_entry(6,1,1,(350),(50)),
                    new score_entry(6,3,1,(240),(40)),

                    new score_entry(6,0,4,(700),(120)),
                    new score_entry(6,1,4,(400),(55)),
                    new score_entry(6,3,4,(300),(45)),
            };

    /**
     * Linear search on all three keys; an unknown combination logs and falls back to the first
     * entry instead of failing.
     */
    score_entry get_score(int size,int type,int theme)
    {
        for(int i=0;i<scores.length;i++)
            if (size==scores[i].size && type==scores[i].type && theme==scores[i].theme) return scores[i];
        log.info("unknown score type si:"+size+" ty:"+type+" th:"+theme+"  3");
        return scores[0];
    }

    int get_score_moves()
    {
        score_entry e=get_score(size,type,theme);
        int base=500;
        // Example: a target of 10 moves with 14 made gives 500-4*32=372; fewer moves than the
        // target give more than 500, and the result never drops below 0.
        int d=e.moves-stat_moves;
        int r=base+d*32;
        log.info("score moves "+e.moves+"  my: "+stat_moves+"  score: "+r);
        if (r<0) return 0;
        return r;
    }
    int get_score_time()
    {
        // Elapsed milliseconds from start to the last click; a negative span, one over an hour or
        // one beyond int range scores 0.
        long t=stat_lasttime-stat_starttime;
        if (t<0) return 0;
        if (t>Integer.MAX_VALUE) return 0;
        if (t>1000*60*60) return 0;
        score_entry e=get_score(size,type,theme);
        int base=500;
        // e.time already includes the theme bonus, and d/1000 truncates toward zero. Example:
        // target 30 s and 42500 ms elapsed give d=-12500, d/1000=-12 and 500-372=128.
        int d=e.time*1000-(int)t;
        int r=base+(d/1000)*31;
        log.info("score time "+e.time+"  my: "+t+"  score: "+r);
        if (r<0) return 0;
        return r;
    }
    int get_score_hints()
    {
        log.info("hints: "+stat_hints);
        // No hints give 0; n hints give -250*n-250, so two hints give -750.
        int o=scorehintsonetime;
        if (stat_hints==0) o=0;
        return stat_hints*-1*scorehintsmultiplicator-o;
    }

    int get_score()
    {
        int s=0;
        s+=get_score_moves();
        s+=get_score_time();
        s+=get_score_hints();
        // The hint penalty can outweigh the other parts, so the sum is floored at 0.
        if (s<=0) s=0;
        return s;
    }

    int get_select_x() { return select_x; }
    int get_select_y() { return select_y; }
    int get_select_type() { return select_type; }

    /**
     * Only stores the cell; inner_click's first click is what checks that it holds a regular
     * block.
     */
    void select(int type,int x,int y)
    {
        select_type=type; select_x=x; select_y=y;
    }

    /**
     * Clears with coordinates 0,0 rather than -1; select_type alone tells whether a selection
     * exists.
     */
    void deselect() { select(TYPE_NONE,0,0); }

    void print()
    {
    }

    void print_nesw()
    {
    }

    /**
     * Reads fields in exactly the order streamout writes them. Returns false on an unknown first
     * guard, a non-positive grid dimension or a wrong save_guard2, leaving any fields read before
     * the failure overwritten. With save_guard1, stat_lasttime and type keep their previous
     * values.
     */
    boolean streamin(streamin si)
    {
        select_type=si.r_int();
        select_x=si.r_int();
        select_y=si.r_int();
        size=si.r_int();
        seed=si.r_int();
        special=si.r_int();
        theme=si.r_int();
        stat_moves=si.r_int();
        stat_hints=si.r_int();
        stat_starttime=si.r_long();
        int m=si.r_int();
        if (m==save_guard1) ;
        else if (m==save_guard1_3)
        {
            stat_lasttime=si.r_long();
            type=si.r_int();
            System.out.println("loading time "+stat_starttime+" "+stat_lasttime);
            System.out.println("loading type "+type);
        }
        else if (m==save_guard1_2)
        {
            stat_lasttime=si.r_long();
            System.out.println("loading time "+stat_starttime+" "+stat_lasttime);
        }
        else
        {
            System.out.println("saveguard1 error "+m);
            return false;
        }
        int x=si.r_int();
        int y=si.r_int();
        if (x<=0 || y<=0) return false;
        // Grid cells are read with y varying fastest, matching streamout.
        src=new map_basic(x,y);
        for(x=0;x<src.dx();x++)
            for(y=0;y<src.dy();y++)
                src.set(x,y,si.r_int());
        x=si.r_int();
        y=si.r_int();
        if (x<=0 || y<=0) return false;
        dst=new map_basic(x,y);
        for(x=0;x<dst.dx();x++)
            for(y=0;y<dst.dy();y++)
                dst.set(x,y,si.r_int());

        if (si.r_int()!=save_guard2) { System.out.println("saveguard1 error"); return false; }
        int l=si.r_int();
        // Each block is rebuilt from seven ints in the order type, n, e, s, w, solution_x,
        // solution_y.
        blocks=new Block[l];
        for (int i=0;i<blocks.length;i++)
        {
            blocks[i]=new Block();
            blocks[i].type=si.r_int();
            blocks[i].n=si.r_int();
            blocks[i].e=si.r_int();
            blocks[i].s=si.r_int();
            blocks[i].w=si.r_int();
            blocks[i].solution_x=si.r_int();
            blocks[i].solution_y=si.r_int();
        }
        return true;
    }

    void streamout(streamout so)
    {
        so.w_int(select_type);
        so.w_int(select_x);
        so.w_int(select_y);
        so.w_int(size);
        so.w_int(seed);
        so.w_int(special);
        so.w_int(theme);
        so.w_int(stat_moves);
        so.w_int(stat_hints);
        so.w_long(stat_starttime);

        // Always writes the save_guard1_3 layout, so stat_lasttime and type follow the guard.
        so.w_int(save_guard1_3);
        so.w_long(stat_lasttime);
        so.w_int(type);
        System.out.println("saving time "+stat_starttime+" "+stat_lasttime);

        // Each grid is written as its width and height followed by its cells with y varying
        // fastest, which streamin reads back the same way.
        so.w_int(src.dx());
        so.w_int(src.dy());
        for(int x=0;x<src.dx();x++)
            for(int y=0;y<src.dy();y++)
                so.w_int(src.get(x,y));
        so.w_int(dst.dx());
        so.w_int(dst.dy());
        for(int x=0;x<dst.dx();x++)
            for(int y=0;y<dst.dy();y++)
                so.w_int(dst.get(x,y));
        so.w_int(save_guard2);

        so.w_int(blocks.length);
        for (int i=0;i<blocks.length;i++)
        {
            so.w_int(blocks[i].type);
            so.w_int(blocks[i].n);
            so.w_int(blocks[i].e);
            so.w_int(blocks[i].s);
            so.w_int(blocks[i].w);
            so.w_int(blocks[i].solution_x);
            so.w_int(blocks[i].solution_y);
        }
    }
}
