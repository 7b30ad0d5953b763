/*
 * Starting in onCreate, the activity publishes itself through keeper's static fields, builds every
 * subsystem, runs phk_init, stacks the screen view under a bottom-centred ad view in a FrameLayout
 * and asks at.phk.app.backend to connect with the state read from the filesystem; backend and
 * options stay null until connect is called. Touch, key, size and activity-result callbacks turn
 * Android events into send_event calls, which reach backend.event on the UI thread and then
 * invalidate the view. onDraw stores its Canvas in mview.canvas, so the set_color, clip and
 * subsystem drawing calls made from inside backend.draw paint onto it. onPause writes
 * backend.get_state() under the name "state".
 */
package at.phk.frontend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import at.phk.frontend_if.backend_if;
import at.phk.frontend_if.frontend_audio_if;
import at.phk.frontend_if.frontend_dialog_if;
import at.phk.frontend_if.frontend_filesystem_if;
import at.phk.frontend_if.frontend_if;
import at.phk.frontend_if.frontend_image_if;
import at.phk.frontend_if.frontend_location_if;
import at.phk.frontend_if.frontend_menu_if;
import at.phk.frontend_if.frontend_network_if;
import at.phk.frontend_if.frontend_phone_if;
import at.phk.frontend_if.frontend_query_if;
import at.phk.frontend_if.frontend_screen_if;
import at.phk.frontend_if.frontend_shape_if;
import at.phk.frontend_if.frontend_system_if;
import at.phk.frontend_if.frontend_text_if;
import at.phk.frontend_if.frontend_timer_if;
import at.phk.frontend_if.frontend_vibration_if;

import ads.ad_view;

/**
 * The Android activity that hosts a backend: it owns the subsystems, draws through the backend
 * into its view and hands keys, touches, size changes, menu picks and activity results on as
 * events.
 */
public class frontend extends Activity implements frontend_if
{
    /**
     * Two separate text_subsys instances, each built on this activity.
     */
    public text_subsys text;
    public text_subsys text_tipps;
    public shape_subsys shape;
    public image_subsys image;
    public audio_subsys audio;
    public timer_subsys timer;
    public filesystem_subsys filesystem;
    public dialog_subsys dialog;
    public menu_subsys menu;
    public location_subsys location;
    public phone_subsys phone;
    public network_subsys network;
    public vibration_subsys vibration;

    public screen mview;
    public ad_view ad;
    /**
     * Null until connect runs; onDraw, onPause and send_event each check for null before using it.
     */
    public backend_if backend;
    public FrontendOptions options;
    public String packagename;

    /**
     * The view the backend draws on. canvas is the one of the running onDraw, paint the one that
     * the set_color calls change.
     */
    public static class screen extends View
    {
        public Canvas canvas;
        public Paint paint = new Paint();
        final frontend fe;

        screen(frontend f)
        {
            super(f);
            fe = f;
            paint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas c)
        {
            // Kept so that the drawing calls the backend makes inside draw below can reach this
            // canvas through mview.canvas.
            canvas = c;
            // The clip bounds give the area the backend is asked to paint, passed on as left, top,
            // width and height.
            Rect r = c.getClipBounds();
            if (fe.backend != null)
                fe.backend.draw(r.left, r.top, r.width(), r.height());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            int what;
            // Only down, up and move become events; any other action, such as a cancel, goes to
            // View's own handling.
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN: what = E_CLICK; break;
            case MotionEvent.ACTION_UP: what = E_RELEASE; break;
            case MotionEvent.ACTION_MOVE: what = E_DRAG; break;
            default: return super.onTouchEvent(event);
            }
            // Coordinates are truncated to int and always reported as button 1; returning true
            // claims the gesture, so the later move and up events also arrive here.
            fe.send_event(what, K_BUTTON1, (int)event.getX(), (int)event.getY(), null);
            return true;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            // Android also calls this on the first layout, when the size goes from 0 to the real
            // size, so the backend learns the screen size before the first touch.
            fe.send_event(E_SCREENSIZE, 0, w, h, null);
        }
    }

    /**
     * The hook for the program's own start, run in onCreate once the subsystems exist.
     */
    protected void phk_init()
    {
    }

    @Override
    protected void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        packagename = getPackageName();
        // Set before any subsystem exists, because subsystem code reads keeper.context, as
        // audio_load and img_load do.
        keeper.context = this;
        keeper.activity = this;
        keeper.packagename = packagename;
        keeper.looper = Looper.getMainLooper();

        text = new text_subsys(this);
        text_tipps = new text_subsys(this);
        shape = new shape_subsys(this);
        image = new image_subsys(this);
        // Must be built before audio: the audio_subsys constructor reads f.filesystem, and in the
        // other order it would keep null.
        filesystem = new filesystem_subsys(this);
        audio = new audio_subsys(this);
        timer = new timer_subsys(this);
        dialog = new dialog_subsys(this);
        menu = new menu_subsys(this);
        location = new location_subsys(this);
        phone = new phone_subsys(this);
        network = new network_subsys(this);
        vibration = new vibration_subsys(this);

        // Runs before mview and ad exist, so code here must not call set_color or the screen
        // methods, which reach through mview.
        phk_init();

        mview = new screen(this);
        ad = new ad_view(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(mview);
        // Added after mview, so the FrameLayout draws the ad on top of the game, sized to its
        // content at the bottom centre.
        root.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        // The backend gets this activity and the stored state; backend stays null until it calls
        // connect below.
        new at.phk.app.backend().connect(this, filesystem.get_state_data(), null);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Nothing is saved when no backend is connected.
        if (backend != null)
            filesystem.save("state", backend.get_state());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        // Keys that keeper.mykeycode maps to K_NONE fall through to the Activity's default
        // handling; mapped keys are consumed.
        int kc = keeper.mykeycode(keyCode);
        if (kc == K_NONE)
            return super.onKeyDown(keyCode, msg);
        send_event(E_KEYDOWN, kc, 0, 0, null);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg)
    {
        int kc = keeper.mykeycode(keyCode);
        if (kc == K_NONE)
            return super.onKeyUp(keyCode, msg);
        send_event(E_KEYUP, kc, 0, 0, null);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m)
    {
        return menu.oncreate(m);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return menu.onselected(item);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data)
    {
        // Cancelled results and results without an Intent are ignored.
        if (data == null || result != RESULT_OK)
            return;
        // The request code tells which subsystem started the activity; a file pick whose Intent
        // has no data URI is dropped, otherwise the URI's path is sent on.
        if (request == dialog_subsys.ACTIVITY_CREATE)
            dialog.form_result(data);
        else if (request == menu_subsys.REQUEST_CODE_PICK_FILE_OR_DIRECTORY && data.getData() != null)
            menu.send_file_event(data.getData().getPath());
    }

    /**
     * Called back by the backend's connect.
     */
    public void connect(backend_if b, FrontendOptions o)
    {
        backend = b;
        options = o;
    }

    /**
     * Shows the ad with these keywords; null hides it.
     */
    public void show_ad(String keywords)
    {
        if (keywords == null)
            ad.hide();
        else
            ad.show(keywords);
    }

    // ------------- colours: an id indexes constants_color.colors, arrays are r,g,b(,a)

    public void set_color(int c) { set_color(c, mview.paint); }
    /**
     * The id is not range-checked: an id outside colors throws.
     */
    public void set_color(int c, Paint p) { set_color(colors[c], p); }
    public void set_color(int[] c) { set_color(c, mview.paint); }
    /**
     * A three-entry array is opaque: {255, 0, 0} gives set_color(255, 0, 0, 255, p), which is
     * 0xffff0000.
     */
    public void set_color(int[] c, Paint p) { set_color(c[0], c[1], c[2], c.length > 3 ? c[3] : 255, p); }
    public void set_color(int r, int g, int b) { set_color(r, g, b, 255, mview.paint); }
    public void set_color(int r, int g, int b, Paint p) { set_color(r, g, b, 255, p); }
    public void set_color(int r, int g, int b, int a) { set_color(r, g, b, a, mview.paint); }
    public void set_color(int r, int g, int b, int a, Paint p) { p.setColor(Color.argb(a, r, g, b)); }

    // ------------- frontend_screen_if

    private int clip_save = -1;

    public int dx() { return mview.getWidth(); }
    public int dy() { return mview.getHeight(); }
    public void update() { mview.invalidate(); }
    public void update_area(int x, int y, int w, int h) { mview.invalidate(x, y, x + w, y + h); }

    /**
     * Any earlier clip is undone first, so clips replace each other instead of intersecting; this
     * uses mview.canvas and so works only inside onDraw.
     */
    public void set_clip(int x, int y, int w, int h)
    {
        set_noclip();
        clip_save = mview.canvas.save();
        mview.canvas.clipRect(x, y, x + w, y + h);
    }

    public void set_noclip()
    {
        // clip_save is -1 when no clip is active; otherwise restoreToCount drops the save made in
        // set_clip.
        if (clip_save >= 0)
            mview.canvas.restoreToCount(clip_save);
        clip_save = -1;
    }

    // ------------- frontend_system_if

    public long time() { return System.currentTimeMillis(); }
    public void exit() { finish(); }
    public void debug(String msg) { keeper.debug(msg); }

    /**
     * Delivers the event to the backend on the UI thread, then redraws.
     */
    public void send_event(final int type, final int p1, final int p2, final int p3, final Object o)
    {
        // runOnUiThread runs the Runnable at once when called on the UI thread, as from the touch
        // and key callbacks, and posts it otherwise.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (backend != null)
                    backend.event(type, p1, p2, p3, o);
                // The view is invalidated after every event, even when no backend is connected.
                update();
            }
        });
    }

    /**
     * 5: copying between private and public storage is needed. Other questions are answered 0.
     */
    public int query(int q)
    {
        // For example query(5) gives 1, while query(4) gives 0.
        return q == 5 ? 1 : 0;
    }

    // ------------- directory_if

    public frontend_phone_if get_phone_if() { return phone; }
    public frontend_location_if get_location_if() { return location; }
    public frontend_dialog_if get_dialog_if() { return dialog; }
    public frontend_text_if get_text_if() { return text; }
    public frontend_audio_if get_audio_if() { return audio; }
    public frontend_shape_if get_shape_if() { return shape; }
    public frontend_image_if get_image_if() { return image; }
    public frontend_timer_if get_timer_if() { return timer; }
    public frontend_filesystem_if get_filesystem_if() { return filesystem; }
    public frontend_menu_if get_menu_if() { return menu; }
    /**
     * The screen, system and query interfaces are all served by this activity.
     */
    public frontend_screen_if get_screen_if() { return this; }
    public frontend_system_if get_system_if() { return this; }
    public frontend_query_if get_query_if() { return this; }
    public frontend_network_if get_network_if() { return network; }
    public frontend_vibration_if get_vibration_if() { return vibration; }
}
