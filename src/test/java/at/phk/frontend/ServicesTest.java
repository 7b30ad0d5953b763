/*
 * Checks each frontend service of a running tvex activity with a recording backend in place of the
 * game. The setup connects the recorder and then clears the events caused by connecting, so every
 * assertion on rec.events sees only what that test caused. Services are reached through the
 * activity's fields, and the results are read from Robolectric shadows of the platform services,
 * from pixels of a drawn bitmap, or from the recorder's events. Drawing works through the
 * backend's draw callback: draw() stores a painter, and the window's draw runs it. Many checks
 * first run the main looper with idle() so that posted work is done.
 */
package at.phk.frontend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import at.phk.frontend_if.backend_if;
import at.phk.frontend_if.frontend_dialog_if;
import at.phk.frontend_if.frontend_filesystem_if;
import at.phk.frontend_if.frontend_if;
import at.phk.frontend_if.frontend_menu_if;
import at.phk.frontend_if.frontend_phone_if;
import at.phk.frontend_if.util_frontend;
import at.phk.math.direction123;
import at.phk.strings.styles;
import at.phk.tvex.tvex;
import at.phk.util_frontend.key;
import at.phk.util_frontend.style;
import at.phk.util_frontend.ui;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The frontend's services, each used by a backend that the running tvex activity hosts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ServicesTest
{
    /** A backend that keeps the events it gets and draws what a test asks for. */
    static class recorder implements backend_if
    {
        /**
         * Each event as {id, k, x, y, o}, in arrival order.
         */
        final List<Object[]> events = new ArrayList<>();
        /**
         * Runs on every draw the frontend asks for; with null nothing is drawn.
         */
        Runnable painter;

        public void event(int id, int k, int x, int y, Object o) { events.add(new Object[] {id, k, x, y, o}); }
        public byte[] get_state() { return new byte[0]; }
        public void set_state(byte[] s) {}
        public void draw(int t, int x, int y, int n) { if (painter != null) painter.run(); }

        /**
         * Fails with an index error when no event has arrived yet.
         */
        Object[] last() { return events.get(events.size() - 1); }

        /**
         * Counts events by id and k only, whatever their coordinates.
         */
        int count(int id, int k)
        {
            int c = 0;
            for (Object[] e : events)
                if ((int) e[0] == id && (int) e[1] == k)
                    c++;
            return c;
        }
    }

    tvex a;
    recorder rec = new recorder();

    @Before
    public void start()
    {
        a = Robolectric.buildActivity(tvex.class).setup().get();
        // The recorder replaces the backend, so the game does not react to the events the tests
        // cause.
        a.connect(rec, null);
        rec.events.clear();
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * The painter stays set after the call, so later redraws repeat it until it is replaced.
     */
    Bitmap draw(Runnable painter)
    {
        rec.painter = painter;
        View v = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Drops alpha so that pixels compare as plain 0xRRGGBB.
     */
    static int rgb(int c) { return c & 0xffffff; }

    @Test
    public void drawing_images_text_shapes_and_clip()
    {
        // The expected id and the 160x40 size are those of this asset.
        int id = a.image.img_load("menu_size.png");
        assertEquals(183, id);
        assertEquals(160, a.image.img_dx(id));
        assertEquals(40, a.image.img_dy(id));
        Bitmap s = draw(() -> {
            a.shape.fill(0, 0, 0);
            a.shape.draw_rectangle(10, 10, 20, 20, frontend_if.RED);
            a.shape.draw_rectangle(40, 10, 20, 20, new int[] {0, 255, 0});
            a.shape.draw_rectangle(70, 10, 20, 20, 0, 0, 255);
            // White at alpha 128 over black gives red close to 0x80; the check allows a difference
            // of 1.
            a.shape.draw_rectangle(100, 10, 20, 20, 255, 255, 255, 128);
            a.set_color(255, 255, 0);
            // The triangle (0,0),(10,0),(0,10) scaled by 2 at 130,10 covers 130..150 by 10..30.
            // 133,13 lies inside it, and 148,28 lies past the slanted edge because 18 + 18 > 20.
            a.shape.draw_polygon(new int[] {0, 0, 10, 0, 0, 10}, 130, 10, 2.0, 2.0);
            // The whole 160x40 image at 200,10 reaches to x 360 and y 50, so 355,45 shows image
            // and 365,45 stays black.
            a.image.img_blit(id, 200, 10);
            // Only a 20x10 part is drawn at 200,100, so 218,108 shows image and 222,112 does not.
            a.image.img_blit(id, 200, 100, 20, 10);
            a.text.text_write("HH", 10, 200, frontend_if.WHITE);
            // The red fill reaches only the 50x50 clip at 0,300: 10,310 is red and 60,310 stays
            // black.
            a.set_clip(0, 300, 50, 50);
            a.shape.fill(new int[] {255, 0, 0});
            a.set_noclip();
            // tiles from x 10, drawn only where they meet the area from x 200
            at.phk.util_frontend.blit.tiled_blit(a, 10, 400, 400, 40, 200, 400, 100, 40, id);
        });
        assertEquals(0xff0000, rgb(s.getPixel(20, 20)));
        assertEquals(0x00ff00, rgb(s.getPixel(50, 20)));
        assertEquals(0x0000ff, rgb(s.getPixel(80, 20)));
        assertEquals(0x80, Color.red(s.getPixel(110, 20)), 1);
        assertEquals(0xffff00, rgb(s.getPixel(133, 13)));
        assertEquals(0, rgb(s.getPixel(148, 28)));
        int image = rgb(s.getPixel(210, 20));
        assertNotEquals(0, image);
        assertEquals(image, rgb(s.getPixel(355, 45)));
        assertEquals(0, rgb(s.getPixel(365, 45)));
        assertEquals(image, rgb(s.getPixel(218, 108)));
        assertEquals(0, rgb(s.getPixel(222, 112)));
        assertEquals(0xff0000, rgb(s.getPixel(10, 310)));
        assertEquals(0, rgb(s.getPixel(60, 310)));
        assertEquals(0, rgb(s.getPixel(165, 420)));
        assertEquals(image, rgb(s.getPixel(175, 420)));
        boolean text = false;
        // Any white pixel inside the box that text_dx and text_dy give counts as drawn text.
        for (int x = 10; x < 10 + a.text.text_dx("HH"); x++)
            for (int y = 200; y < 200 + a.text.text_dy(); y++)
                text |= rgb(s.getPixel(x, y)) == 0xffffff;
        assertTrue(text);

        // Two characters are exactly two character widths, so widths here do not depend on the
        // letters.
        assertEquals(2 * a.text.text_dx(), a.text.text_dx("HH"));
        assertTrue(a.text.text_set_best_font(20, 10));
        // The chosen font lets 20 columns and 10 rows fit inside the screen.
        assertTrue(20 * a.text.text_dx() <= a.dx() && 10 * a.text.text_dy() <= a.dy());

        assertFalse(a.mview.isDirty());
        // Marking an area dirty is enough to dirty the view, and a draw clears it again before
        // update() marks it once more.
        a.update_area(1, 2, 3, 4);
        assertTrue(a.mview.isDirty());
        draw(null);
        a.update();
        assertTrue(a.mview.isDirty());
    }

    @Test
    public void timers_send_events_and_call_listeners()
    {
        // A plain timer sends one E_TIMER with k 0 to the backend after 100 ms.
        a.timer.timer(100);
        idle(100);
        assertEquals(1, rec.count(frontend_if.E_TIMER, 0));
        boolean[] fired = {false};
        a.timer.timer(50, () -> fired[0] = true);
        idle(50);
        assertTrue(fired[0]);
        a.timer.subscribe(3, 100);
        idle(50);
        // subscribing again replaces the pending task
        a.timer.subscribe(3, 100);
        idle(300);
        assertEquals(3, rec.count(frontend_if.E_TIMER, 3));
        a.timer.unsubscribe(3);
        // After unsubscribing, no more ticks arrive and the count stays 3.
        idle(300);
        assertEquals(3, rec.count(frontend_if.E_TIMER, 3));
    }

    @Test
    public void storage_areas_preferences_and_copies()
    {
        filesystem_subsys fs = a.filesystem;
        // private files stay private, which newer targets demand
        a.getApplicationInfo().targetSdkVersion = 34;
        long before = System.currentTimeMillis();
        assertTrue(fs.save("f", "abc".getBytes()));
        assertEquals("abc", new String(fs.load("f")));
        long ts = fs.storage_timestamp("f");
        // The timestamp must fall between the time before the save and now.
        assertTrue(ts >= before && ts <= System.currentTimeMillis());
        assertTrue(fs.save("p.txt", "pub".getBytes(), frontend_filesystem_if.FS_PUBLIC_STATE));
        assertEquals("pub", new String(fs.load("p.txt", frontend_filesystem_if.FS_PUBLIC_STATE)));
        assertTrue(fs.storage_timestamp("p.txt", frontend_filesystem_if.FS_PUBLIC_STATE) >= before);
        // The external area is written and read through the same name as the other areas.
        assertTrue(fs.save("q.txt", "ext".getBytes(), frontend_filesystem_if.FS_PUBLIC_EXTERNAL));
        assertEquals("ext", new String(fs.load("q.txt", frontend_filesystem_if.FS_PUBLIC_EXTERNAL)));
        assertTrue(Arrays.asList(fs.list("", frontend_filesystem_if.FS_PUBLIC_STATE)).contains("p.txt"));
        assertTrue(fs.delete("f", frontend_filesystem_if.FS_PRIVATE_STATE));
        // After a delete, load returns null.
        assertNull(fs.load("f"));
        assertTrue(fs.delete("p.txt", frontend_filesystem_if.FS_PUBLIC_STATE));
        assertFalse(Arrays.asList(fs.list("", frontend_filesystem_if.FS_PUBLIC_STATE)).contains("p.txt"));

        fs.preferences_set_int("k", 5);
        assertEquals(5, fs.preferences_get_int("k", 0));
        fs.preferences_set_string("s", "v");
        assertEquals("v", fs.preferences_get_string("s", ""));
        assertTrue(fs.check_audio());
        // Turning audio off is read back through check_audio; the sound test below relies on the
        // same switch.
        fs.set_audio(false);
        assertFalse(fs.check_audio());

        fs.save("c", "copy".getBytes());
        // The copy is named with the prefix before the source name, so c becomes x_c.
        assertTrue(at.phk.util_frontend.filesystem.copy_file(a, "c", true, "x_"));
        assertEquals("copy", new String(fs.load("x_c", false)));
        // The second copy starts from the first copy, so y_x_c must hold the same bytes.
        assertTrue(at.phk.util_frontend.io.copy_file(a, "x_c", false, "y_"));
        assertEquals("copy", new String(fs.load("y_x_c")));
    }

    @Test
    public void dialogs_answer_with_events_or_listeners() throws Exception
    {
        String[] special = {"unset"};
        // special_dialog blocks until it is answered, so it runs on a daemon thread while this
        // thread pumps the main looper.
        Thread waiting = new Thread(() -> special[0] = dialog_subsys.special_dialog("T", "M", "c"));
        waiting.setDaemon(true);
        waiting.start();
        // Waits up to 500 rounds of 10 ms for the dialog to appear, idling the looper each time so
        // that it can be shown.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // back answers like Cancel
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        waiting.join(5000);
        assertFalse(waiting.isAlive());
        // A cancelled special dialog returns null.
        assertNull(special[0]);

        a.dialog.string_dialog("Q?", "x");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("typed");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK sends E_DIALOG with k 1 and the typed text.
        assertArrayEquals(new Object[] {frontend_if.E_DIALOG, 1, 0, 0, "typed"}, rec.last());
        a.dialog.string_dialog("Q?");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel and the back button both send k 0 with null data.
        assertArrayEquals(new Object[] {frontend_if.E_DIALOG, 0, 0, 0, null}, rec.last());
        a.dialog.string_dialog("Q?");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertArrayEquals(new Object[] {frontend_if.E_DIALOG, 0, 0, 0, null}, rec.last());
        String[] got = new String[1];
        a.dialog.string_dialog("Q?", (type, data) -> got[0] = type + data);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The listener gets type 1 and, with no default text given, empty data: "1" + "" is "1",
        // where null data would give "1null".
        assertEquals("1", got[0]);
        // With a listener, the answer goes only to it: the recorder still holds the three earlier
        // events.
        assertEquals(3, rec.events.size());

        frontend_dialog_if.Items items = new frontend_dialog_if.Items();
        items.add_input_text("start");
        items.add_button("Go");
        a.dialog.form_dialog(items);
        idle();
        ShadowActivity.IntentForResult form = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(dialog_subsys.FormActivity.class.getName(), form.intent.getComponent().getClassName());
        // Exactly one form activity is started for each form_dialog call.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        dialog_subsys.FormActivity f = Robolectric.buildActivity(dialog_subsys.FormActivity.class, form.intent).setup().get();
        f.edittextarray[0].setText("filled");
        // Row 1 holds the button added after the text input, and pressing it finishes the form.
        f.buttonarray[1][0].performClick();
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        idle();
        Object[] e = rec.last();
        assertEquals(frontend_if.E_FORM_DIALOG, e[0]);
        assertEquals(1, e[1]);
        // The result carries the items back with the edited text in the input's data.
        assertEquals("filled", ((frontend_dialog_if.Items) e[4]).get(0).data);

        int[] choice = {-2};
        a.dialog.form_dialog(items, (c, data) -> choice[0] = c);
        idle();
        form = shadowOf(a).getNextStartedActivityForResult();
        f = Robolectric.buildActivity(dialog_subsys.FormActivity.class, form.intent).setup().get();
        f.buttonarray[1][0].performClick();
        shadowOf(a).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        // With a listener, the pressed choice reaches it and is checked without idling the looper.
        assertEquals(1, choice[0]);

        // a form with a choice shows its buttons, and a group's pressed button is recorded
        frontend_dialog_if.Items tabs = new frontend_dialog_if.Items();
        tabs.add_choice(new String[] {"a", "b"}, 0);
        tabs.add_tab(new String[] {"x", "y", "z"});
        a.dialog.form_dialog(tabs);
        idle();
        form = shadowOf(a).getNextStartedActivityForResult();
        f = Robolectric.buildActivity(dialog_subsys.FormActivity.class, form.intent).setup().get();
        // Row 1 is the tab group; its button at index 1 records "1" as that item's data.
        f.buttonarray[1][1].performClick();
        assertEquals("1", dialog_subsys.items_from_intent(shadowOf(f).getResultIntent()).get(1).data);

        a.dialog.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void options_menu_reports_picks_once_and_asks_for_files()
    {
        a.menu.menu_add("Alpha", frontend_menu_if.MENU_REGULAR);
        a.menu.menu_add("Beta", frontend_menu_if.MENU_DISABLED);
        a.menu.menu_add("Open", frontend_menu_if.MENU_FILE_OPEN);
        Menu m = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(m));
        // Each item added becomes one options menu entry, in order, and a disabled item shows
        // disabled.
        assertEquals(3, m.size());
        assertEquals("Beta", m.getItem(1).getTitle());
        assertFalse(m.getItem(1).isEnabled());
        assertTrue(m.getItem(0).isEnabled());

        shadowOf(a).clickMenuItem(0);
        idle();
        assertEquals(frontend_if.E_MENU, rec.last()[0]);
        assertTrue(a.menu.menu_check("Alpha"));
        // menu_check reports a pick once and then reads false until the item is picked again.
        assertFalse(a.menu.menu_check("Alpha"));

        shadowOf(a).clickMenuItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The file-open item asks another app to pick a file instead of reporting the pick at
        // once.
        assertEquals("org.openintents.action.PICK_FILE", pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/x.txt")));
        idle();
        assertEquals(frontend_if.E_MENU, rec.last()[0]);
        // The path of the returned file Uri becomes the item's extra, reported with E_MENU once
        // the result arrives.
        assertEquals("/sdcard/x.txt", a.menu.menu_check_extra("Open", frontend_menu_if.MENU_FILE_OPEN));
    }

    @Test
    public void sounds_load_by_name_play_and_stay_silent_while_off() throws Exception
    {
        Field f = audio_subsys.class.getDeclaredField("pool");
        f.setAccessible(true);
        int victory = a.getResources().getIdentifier("victory", "raw", a.getPackageName());
        // Loading by resource name returns the slot it was asked for, and an unknown name returns
        // -1.
        assertEquals(1, a.audio.audio_load("victory", 1));
        assertEquals(-1, a.audio.audio_load("nosuch", 2));
        a.audio.audio_play(1);
        assertTrue(shadowOf((SoundPool) f.get(a.audio)).wasResourcePlayed(victory));
        shadowOf((SoundPool) f.get(a.audio)).clearPlayed();
        a.filesystem.set_audio(false);
        a.audio.audio_play(1);
        // With audio off, playing is silent.
        assertFalse(shadowOf((SoundPool) f.get(a.audio)).wasResourcePlayed(victory));

        // without a frontend, as ndk uses it: every raw sound in a slot of its own
        a.filesystem.set_audio(true);
        audio_subsys own = new audio_subsys(null);
        // With automatic file names and no frontend, every raw sound gets a slot, and slot 1 again
        // plays victory.
        own.audio_set_auto_filenames(true);
        own.audio_load_all();
        own.audio_play(1);
        assertTrue(shadowOf((SoundPool) f.get(own)).wasResourcePlayed(victory));
    }

    @Test
    public void network_reads_pages_and_opens_addresses() throws Exception
    {
        // Port 0 lets the system pick any free port, which is read back below.
        HttpServer srv = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        srv.createContext("/ok", ex -> {
            byte[] b = "hello".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        srv.createContext("/gone", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        srv.start();
        try {
            String base = "http://localhost:" + srv.getAddress().getPort();
            assertEquals("hello", a.network.read(base + "/ok"));
            assertNull(a.network.read(base + "/gone"));
            // A 404 reply and an empty address both make read return null.
            assertNull(a.network.read(""));
        } finally {
            srv.stop(0);
        }
        a.network.open("http://example.org/x");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org/x", view.getDataString());
        // The email goes out as an ACTION_SEND intent wrapped in a chooser, with the address in
        // EXTRA_EMAIL.
        a.network.email_dialog("a@example.org", "subject", "text");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"a@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void location_takes_the_last_fix_of_the_first_enabled_provider()
    {
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // With no last fix stored for any provider, update fails.
        assertFalse(a.location.update());
        // a loop that times out stops the updates it asked for
        assertFalse(a.location.update_loop(30, 10));
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(48.2);
        l.setLongitude(16.37);
        l.setTime(System.currentTimeMillis());
        // Every enabled provider gets the same fix, so the test holds whichever provider is asked
        // first.
        for (String p : lm.getProviders(true))
            shadowOf(lm).setLastKnownLocation(p, l);
        assertTrue(a.location.update());
        assertEquals(48.2, a.location.get_last().latitude, 1e-9);
        assertEquals(16.37, a.location.get_longitude(), 1e-9);
        assertTrue(a.location.valid());
        assertTrue(a.location.valid_enough());
        // With a fix at hand, the loop succeeds.
        assertTrue(a.location.update_loop(100, 10));
    }

    @Test
    public void phone_answers_listens_sends_and_dials()
    {
        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Operator");
        assertEquals("Operator", a.phone.get_string(frontend_phone_if.PHONE_OPERATOR_NAME));
        assertEquals(1, a.phone.get_int(frontend_phone_if.PHONE_AVAILABLE));
        assertEquals(0, a.phone.get_int(frontend_phone_if.PHONE_ROAMING));
        assertNull(a.phone.get_string(frontend_phone_if.PHONE_LAST));
        // PHONE_LAST is not a query of its own: it returns null as a string and -1 as an int.
        assertEquals(-1, a.phone.get_int(frontend_phone_if.PHONE_LAST));

        String[] cell = new String[1];
        a.phone.listen(frontend_phone_if.PHONE_CELLLOCATION, (ev, type, data) -> cell[0] = ev + " " + data);
        shadowOf(tm).setCellLocation(new GsmCellLocation());
        idle();
        // The listener gets event code 18 followed by the cell text, and get_string returns the
        // same text without the "18 " prefix.
        assertTrue(cell[0], cell[0].startsWith("18 "));
        assertEquals(cell[0].substring(3), a.phone.get_string(frontend_phone_if.PHONE_CELLLOCATION));

        a.phone.sms("555", "hi");
        assertEquals("555", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        a.phone.sms_dialog("555", "hi");
        Intent sms = shadowOf(a).getNextStartedActivity();
        // The SMS dialog opens the messaging app with the body as an extra instead of sending;
        // sms() above sends straight away.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        a.phone.call_dialog("555");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());

        a.phone.set_ringer(phone_subsys.RINGER_SILENT);
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(phone_subsys.RINGER_SILENT, a.phone.get_ringer());
        // The ringer mode is read back from the audio service after each change.
        a.phone.set_ringer(phone_subsys.RINGER_NORMAL);
        assertEquals(phone_subsys.RINGER_NORMAL, a.phone.get_ringer());
        // the manifest asks for no phone permission
        assertFalse(a.phone.available());
    }

    @Test
    public void vibration_runs_patterns_and_stops()
    {
        Vibrator v = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        a.vibration.vibrate(300);
        assertTrue(shadowOf(v).isVibrating());
        assertEquals(300, shadowOf(v).getMilliseconds());
        a.vibration.vibrate_pattern(new long[] {0, 100, 50}, 1);
        // The pattern and repeat index reach the vibrator as given.
        assertArrayEquals(new long[] {0, 100, 50}, shadowOf(v).getPattern());
        assertEquals(1, shadowOf(v).getRepeat());
        a.vibration.cancel();
        assertFalse(shadowOf(v).isVibrating());
        // Without a context, vibrating and cancelling must not throw. The finally block restores
        // the context for the rest of the test.
        keeper.context = null;
        try {
            a.vibration.vibrate_pattern(new long[] {0, 100}, -1);
            a.vibration.cancel();
        } finally {
            keeper.context = a;
        }
        assertFalse(a.vibration.available());
    }

    @Test
    public void a_held_press_becomes_a_release_through_the_timer() throws Exception
    {
        util_frontend.longclick_helper_extended h = new util_frontend.longclick_helper_extended(a, a.timer);
        // A press is taken by the helper, which returns true.
        assertTrue(h.event(frontend_if.E_CLICK, frontend_if.K_BUTTON1, 10, 12));
        // Both wall-clock time and looper time move on by a second. The held press then turns into
        // an E_RELEASE at the press point.
        Thread.sleep(1000);
        idle(1000);
        assertArrayEquals(new Object[] {frontend_if.E_RELEASE, frontend_if.K_BUTTON1, 10, 12, null}, rec.last());
        // Once the hold has been released this way, the drag and release of that same press are
        // swallowed, and the next press is taken again.
        assertFalse(h.event(frontend_if.E_DRAG, frontend_if.K_BUTTON1, 11, 12));
        assertFalse(h.event(frontend_if.E_RELEASE, frontend_if.K_BUTTON1, 11, 12));
        assertTrue(h.event(frontend_if.E_CLICK, frontend_if.K_BUTTON1, 11, 12));
    }

    @Test
    public void menus_keep_their_height_when_drawn_again()
    {
        at.phk.menu2.menu m = new at.phk.menu2.menu();
        m.push(at.phk.menu2.menu.START);
        m.new_frame();
        m.add_text("top");
        // Sixty words cannot fit on one line, so this row is split into several lines when drawn.
        m.add_text(String.join(" ", java.util.Collections.nCopies(60, "word")));
        m.sane_cursor(false);
        draw(() -> at.phk.menu2.view_menu.draw(a, m));
        int first = m.items_[1].drawn_dy;
        draw(() -> at.phk.menu2.view_menu.draw(a, m));
        assertNotNull(m.items_[1].splitted_lines);
        // The second draw reuses the split lines and gives the row the same height as the first.
        assertEquals(first, m.items_[1].drawn_dy);
    }

    @Test
    public void movement_arrows_keys_and_styled_text()
    {
        Bitmap s = draw(() -> {
            a.shape.fill(0, 0, 0);
            // With a touch point of -1,-1, the call only draws the arrows.
            ui.movement_arrows(a, 0, 0, 300, 300, direction123.C, null, -1, -1);
            styles st = new styles();
            st.add("red", new styles.presentation(255, 0, 0));
            st.add("blue", new styles.presentation(0, 0, 255));
            style.text_write(a.text, "redblue", 10, 350, st);
        });
        // cells of 30 around the centre: the north arrow's shaft lies in the cell at 135,105
        assertNotEquals(0, rgb(s.getPixel(149, 124)));
        assertEquals(0, rgb(s.getPixel(150, 150)));
        // With cells of 30 around the centre 150,150, the point 150,120 lies one cell up and maps
        // to N. 190,190 is 40 right and 40 down and maps to SE. 10,10 lies outside every arrow and
        // gives 0.
        assertEquals(direction123.N, ui.movement_arrows(a, 0, 0, 300, 300, direction123.C, null, 150, 120));
        assertEquals(direction123.SE, ui.movement_arrows(a, 0, 0, 300, 300, direction123.C, null, 190, 190));
        assertEquals(0, ui.movement_arrows(a, 0, 0, 300, 300, direction123.C, null, 10, 10));

        assertEquals(frontend_if.K_DIR_N, key.key_from_direction123(direction123.N));
        // No movement maps to the enter key.
        assertEquals(frontend_if.K_ENTER, key.key_from_movement(0, 0));
        assertEquals(-1, key.key_to_movement_x(frontend_if.K_DIR_SW));
        // For a south-west key, x is -1 and y is 1, so y grows downward.
        assertEquals(1, key.key_to_movement_y(frontend_if.K_DIR_SW));

        int w = a.text.text_dx();
        boolean red = false, blue = false;
        // Style names that appear in the text take their colour: "red" covers the first three
        // columns and "blue" the next four.
        for (int y = 350; y < 350 + a.text.text_dy(); y++) {
            for (int x = 10; x < 10 + 3 * w; x++)
                red |= rgb(s.getPixel(x, y)) == 0xff0000;
            for (int x = 10 + 3 * w; x < 10 + 7 * w; x++)
                blue |= rgb(s.getPixel(x, y)) == 0x0000ff;
        }
        assertTrue(red && blue);
    }
}
