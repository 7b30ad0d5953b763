package at.phk.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import at.phk.menu2.menu;
import at.phk.tvex.tvex;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the TVex activity as a user does: touches on the screen, keys, and a look at the screen
 * after each step.
 */
class driver
{
    ActivityController<tvex> controller;
    tvex a;

    driver()
    {
        controller = Robolectric.buildActivity(tvex.class).setup();
        a = controller.get();
        screen();
    }

    backend b() { return (backend) a.backend; }

    menu menus() { return b().menus; }

    /** Runs what is due on the UI thread and draws the screen as the view shows it. */
    Bitmap screen()
    {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot;
    }

    void save(Bitmap shot, String name) throws IOException
    {
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void touch(int action, int x, int y)
    {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        a.mview.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses at one point and releases at another, then looks at the screen. */
    void drag(int x, int y, int x2, int y2)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        if (x != x2 || y != y2)
            touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
        screen();
    }

    void tap(int x, int y) { drag(x, y, x, y); }

    /** Taps the first menu row whose text holds the given text. */
    void tap(String text)
    {
        menu m = menus();
        for (int i = 0; i < m.current; i++)
            if (m.items_[i].text != null && m.items_[i].text.contains(text)) {
                tap(40, m.items_[i].drawn_y + m.items_[i].drawn_dy / 2);
                return;
            }
        throw new AssertionError("no menu row " + text + " in menu " + m.top.menu);
    }

    boolean shows(String text)
    {
        menu m = menus();
        for (int i = 0; i < m.current; i++)
            if (m.items_[i].text != null && m.items_[i].text.contains(text))
                return true;
        return false;
    }

    void key(int code)
    {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        screen();
    }

    /** True when the sound was played since the last call, which forgets what was played. */
    boolean played(String sound) throws Exception
    {
        java.lang.reflect.Field f = a.audio.getClass().getDeclaredField("pool");
        f.setAccessible(true);
        org.robolectric.shadows.ShadowSoundPool pool = shadowOf((android.media.SoundPool) f.get(a.audio));
        boolean r = pool.wasResourcePlayed(a.getResources().getIdentifier(sound, "raw", a.getPackageName()));
        pool.clearPlayed();
        return r;
    }

    /** Lets the UI thread's clock run on. */
    void wait_ms(long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        screen();
    }

    /** Screen point of a cell of the source (TYPE_SRC) or destination (TYPE_DST) grid. */
    int x(int area, int cx) { return b().ly.model_to_screen_x(b().tv.size, area, cx, 0) + layout.tile_image_size / 2; }
    int y(int area, int cy) { return b().ly.model_to_screen_y(b().tv.size, area, 0, cy) + layout.tile_image_size / 2; }

    /** Drags the tile from a source cell to a destination cell. */
    void move(int sx, int sy, int dx, int dy) { drag(x(tetvex.TYPE_SRC, sx), y(tetvex.TYPE_SRC, sy), x(tetvex.TYPE_DST, dx), y(tetvex.TYPE_DST, dy)); }
}
