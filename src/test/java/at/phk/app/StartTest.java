/*
 * Builds the tvex activity, draws its whole window into a bitmap and writes it as a PNG under
 * target. Then it checks through the backend that the start menu is on top and shows the expected
 * first rows and the quit row.
 */
package at.phk.app;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import at.phk.menu2.menu;
import at.phk.tvex.R;
import at.phk.tvex.tvex;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts TVex in its host and writes what its screen shows to target/tvex-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest
{
    @Test
    public void starts_with_the_main_menu() throws Exception
    {
        tvex a = Robolectric.buildActivity(tvex.class).setup().get();
        View v = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/tvex-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend b = (backend) a.backend;
        assertEquals(menu.START, b.menus.top.menu);
        assertEquals(a.getString(R.string.start), b.menus.items_[1].text);
        // The board size row appends three spaces and the current size, 3x3 for a new start.
        assertEquals(a.getString(R.string.chooseboardsize) + "   (3x3)", b.menus.items_[2].text);
        // current is the number of rows in use, so current - 1 is the last row, which must be
        // Quit.
        assertEquals(a.getString(R.string.quit), b.menus.items_[b.menus.current - 1].text);
    }
}
