/*
 * Hosts a native library. The activity forwards key, touch, resume and saved-state input into it
 * through nativeEvent, and drives its rendering from a GLSurfaceView renderer. Native code calls
 * back through the static s_event, which uses the instance stored in ndk_ to quit, play a sound,
 * stream game state to storage or open a web page. onCreate publishes the activity in keeper and
 * ndk_ before the subsystems or native callbacks use them. Saved state moves in both directions as
 * a three-step sequence: subcode 0 starts it, 1 carries one value, and 2 ends it.
 */
package at.phk.frontend;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import at.phk.frontend_if.constants_events;
import at.phk.io.streamout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ndk
extends Activity {
    
String packagename;

/**
 * Runs when the class loads, so the native methods are bound before onCreate first calls
 * nativeEvent.
 */
static
  {
  System.loadLibrary ("ndk");
  }

//*********************

public static final int NDK_QUIT = 1;
/**
 * Event types for s_event's first argument; NDK_GO is one past NDK_STATE.
 */
public static final int NDK_AUDIO = 2;
public static final int NDK_STATE = 3;
public static final int NDK_GO = NDK_STATE+1;

/**
 * s_event reaches the activity only through this field, which onCreate sets.
 */
public static ndk ndk_ = null;
  
/**
 * These subsystems are built with a null frontend and work through keeper's static fields instead.
 */
private audio_subsys audio = new audio_subsys(null);
private filesystem_subsys filesystem = new filesystem_subsys(null);
private network_subsys network = new network_subsys(null);
public streamout streamout_ = null;

public static void debug(String s)
  {
  Log.i ("phkat",s);
  }

@Override protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    // The keeper fields are assigned here, before the subsystems below read them.
    packagename = getClass().getPackage().getName();
    keeper.packagename = packagename;
    keeper.context = this;
    keeper.activity = this;

    debug ("oncreate "+packagename);
    
    ndk_ = this;
    
    
    // requestWindowFeature must run before setContentView, which is why window setup comes before
    // the view is created.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
// disable status bar
    getWindow().setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
  
    
    // hand the saved state to the native side byte by byte
    try
      {
      byte [] state=filesystem.get_state_data();
      if (state!=null)
        {
        // Example: a 3-byte state sends subcode 0, then three subcode-1 events each carrying one
        // byte in the x argument, then subcode 2. Java bytes are signed, so a stored 200 arrives
        // as -56.
        nativeEvent (constants_events.E_STATE,0,0,0);
        for(int i=0;i<state.length;i++)
          {
          nativeEvent (constants_events.E_STATE,1,state[i],0);
          }
        nativeEvent (constants_events.E_STATE,2,0,0);
        }
      } 
    catch(Exception e)
      {
      e.printStackTrace();
      }
      
    Log.i("phkat", "oncreate create ");
    mGLView = new GLView(this);
    setContentView(mGLView);

    audio.audio_set_auto_filenames(true);    
    Log.i("phkat", "load all ");
    audio.audio_load_all();
    }
//******    
    
@Override
protected void onResume() {
    super.onResume();
    Log.i ("phkat","onresume  ");
    // nativeInit runs on every resume, not only the first.
    nativeInit();
    }
	
@Override
public boolean onKeyDown(int keyCode,KeyEvent msg)
  {
  int kc=keeper.mykeycode(keyCode);
  // Unmapped keys go to the default Activity handling and keep their normal behaviour.
  if (kc==constants_events.K_NONE)
    return super.onKeyDown(keyCode, msg);
    
  nativeEvent (constants_events.E_KEYDOWN,kc,0,0);  
  return true;
  }

@Override
public boolean onKeyUp(int keyCode,KeyEvent msg)
  {
  int kc=keeper.mykeycode(keyCode);
  if (kc==constants_events.K_NONE)
    return super.onKeyUp(keyCode, msg);
    
  nativeEvent (constants_events.E_KEYUP,kc,0,0);  
  return true;
  }

@Override
public boolean onTouchEvent(MotionEvent event) 
  {
  int what;
  switch(event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      what=constants_events.E_CLICK;
      break;
    case MotionEvent.ACTION_UP:
      what=constants_events.E_RELEASE;
      break;
    case MotionEvent.ACTION_MOVE:
      what=constants_events.E_DRAG;
      break;
    default:
      return super.onTouchEvent(event);
    }
    
  // Coordinates are shifted to the GL view's top-left corner. For example, a touch at x 130 with
  // the view's left edge at 30 sends 100. Every touch is reported as K_BUTTON1.
  int x=(int)event.getX();
  x -= mGLView.getLeft();
  int y=(int)event.getY();
  y -= mGLView.getTop();
  nativeEvent (what,constants_events.K_BUTTON1,x,y);
  return true;
  }
                                
       
private GLSurfaceView mGLView;

// called from native code
public static void s_event(int t,int m,int d)
  {
  // For NDK_STATE, m 0 opens a new stream, 1 appends d as an int and 2 closes it and saves the
  // bytes under the name "state". A failure in either of the last two steps is only logged.
  keeper.debug("s_event "+t+" "+m+" "+d);
  switch(t)
    {
    case ndk.NDK_QUIT:
      ndk_.finish();
      break;
    case ndk.NDK_AUDIO:
      keeper.debug("audio_play "+m);
      ndk_.audio.audio_play(m);
      break;
    case ndk.NDK_STATE:
      keeper.debug("state "+t+" "+m+" "+d);
      if (m==0)
        ndk_.streamout_=new streamout();
      else if (m==1)
        ndk_.streamout_.w_int(d);
      else if (m==2)
        {
        if (! ndk_.streamout_.close() || ! ndk_.filesystem.save("state",ndk_.streamout_.outdata))
          keeper.debug("ERRzdv128 error saving ");
        }
      break;
    case ndk.NDK_GO:
      ndk_.network.open("http://proj.example/el/11/");
      break;
    default:
      keeper.debug("ERRzdv129 invalid event "+t+" "+m+" "+d);
    }
  
  }

private static native void nativeInit();
private static native void nativeResize(int w,int h);
private static native int  nativeRender();
private static native void nativeEvent(int type,int k,int x,int y);

//******

static class GLView extends GLSurfaceView {
    public GLView(Context context) {
        super(context);
        Log.i("phkat", "glview create ");
        // Not focusable, so key events stay with the activity's onKeyDown and onKeyUp.
        setFocusable(false);
        mRenderer = new Renderer();
        setRenderer(mRenderer);
    }
    Renderer mRenderer;
    static class Renderer implements GLSurfaceView.Renderer {
        /**
         * Called on the GL thread for each frame; nativeRender's return value is ignored.
         */
        public void onDrawFrame(GL10 gl) {
		nativeRender();
        }
        public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.i("phkat", "onSurfaceChanged nativeResize "+width+"x"+height);
        	nativeResize(width, height);
        }
        /**
         * Only logs here; nativeInit is called from onResume instead.
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.i("phkat", "onSurfaceCreated nativeInit");
        }
    }
}
}
