package at.phk.frontend;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Static fields shared across the frontend. ndk.onCreate fills context and packagename.
 */
public class keeper
{
public static Context context;
public static String packagename;
public static Activity activity;
public static Looper looper;

static void debug(String s)
  {
  Log.i ("phkat",s);
  }

// maps an Android key code to the frontend's key code, 0 if unknown
public static int mykeycode (int kc)
  {
  // Several Android keys share one code. For example, DPAD_UP and W both give 102.
  switch(kc)
    {
    case KeyEvent.KEYCODE_DPAD_UP:
    case KeyEvent.KEYCODE_W:
            kc=102;  
            break;
    case KeyEvent.KEYCODE_DPAD_DOWN:
    case KeyEvent.KEYCODE_X:
            kc=108;
            break;
    case KeyEvent.KEYCODE_DPAD_LEFT:
    case KeyEvent.KEYCODE_A:
            kc=104;
            break;
    case KeyEvent.KEYCODE_DPAD_RIGHT:
    case KeyEvent.KEYCODE_D:
            kc=106;
            break;
    case KeyEvent.KEYCODE_Y:
    case KeyEvent.KEYCODE_Z:
            kc=107;
            break;
    case KeyEvent.KEYCODE_E:
            kc=103;
            break;
    case KeyEvent.KEYCODE_Q:
            kc=101;
            break;
    case KeyEvent.KEYCODE_C:
            kc=109;
            break;
    case KeyEvent.KEYCODE_SPACE:
    case KeyEvent.KEYCODE_DPAD_CENTER:
    case KeyEvent.KEYCODE_ENTER:
    case KeyEvent.KEYCODE_S:
            kc=203;
            break;
    case KeyEvent.KEYCODE_I:
            kc=204;
            break;
    case KeyEvent.KEYCODE_M:
            kc=202;
            break;
    case KeyEvent.KEYCODE_1:
    case KeyEvent.KEYCODE_H:
            kc=301;  
            break;
    case KeyEvent.KEYCODE_2:
    case KeyEvent.KEYCODE_J:
            kc=302;  
            break;
    case KeyEvent.KEYCODE_3:
    case KeyEvent.KEYCODE_K:
            kc=303;  
            break;
    // BACK is mapped too, so the activity consumes it and the default back handling never runs for
    // it.
    case KeyEvent.KEYCODE_BACK:
     	    kc=304;
     	    break;
    case KeyEvent.KEYCODE_MENU:
        kc=201;
        break;
    // 0 is the "unmapped" result the key handlers test for, so no key may be given code 0.
    default:
    	debug("unknown keycode "+kc);
    	kc=0;
            break;
      
    }
  return kc;
  }

}
