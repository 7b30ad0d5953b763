/*
 * Checks the game rules on a 3x3 tetvex board. game() deals the board and move() places a tile by
 * selecting a source cell and then clicking a destination cell. Each test reads back the move
 * codes, hint fields, counters or stored bytes. Most tests first set block sides, block types or
 * statistics by hand, so the expected results follow from those values and not from the dealt
 * tiles. The tests cover side matching with jokers, fixed blocks, shifting the whole destination
 * board, score parts, the highscore table, and saving and loading games in the current and an
 * older stream layout.
 */
package at.phk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.phk.io.streamin;
import at.phk.io.streamout;
import at.phk.menu2.menu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules that the game's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RulesTest
{
    /**
     * J is the side value that the first test shows matching any neighbouring side.
     */
    static final int SRC = tetvex.TYPE_SRC, DST = tetvex.TYPE_DST, J = tetvex.JOKER;

    /**
     * Only special varies between tests. With 2, the fixed-block test expects two blocks already
     * placed on the destination grid.
     */
    static tetvex game(int special)
    {
        tetvex tv = new tetvex();
        tv.start(3, 42, special, 0L);
        return tv;
    }

    /**
     * The click places whatever select marked, so the select must come first; the return value is
     * the click's MOVE_* code.
     */
    static int move(tetvex tv, int sx, int sy, int dx, int dy)
    {
        tv.select(SRC, sx, sy);
        return tv.click(DST, dx, dy, 0L);
    }

    @Test
    public void sides_must_match_every_neighbour_unless_one_is_a_joker()
    {
        tetvex tv = game(0);
        tetvex.Block a = tv.get_block(SRC, 0, 0), b = tv.get_block(SRC, 1, 0), c = tv.get_block(SRC, 2, 0);
        // Once a sits at destination 0,0, its east side 4 meets b's west side at 1,0 and its south
        // side 7 meets c's north side at 0,1.
        a.e = 4; a.s = 7; b.w = 5; c.n = 3;
        assertEquals(tetvex.MOVE_VALID, move(tv, 0, 0, 0, 0));
        // b's west side 5 does not equal a's east side 4, so the move is refused and the hint
        // marks the refused cell's column.
        assertEquals(tetvex.MOVE_INVALID, move(tv, 1, 0, 1, 0));
        assertEquals(tetvex.HINT_ERROR, tv.hint_type);
        assertEquals(1, tv.hint_b_x);
        // c's north side 3 against a's south side 7 is refused the same way.
        assertEquals(tetvex.MOVE_INVALID, move(tv, 2, 0, 0, 1));
        b.w = J;
        assertEquals(tetvex.MOVE_VALID, move(tv, 1, 0, 1, 0));
        c.n = 7;
        assertEquals(tetvex.MOVE_VALID, move(tv, 2, 0, 0, 1));
        // Only the three accepted placements count; the two refused ones leave stat_moves
        // unchanged.
        assertEquals(3, tv.stat_moves);
        // back to the source without any check
        tv.select(DST, 1, 0);
        assertEquals(tetvex.MOVE_VALID, tv.click(SRC, 1, 0, 0L));
    }

    @Test
    public void fixed_blocks_sit_on_their_solution_with_jokers_at_the_border()
    {
        tetvex tv = game(2);
        int fixed = 0, src = 0;
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++) {
                // An index of 0 means an empty cell, so src counts the tiles still waiting; 7 plus
                // the 2 fixed blocks fill all 9 cells.
                if (tv.get_index(SRC, x, y) > 0)
                    src++;
                tetvex.Block b = tv.get_block(DST, x, y);
                if (b == null)
                    continue;
                fixed++;
                assertEquals(tetvex.BLOCK_FIXED, b.type);
                assertEquals(x, b.solution_x);
                assertEquals(y, b.solution_y);
                if (x == 0) assertEquals(J, b.w);
                if (y == 0) assertEquals(J, b.n);
                if (x == 2) assertEquals(J, b.e);
                if (y == 2) assertEquals(J, b.s);
            }
        assertEquals(2, fixed);
        assertEquals(7, src);
        // a fixed block can't be picked up
        int fx = 0, fy = 0;
        // Row-major scan for the first fixed block; it ends because two fixed blocks were just
        // counted.
        while (tv.get_block(DST, fx, fy) == null)
            if (++fx == 3) { fx = 0; fy++; }
        tetvex.Block f = tv.get_block(DST, fx, fy);
        tv.select(DST, fx, fy);
        // The diagonal neighbour, wrapping with % 3, is a different cell, so this is a real
        // attempt to move the fixed block away.
        assertEquals(tetvex.MOVE_INVALID, tv.click(DST, (fx + 1) % 3, (fy + 1) % 3, 0L));
        assertEquals(f, tv.get_block(DST, fx, fy));
    }

    @Test
    public void move_all_keeps_inside_the_board_and_off_fixed_blocks()
    {
        tetvex tv = game(0);
        tv.get_block(SRC, 0, 0).w = J;
        move(tv, 0, 0, 0, 1);
        // The tile sits in column 0, so any shift to the left would leave the board.
        assertFalse(tv.can_we_move(-1, 0));
        assertTrue(tv.can_we_move(1, 0));
        tv.move(1, 0);
        assertEquals(0, tv.get_index(DST, 0, 1));
        assertTrue(tv.get_index(DST, 1, 1) > 0);
        // The count reads 3 after one placement and one whole-board shift.
        assertEquals(3, tv.stat_moves);
        // a fixed block on the way stops the move
        tv.set_index(DST, 2, 1, tv.get_index(SRC, 1, 0));
        tv.get_block(DST, 2, 1).type = tetvex.BLOCK_FIXED;
        assertFalse(tv.can_we_move(1, 0));
        // An upward shift moves the tile from 1,1 to 1,0 while the fixed block stays where it is.
        tv.move(0, -1);
        assertTrue(tv.get_index(DST, 1, 0) > 0);
        assertEquals(tetvex.BLOCK_FIXED, tv.get_blocktype(2, 1));
    }

    @Test
    public void score_adds_moves_and_time_against_par_and_takes_off_hints()
    {
        tetvex tv = game(0);
        tv.theme = backend.THEME_NUMBER;
        tv.stat_moves = 14;
        assertEquals(372, tv.get_score_moves());
        tv.stat_lasttime = 50000;
        assertEquals(66, tv.get_score_time());
        tv.stat_hints = 2;
        assertEquals(-750, tv.get_score_hints());
        // 372 + 66 - 750 = -312, and the total is reported as 0 instead.
        assertEquals(0, tv.get_score());
        tv.stat_hints = 0;
        assertEquals(372 + 66, tv.get_score());
        tv.stat_lasttime = 1000 * 60 * 60 + 1;
        // One millisecond past an hour earns no time points.
        assertEquals(0, tv.get_score_time());
    }

    @Test
    public void highscore_keeps_nine_entries_in_descending_order()
    {
        highscore hs = new highscore(null);
        // The table built without a source already holds entries, and 10 is too low to enter it.
        assertFalse(hs.is_top(10));
        hs.submit("a", 5000);
        // The new 5000 lands at index 4, ahead of the existing 5000 that moves to index 5, and the
        // last of the nine slots then holds 90.
        assertEquals("a", hs.data[4].name);
        assertEquals(5000, hs.data[5].score);
        assertEquals(90, hs.data[8].score);
        hs.submit("b", 100000);
        assertEquals("b", hs.data[0].name);
        // Only the entry just submitted is flagged. The entries that moved down one place, such as
        // the 5000 now at index 6, are not.
        assertTrue(hs.data[0].submitted);
        assertFalse(hs.data[5].submitted);
        assertEquals(5000, hs.data[6].score);
    }

    @Test
    public void a_saved_game_comes_back_and_damaged_saves_are_refused()
    {
        driver d = GameTest.start_game(11);
        backend b = d.b();
        b.tv.stat_moves = 7;
        byte[] state = b.get_state();
        b.set_state(state);
        assertEquals(7, b.tv.stat_moves);
        assertEquals(menu.GAME, b.menus.top.menu);

        // Flips the lowest bit of the last byte of the first int, the second int and the final
        // int. Each of these damaged copies must leave tv null.
        for (int at : new int[] {0, 4, state.length - 4}) {
            byte[] bad = state.clone();
            bad[at + 3] ^= 1;
            b.set_state(bad);
            assertNull("damaged at " + at, b.tv);
        }
    }

    @Test
    public void older_game_formats_load_and_unknown_ones_are_refused()
    {
        tetvex tv = game(0);
        tv.type = backend.TYPE_MANY;
        streamout o = new streamout();
        tv.streamout(o);
        byte[] now = o.tobytes();
        // the layout without last time and type, as save_guard1 marks it
        byte[] old = new byte[now.length - 12];
        System.arraycopy(now, 0, old, 0, 48);
        System.arraycopy(now, 60, old, 48, now.length - 60);
        java.nio.ByteBuffer.wrap(old).putInt(44, tetvex.save_guard1);
        tetvex in = new tetvex();
        in.type = backend.TYPE_SOME;
        assertTrue(in.streamin(new streamin(old)));
        // The older layout carries no type, so in keeps the type it had before reading.
        assertEquals(backend.TYPE_SOME, in.type);
        assertEquals(tv.get_index(SRC, 2, 2), in.get_index(SRC, 2, 2));

        // A guard value that is neither the current nor the older one makes streamin return false.
        java.nio.ByteBuffer.wrap(old).putInt(44, 12345);
        assertFalse(new tetvex().streamin(new streamin(old)));
    }
}
