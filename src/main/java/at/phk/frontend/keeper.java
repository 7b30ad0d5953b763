/*
 * Holds process-wide Android handles in static fields and translates platform key codes into the
 * frontend's own key codes. The ndk activity fills context, packagename and activity in its
 * onCreate. location_subsys and network_subsys read those fields later, so they depend on that
 * setup having run first. mykeycode is the one translation point, used by both the key-down and
 * the key-up handler.
 */
package at.phk.frontend;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import at.phk.frontend_if.constants_events;

public class keeper
{
/**
 * Set to the activity itself in ndk.onCreate; location_subsys and network_subsys reach the package
 * manager through it.
 */
public static Context context;
public static String packagename;
public static Activity activity;
/**
 * When this is null, location_subsys.update skips requesting location updates and only reads the
 * last known fix.
 */
public static Looper looper;

/**
 * Writes to the Android log under the tag "phkat", the same tag ndk uses, so both show up in one
 * filtered log.
 */
static void debug(String s)
  {
  Log.i ("phkat",s);
  }

// maps an Android key code to the frontend's key code, K_NONE if unknown
public static int mykeycode (int kc)
  {
  // Several Android keys share one code. For example, DPAD_UP and W both give K_UP.
  switch(kc)
    {
    case KeyEvent.KEYCODE_DPAD_UP:
    case KeyEvent.KEYCODE_W:
            kc=constants_events.K_UP;  
            break;
    case KeyEvent.KEYCODE_DPAD_DOWN:
    case KeyEvent.KEYCODE_X:
            kc=constants_events.K_DOWN;
            break;
    case KeyEvent.KEYCODE_DPAD_LEFT:
    case KeyEvent.KEYCODE_A:
            kc=constants_events.K_LEFT;
            break;
    case KeyEvent.KEYCODE_DPAD_RIGHT:
    case KeyEvent.KEYCODE_D:
            kc=constants_events.K_RIGHT;
            break;
    case KeyEvent.KEYCODE_Y:
    case KeyEvent.KEYCODE_Z:
            kc=constants_events.K_DIR_SW;
            break;
    case KeyEvent.KEYCODE_E:
            kc=constants_events.K_DIR_NE;
            break;
    case KeyEvent.KEYCODE_Q:
            kc=constants_events.K_DIR_NW;
            break;
    case KeyEvent.KEYCODE_C:
            kc=constants_events.K_DIR_SE;
            break;
    case KeyEvent.KEYCODE_SPACE:
    case KeyEvent.KEYCODE_DPAD_CENTER:
    case KeyEvent.KEYCODE_ENTER:
    case KeyEvent.KEYCODE_S:
            kc=constants_events.K_ENTER;
            break;
    case KeyEvent.KEYCODE_I:
            kc=constants_events.K_MENU_MINOR;
            break;
    case KeyEvent.KEYCODE_M:
            kc=constants_events.K_MAP;
            break;
    case KeyEvent.KEYCODE_1:
    case KeyEvent.KEYCODE_H:
            kc=constants_events.K_EXTRA1;  
            break;
    case KeyEvent.KEYCODE_2:
    case KeyEvent.KEYCODE_J:
            kc=constants_events.K_EXTRA2;  
            break;
    case KeyEvent.KEYCODE_3:
    case KeyEvent.KEYCODE_K:
            kc=constants_events.K_EXTRA3;  
            break;
    case KeyEvent.KEYCODE_BACK:
     	    kc=constants_events.K_BACK;
     	    break;
    case KeyEvent.KEYCODE_MENU:
        kc=constants_events.K_MENU;
        break;
    // K_NONE is the "unmapped" result the key handlers test for, so no key may be given that code.
    default:
    	debug("unknown keycode "+kc);
    	kc=constants_events.K_NONE;
            break;
      
    }
  // Mapped keys return the frontend code in place of the Android code. For example, KEYCODE_S and
  // KEYCODE_ENTER both come back as K_ENTER.
  return kc;
  }

}
