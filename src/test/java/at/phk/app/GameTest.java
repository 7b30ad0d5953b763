/*
 * Each test drives the game through a driver with calls such as tap("Start"), move and key, then
 * checks the puzzle model, the top of the menu stack, stored preferences, saved files and screen
 * pixels. Replacing the random generator with a seeded one before Start makes each puzzle
 * repeatable. Several tests end the activity with pause, stop and destroy, then build a new driver
 * to check what the saved state brings back. Robolectric runs with native graphics on an 800x480
 * landscape mdpi screen, so the pixel and layout positions depend on that configuration.
 */
package at.phk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import at.phk.menu2.menu;
import at.phk.random.random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs of the game, each run from the activity with touches and keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest
{
    /** A new game from the main menu, with a fixed puzzle. */
    static driver start_game(int seed)
    {
        driver d = new driver();
        // Replaced before Start, so the puzzle built on Start depends only on the seed.
        d.b().rg = new random(seed);
        d.tap("Start");
        assertEquals(menu.GAME, d.menus().top.menu);
        return d;
    }

    /**
     * The default -1 tells an unset preference apart from any stored value.
     */
    static int pref(driver d, String key) { return d.a.filesystem.preferences_get_int(key, -1); }

    /** Moves every source tile to its solution cell. */
    static void solve(driver d)
    {
        // Scans the source grid; get_block gives null for an empty cell, and each tile found is
        // moved to its solution_x, solution_y.
        tetvex tv = d.b().tv;
        for (int x = 0; x < tv.size; x++)
            for (int y = 0; y < tv.size; y++) {
                tetvex.Block b = tv.get_block(tetvex.TYPE_SRC, x, y);
                if (b != null)
                    d.move(x, y, b.solution_x, b.solution_y);
            }
    }

    @Test
    public void main_menu_shows_choices_and_quit_ends() throws Exception
    {
        driver d = new driver();
        Bitmap s = d.screen();
        // the title image, start.png, heads the menu
        assertEquals(0xff1e8c8c, s.getPixel(100, 30));
        // The rows are expected from items_ index 1 on; index 0 is not checked.
        String[] rows = {"Start", "Boardsize   (3x3)", "Type   (classic)", "Theme   (numbers)", "Score", "System", "Quit"};
        for (int i = 0; i < rows.length; i++)
            assertEquals(rows[i], d.menus().items_[i + 1].text);
        d.tap("Quit");
        // Quit is expected to call finish, which isFinishing reports.
        assertTrue(d.a.isFinishing());
    }

    @Test
    public void settings_are_stored_shown_and_used()
    {
        driver d = new driver();
        d.tap("Boardsize");
        d.tap("4x4");
        d.tap("Type");
        d.tap("some fixed blocks");
        d.tap("Theme");
        d.tap("Plain");
        // The choices are stored as soon as they are tapped, before any game starts.
        assertEquals(4, pref(d, "tvex_size"));
        assertEquals(backend.TYPE_SOME, pref(d, "tvex_type"));
        assertEquals(backend.THEME_COLOR, pref(d, "tvex_theme"));
        assertTrue(d.shows("Boardsize   (4x4)"));
        assertTrue(d.shows("Type   (some fixed)"));
        assertTrue(d.shows("Theme   (plain)"));
        d.tap("Start");
        tetvex tv = d.b().tv;
        assertEquals(4, tv.size);
        assertEquals(backend.THEME_COLOR, tv.theme);
        // TYPE_SOME is expected to give a special value of 2 in the new puzzle.
        assertEquals(2, tv.special);
    }

    @Test
    public void gold_options_stay_locked()
    {
        driver d = new driver();
        // The test relies on query(4) answering 0 here.
        assertEquals(0, d.a.query(4));
        d.tap("Boardsize");
        d.tap("6x6");
        assertEquals(menu_ui.GOLD, d.menus().top.menu);
        assertTrue(d.shows(lingua.goldtext));
        d.tap("Back");
        d.tap("Back");
        d.tap("Theme");
        d.tap("Mechanical");
        assertEquals(menu_ui.GOLD, d.menus().top.menu);
        // -1 shows that neither locked choice was stored.
        assertEquals(-1, pref(d, "tvex_size"));
        assertEquals(-1, pref(d, "tvex_theme"));
    }

    @Test
    public void play_moves_matching_tiles_and_refuses_breaking_ones() throws Exception
    {
        driver d = start_game(5);
        tetvex tv = d.b().tv;
        // a source tile is drawn with its side images: the top one shows its north value
        int ts = layout.tile_image_size;
        int n = tv.get(tetvex.TYPE_SRC, 0, 0, tetvex.NORTH);
        Bitmap side = BitmapFactory.decodeStream(d.a.getAssets().open("a73_2_oben_" + n + ".png"));
        assertEquals(side.getPixel(36, 8), d.screen().getPixel(d.x(tetvex.TYPE_SRC, 0), d.y(tetvex.TYPE_SRC, 0) - ts * 28 / 73));

        int id = tv.get_index(tetvex.TYPE_SRC, 0, 0);
        d.move(0, 0, 1, 1);
        assertEquals(id, tv.get_index(tetvex.TYPE_DST, 1, 1));
        // Index 0 in a source cell means it is now empty.
        assertEquals(0, tv.get_index(tetvex.TYPE_SRC, 0, 0));
        assertEquals(1, tv.stat_moves);

        // a tile whose west side differs from the placed tile's east side can't go right of it
        int east = tv.blocks[id - 1].e;
        // The scan keeps the last matching tile; the test relies on seed 5 giving at least one.
        int bx = -1, by = -1;
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++)
                if (tv.get_index(tetvex.TYPE_SRC, x, y) > 0 && tv.get(tetvex.TYPE_SRC, x, y, tetvex.WEST) != east) {
                    bx = x;
                    by = y;
                }
        // The result here is unused; the check after the move is the one asserted.
        d.played("error");
        d.move(bx, by, 2, 1);
        assertEquals(0, tv.get_index(tetvex.TYPE_DST, 2, 1));
        assertTrue(tv.get_index(tetvex.TYPE_SRC, bx, by) > 0);
        assertEquals(tetvex.HINT_ERROR, tv.hint_type);
        assertTrue(d.played("error"));
        // After 250 ms the error hint is expected to be cleared.
        d.wait_ms(250);
        assertEquals(tetvex.HINT_NONE, tv.hint_type);

        // dragging draws the drag square under the finger
        int before = d.screen().getPixel(700, 300);
        d.touch(android.view.MotionEvent.ACTION_DOWN, d.x(tetvex.TYPE_SRC, bx), d.y(tetvex.TYPE_SRC, by));
        d.touch(android.view.MotionEvent.ACTION_MOVE, 700, 300);
        assertNotEquals(before, d.screen().getPixel(700, 300));
    }

    @Test
    public void fixed_blocks_start_in_the_destination_and_stay()
    {
        driver d = new driver();
        // The type is stored directly instead of through the menu; with seed 9 the test expects
        // two fixed blocks.
        d.a.filesystem.preferences_set_int("tvex_type", backend.TYPE_MANY);
        d.b().rg = new random(9);
        d.tap("Start");
        tetvex tv = d.b().tv;
        int fx = -1, fy = -1, fixed = 0;
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++)
                if (tv.get_blocktype(x, y) == tetvex.BLOCK_FIXED) {
                    fixed++;
                    fx = x;
                    fy = y;
                }
        assertEquals(2, fixed);
        int id = tv.get_index(tetvex.TYPE_DST, fx, fy);
        // Starts beside the fixed block in the same row and steps right with wrap-around to the
        // first empty destination cell; for fx 2, ex starts at 1, and if that and column 2 are
        // filled it becomes 0.
        int ex = fx == 0 ? 1 : fx - 1;
        while (tv.get_index(tetvex.TYPE_DST, ex, fy) != 0)
            ex = (ex + 1) % 3;
        d.drag(d.x(tetvex.TYPE_DST, fx), d.y(tetvex.TYPE_DST, fy), d.x(tetvex.TYPE_DST, ex), d.y(tetvex.TYPE_DST, fy));
        // The fixed block stays where it was and the target cell stays empty.
        assertEquals(id, tv.get_index(tetvex.TYPE_DST, fx, fy));
        assertEquals(0, tv.get_index(tetvex.TYPE_DST, ex, fy));
    }

    @Test
    public void in_game_menu_continues_moves_all_hints_restarts_and_ends()
    {
        driver d = start_game(3);
        tetvex tv = d.b().tv;
        int id = tv.get_index(tetvex.TYPE_SRC, 0, 0);
        d.move(0, 0, 1, 1);
        d.key(KeyEvent.KEYCODE_MENU);
        assertEquals(menu.INGAME, d.menus().top.menu);
        d.tap("Continue");
        assertEquals(menu.GAME, d.menus().top.menu);

        // The back key is expected to open the same in-game menu, since Move all is tapped next.
        d.key(KeyEvent.KEYCODE_BACK);
        d.tap("Move all");
        assertTrue(d.shows(lingua.up) && d.shows(lingua.down) && d.shows(lingua.left) && d.shows(lingua.right));
        d.tap(lingua.up);
        assertEquals(menu.GAME, d.menus().top.menu);
        // Moving all up shifts the tile placed at 1, 1 to 1, 0.
        assertEquals(id, tv.get_index(tetvex.TYPE_DST, 1, 0));
        d.key(KeyEvent.KEYCODE_MENU);
        d.tap("Move all");
        // With a tile in the top row, up is expected to be no longer offered, while down still is.
        assertFalse(d.shows(lingua.up));
        assertTrue(d.shows(lingua.down));
        d.tap("Back");

        d.tap("Hint");
        assertEquals(menu.GAME, d.menus().top.menu);
        assertEquals(1, tv.stat_hints);
        // The hint is expected to point back at 1, 0, where the moved tile now lies.
        assertEquals(tetvex.HINT_BACK, tv.hint_type);
        assertEquals(1, tv.hint_a_x);
        assertEquals(0, tv.hint_a_y);

        d.key(KeyEvent.KEYCODE_MENU);
        d.tap("Restart");
        assertEquals(menu.GAME, d.menus().top.menu);
        // Restart puts the tile back into its source cell but keeps the hint count.
        assertEquals(id, tv.get_index(tetvex.TYPE_SRC, 0, 0));
        assertEquals(0, tv.get_index(tetvex.TYPE_DST, 1, 0));
        assertEquals(1, tv.stat_hints);

        d.key(KeyEvent.KEYCODE_MENU);
        d.tap("End game");
        assertEquals(menu.START, d.menus().top.menu);
    }

    @Test
    public void finishing_asks_for_a_name_and_shows_the_score_table() throws Exception
    {
        driver d = start_game(7);
        d.played("victory");
        solve(d);
        assertTrue(d.b().tv.is_finished());
        assertTrue(d.played("victory"));
        assertEquals(0xffc8a01e, d.screen().getPixel(400, 20));   // completed_hiscore.png
        assertTrue(d.b().tv.get_score() > 0);

        // 400, 240 is the middle of the 800x480 screen; the tap is expected to open the name
        // dialog.
        d.tap(400, 240);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Tester");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.screen();
        assertEquals(menu.SCORE, d.menus().top.menu);
        int row = -1;
        for (int i = 0; i < d.b().score.count; i++)
            if (d.b().score.data[i].submitted)
                row = i;
        // The stored name is expected to start with the entered name followed by more text.
        assertTrue(d.b().score.data[row].name.startsWith("Tester   3cN"));
        // The score is also written to a file named score_ plus its row.
        assertTrue(new String(d.a.filesystem.load("score_" + row)).contains("Tester"));
    }

    @Test
    public void cancel_drops_the_score()
    {
        driver d = start_game(7);
        solve(d);
        d.tap(400, 240);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        d.screen();
        assertEquals(menu.START, d.menus().top.menu);
        // Cancelling is expected to write no score file.
        assertNull(d.a.filesystem.load("score_0"));
    }

    @Test
    public void score_table_is_read_back_at_the_next_start()
    {
        driver d = new driver();
        d.b().score.submit("Ann", 8000);
        // Destroying the activity and building a new driver checks that the submitted score is
        // read back from storage.
        d.controller.pause().stop().destroy();
        d = new driver();
        d.tap("Score");
        assertEquals(menu.SCORE, d.menus().top.menu);
        // A score of 8000 is expected on the fourth row of a nine-row table sorted from high to
        // low.
        assertTrue(d.shows(" 4: Ann"));
        highscore.item[] data = d.b().score.data;
        assertEquals(9, data.length);
        for (int i = 1; i < data.length; i++)
            assertTrue(data[i - 1].score >= data[i].score);
    }

    @Test
    public void system_pages_switch_audio_and_show_about_and_help() throws Exception
    {
        driver d = new driver();
        d.tap("System");
        d.tap("Settings");
        d.tap("Disable audio");
        // audio_play consults filesystem.check_audio, so with audio disabled the next play makes
        // no sound.
        assertFalse(d.a.filesystem.check_audio());
        d.a.audio.audio_play(d.b().audio_error);
        assertFalse(d.played("error"));
        d.tap("Enable audio");
        d.a.audio.audio_play(d.b().audio_error);
        assertTrue(d.played("error"));
        d.tap("Back");
        d.tap("About");
        assertTrue(d.shows("TVex") && d.shows("Version"));
        d.tap("Back");
        d.tap("Help");
        assertTrue(d.shows(lingua.help1) && d.shows(lingua.help4));
    }

    @Test
    public void a_game_and_its_menus_survive_a_restart()
    {
        driver d = start_game(4);
        int id = d.b().tv.get_index(tetvex.TYPE_SRC, 0, 0);
        d.move(0, 0, 2, 2);
        d.key(KeyEvent.KEYCODE_MENU);
        // The in-game menu is left open; onPause saves the state under "state" before the activity
        // goes.
        d.controller.pause().stop().destroy();

        d = new driver();
        // The new start is expected to come back to the same in-game menu.
        assertEquals(menu.INGAME, d.menus().top.menu);
        d.tap("Continue");
        assertEquals(menu.GAME, d.menus().top.menu);
        assertEquals(id, d.b().tv.get_index(tetvex.TYPE_DST, 2, 2));
        assertEquals(1, d.b().tv.stat_moves);
    }

    @Test
    public void a_damaged_or_empty_state_starts_at_the_main_menu()
    {
        driver d = start_game(4);
        d.controller.pause().stop().destroy();
        // Nine arbitrary bytes are written as the state after the old activity is gone, so the
        // next start reads them.
        d.a.filesystem.save("state", new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9});
        d = new driver();
        assertEquals(menu.START, d.menus().top.menu);
        // A null puzzle shows that no game was restored.
        assertNull(d.b().tv);

        d.controller.pause().stop().destroy();
        // An empty state is expected to lead to the main menu as well.
        d.a.filesystem.save("state", new byte[0]);
        d = new driver();
        assertEquals(menu.START, d.menus().top.menu);
    }

    @Test
    public void a_size_change_lays_the_boards_out_again()
    {
        driver d = start_game(6);
        int land_dst_x = d.x(tetvex.TYPE_DST, 0);
        View v = d.a.getWindow().getDecorView();
        // Measuring and laying out the window as 480x800 portrait makes the screen view report a
        // size change through E_SCREENSIZE.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                  View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        d.screen();
        // portrait stacks the destination below the source
        assertEquals(d.x(tetvex.TYPE_SRC, 0), d.x(tetvex.TYPE_DST, 0));
        assertTrue(d.y(tetvex.TYPE_DST, 0) > d.y(tetvex.TYPE_SRC, 2));
        assertNotEquals(land_dst_x, d.x(tetvex.TYPE_DST, 0));
        int id = d.b().tv.get_index(tetvex.TYPE_SRC, 0, 0);
        // Moving between the two cells at 0, 0 with the new coordinates shows that touches follow
        // the new layout.
        d.move(0, 0, 0, 0);
        assertEquals(id, d.b().tv.get_index(tetvex.TYPE_DST, 0, 0));

        // a screen too small for every table size still gets tiles that fit
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                  View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 200, 100);
        d.screen();
        assertTrue(layout.tile_image_size > 0 && d.x(tetvex.TYPE_SRC, 0) > 0 && d.x(tetvex.TYPE_DST, 2) < 200);
        id = d.b().tv.get_index(tetvex.TYPE_SRC, 1, 0);
        d.move(1, 0, 2, 2);
        assertEquals(id, d.b().tv.get_index(tetvex.TYPE_DST, 2, 2));
    }

    @Test
    public void ads_show_in_the_menus_and_hide_in_a_game()
    {
        driver d = new driver();
        d.tap("Boardsize");
        assertEquals(View.VISIBLE, d.a.ad.getVisibility());
        assertEquals("puzzle game dinosaur", d.a.ad.get_keywords());
        d.tap("Back");
        d.tap("Start");
        // frontend.show_ad hides the ad when it is handed null keywords, as the game is expected
        // to do.
        assertEquals(View.GONE, d.a.ad.getVisibility());
        assertNull(d.a.ad.get_keywords());
    }
}
