/*
 * Checks the ndk activity by reading the lines that the engine appends to a log file, one per
 * call. calls() returns only the lines added since its last use, so each assertion sees just the
 * calls caused by the steps in between. start() clears older lines before building the activity,
 * so the startup sequence can be compared exactly. The tests cover how saved state reaches the
 * engine at startup, how keys, touches and renderer callbacks are forwarded, and what the activity
 * does on the engine's audio, state, go and quit events.
 */
package at.phk.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ndk activity with the native engine's stand-in, which logs each call it gets to the file
 * that NDK_STUB_LOG names.
 */
@RunWith(RobolectricTestRunner.class)
public class NdkTest
{
    /**
     * The path comes from the environment, so the log is shared by all tests in the run and only
     * its growth matters.
     */
    static final Path LOG = Paths.get(System.getenv("NDK_STUB_LOG"));
    /**
     * Number of log lines already returned by calls().
     */
    int seen;

    /** The engine's calls since the last look. */
    List<String> calls() throws Exception
    {
        // A missing file counts as no calls at all.
        List<String> all = Files.exists(LOG) ? Files.readAllLines(LOG) : new ArrayList<>();
        // Math.min keeps subList in range if the file now has fewer lines than seen, in which case
        // nothing is returned.
        List<String> news = new ArrayList<>(all.subList(Math.min(seen, all.size()), all.size()));
        seen = all.size();
        return news;
    }

    ndk start() throws Exception
    {
        calls();
        return Robolectric.buildActivity(ndk.class).setup().get();
    }

    @Test
    public void starts_with_the_library_and_hands_over_the_saved_state() throws Exception
    {
        // The state file is written before any activity exists, so the context is set by hand
        // first.
        keeper.context = RuntimeEnvironment.getApplication();
        new filesystem_subsys(null).save("state", new byte[] {1, 2, -3});
        start();
        // The saved bytes 1, 2, -3 arrive as a begin event (second value 0), one event per byte
        // with the signed byte value, an end event (2), and then nativeInit.
        assertEquals(Arrays.asList("nativeEvent 1011 0 0 0", "nativeEvent 1011 1 1 0", "nativeEvent 1011 1 2 0",
            "nativeEvent 1011 1 -3 0", "nativeEvent 1011 2 0 0", "nativeInit"), calls());
    }

    @Test
    public void keys_touches_and_the_renderer_reach_the_engine() throws Exception
    {
        ndk a = start();
        // Drops the startup calls so that only the calls for the input below remain.
        calls();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 31, 41, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 32, 42, 0));
        ndk.GLView gl = (ndk.GLView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The renderer is driven directly, so the size and draw calls reach the engine without a
        // real GL surface.
        gl.mRenderer.onSurfaceChanged(null, 320, 200);
        gl.mRenderer.onDrawFrame(null);
        // Key down and up, then touch down, move and up, each carrying its own coordinates,
        // followed by the resize and render calls.
        assertEquals(Arrays.asList("nativeEvent 1001 102 0 0", "nativeEvent 1002 102 0 0", "nativeEvent 1003 401 30 40",
            "nativeEvent 1005 401 31 41", "nativeEvent 1004 401 32 42", "nativeResize 320 200", "nativeRender"), calls());
    }

    @Test
    public void the_engine_s_calls_play_save_go_and_quit() throws Exception
    {
        ndk a = start();
        Field f = audio_subsys.class.getDeclaredField("pool");
        f.setAccessible(true);
        Field audio = ndk.class.getDeclaredField("audio");
        audio.setAccessible(true);
        // Sound 1 is expected to play victory, which is checked on the shadow of the audio
        // subsystem's private pool.
        ndk.s_event(ndk.NDK_AUDIO, 1, 0);
        int victory = a.getResources().getIdentifier("victory", "raw", a.getPackageName());
        assertTrue(shadowOf((SoundPool) f.get(audio.get(a))).wasResourcePlayed(victory));

        // Begin, bytes 7 and -2, end: the engine saves state this way, and the restart below hands
        // the stored bytes back to it.
        ndk.s_event(ndk.NDK_STATE, 0, 0);
        ndk.s_event(ndk.NDK_STATE, 1, 7);
        ndk.s_event(ndk.NDK_STATE, 1, -2);
        ndk.s_event(ndk.NDK_STATE, 2, 0);
        start();
        assertEquals(Arrays.asList("nativeEvent 1011 0 0 0", "nativeEvent 1011 1 0 0", "nativeEvent 1011 1 0 0",
            "nativeEvent 1011 1 0 0", "nativeEvent 1011 1 7 0", "nativeEvent 1011 1 -1 0", "nativeEvent 1011 1 -1 0",
            "nativeEvent 1011 1 -1 0", "nativeEvent 1011 1 -2 0", "nativeEvent 1011 2 0 0", "nativeInit"), calls());

        // Go opens a view intent on a fixed address, and quit finishes the static activity that
        // ndk_ holds.
        ndk.s_event(ndk.NDK_GO, 0, 0);
        Intent go = shadowOf(ndk.ndk_).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        assertEquals("http://proj.example/el/11/", go.getDataString());
        ndk.s_event(ndk.NDK_QUIT, 0, 0);
        assertTrue(ndk.ndk_.isFinishing());
    }
}
