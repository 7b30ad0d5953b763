/*
 * Event type ids and key codes, with the same names and values as constants_events. Fields of an
 * interface are public, static and final implicitly, so they carry no modifiers here. Code that
 * uses both interfaces gets matching values under either name.
 */
package at.phk.frontend_if;

public interface frontend_event_if
{
  // --------------------------------------------
  // event types
  // --------------------------------------------

  final int E_KEYDOWN     = 1001;
  /**
   * Event ids continue in a row up to E_STATE 1011.
   */
  final int E_KEYUP       = 1002;
  final int E_CLICK       = 1003;
  final int E_RELEASE     = 1004;
  final int E_DRAG        = 1005;
  final int E_SCREENSIZE  = 1006;
  final int E_TIMER       = 1007;
  final int E_MENU        = 1008;
  final int E_DIALOG      = 1009;
  final int E_FORM_DIALOG = 1010;
  final int E_STATE       = 1011;

  /**
   * E_LAST is one past the last event id, so valid ids lie above 1000 and below 1014.
   */
  final int E_REQUEST_STATE = 1012;
  final int E_PING        = 1013;
  final int E_LAST        = 1014;

  // --------------------------------------------
  // key_code fields
  // start index defines major code.
  // --------------------------------------------

  final int key_offset_types  = 1000;
  final int key_offset_soft   = 200;
  final int key_offset_dir    = 100;
  final int key_offset_extra  = 300;
  final int key_offset_mouse  = 400;
  final int key_offset_timer  = 600;
  final int key_offset_menu   = 700;
  final int key_offset_screen = 500;

  /**
   * The soft-key aliases repeat those of constants_events. K_MENU, K_ESCAPE and K_SOFT1 are all
   * 201.
   */
  final int K_MAP        = 202;
  final int K_ENTER      = 203;
  final int K_MENU_MINOR = 204;
  final int K_SOFT1      = 201;
  final int K_SOFT2      = 202;
  final int K_SOFT3      = 203;
  final int K_SOFT4      = 204;
  final int K_MENU       = 201;
  final int K_ESCAPE     = 201;

  /**
   * Direction codes are 100 plus a 3×3 grid cell read row by row, with the centre 105 unused.
   */
  final int K_DIR_NW     = 101;
  final int K_DIR_N      = 102;
  final int K_DIR_NE     = 103;
  final int K_DIR_W      = 104;
  final int K_DIR_E      = 106;
  final int K_DIR_SW     = 107;
  final int K_DIR_S      = 108;
  final int K_DIR_SE     = 109;
  final int K_UP         = 102;
  final int K_DOWN       = 108;
  final int K_RIGHT      = 106;
  final int K_LEFT       = 104;

  /**
   * Digits 1–9 map to themselves and K_0 maps to 10, keeping 0 free for K_NONE.
   */
  final int K_1          = 1;
  final int K_2          = 2;
  final int K_3          = 3;
  final int K_4          = 4;
  final int K_5          = 5;
  final int K_6          = 6;
  final int K_7          = 7;
  final int K_8          = 8;
  final int K_9          = 9;
  final int K_0          = 10;
  /**
   * K_STAR and K_POUND share codes with K_EXTRA1 and K_EXTRA2.
   */
  final int K_STAR       = 301;
  final int K_POUND      = 302;
  final int K_EXTRA1     = 301;
  final int K_EXTRA2     = 302;
  final int K_EXTRA3     = 303;
  final int K_BACK       = 304;
  final int K_LAST       = 305;
  final int K_NONE       = 0;

  /**
   * Mouse buttons are 400 plus the button number.
   */
  final int K_BUTTON1    = 401;
  final int K_BUTTON2    = 402;
  final int K_BUTTON3    = 403;
}
