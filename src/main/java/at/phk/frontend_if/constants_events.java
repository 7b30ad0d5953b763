/*
 * Event type ids, key codes and the offsets that group key codes into ranges, shared by types that
 * implement or extend this interface. Each key family sits in its own hundred: direction keys in
 * the 100s, soft keys in the 200s, extra keys in the 300s and mouse buttons in the 400s. Digit
 * keys sit below 100. Several names share one value, so code comparing key codes sees them as the
 * same key.
 */
package at.phk.frontend_if;

public interface constants_events
{
  /**
   * Lowest event id; every real event id below lies above it, from 1001 up.
   */
  public final static int E_NONE        = 1000;

  // --------------------------------------------

  public final static int E_KEYDOWN     = 1001;
  /**
   * Event ids run in a row from E_KEYDOWN 1001 to E_STATE 1011.
   */
  public final static int E_KEYUP       = 1002;
  public final static int E_CLICK       = 1003;
  public final static int E_RELEASE     = 1004;
  public final static int E_DRAG        = 1005;
  public final static int E_SCREENSIZE  = 1006;
  public final static int E_TIMER       = 1007;
  public final static int E_MENU        = 1008;
  public final static int E_DIALOG      = 1009;
  public final static int E_FORM_DIALOG = 1010;
  public final static int E_STATE       = 1011;

  /**
   * E_LAST 1014 is one past the last event id, so a valid event id e satisfies E_NONE < e <
   * E_LAST.
   */
  public final static int E_REQUEST_STATE = 1012;
  public final static int E_PING        = 1013;
  public final static int E_LAST        = 1014;

  // --------------------------------------------

  public final static int key_offset_types  = 1000;
  public final static int key_offset_soft   = 200;
  public final static int key_offset_dir    = 100;
  public final static int key_offset_extra  = 300;
  public final static int key_offset_mouse  = 400;
  public final static int key_offset_timer  = 600;
  public final static int key_offset_menu   = 700;
  public final static int key_offset_screen = 500;

  /**
   * Soft keys 201–204 carry aliases: K_MENU and K_ESCAPE equal K_SOFT1, K_MAP equals K_SOFT2, and
   * so on. Two aliased names can't both be case labels in one switch, because Java rejects
   * duplicate case values.
   */
  public final static int K_MAP        = 202;
  public final static int K_ENTER      = 203;
  public final static int K_MENU_MINOR = 204;
  public final static int K_SOFT1      = 201;
  public final static int K_SOFT2      = 202;
  public final static int K_SOFT3      = 203;
  public final static int K_SOFT4      = 204;
  public final static int K_MENU       = 201;
  public final static int K_ESCAPE     = 201;

  /**
   * Direction codes are 100 plus a cell number 1–9 of a 3×3 grid read row by row, with the centre,
   * 105, unused. For example, SE is the ninth cell, so 109. K_UP, K_DOWN, K_LEFT and K_RIGHT alias
   * N, S, W and E.
   */
  public final static int K_DIR_NW     = 101;
  public final static int K_DIR_N      = 102;
  public final static int K_DIR_NE     = 103;
  public final static int K_DIR_W      = 104;
  public final static int K_DIR_E      = 106;
  public final static int K_DIR_SW     = 107;
  public final static int K_DIR_S      = 108;
  public final static int K_DIR_SE     = 109;
  public final static int K_UP         = 102;
  public final static int K_DOWN       = 108;
  public final static int K_RIGHT      = 106;
  public final static int K_LEFT       = 104;

  /**
   * Digits use codes 1–10, with K_0 placed after K_9 as 10 rather than 0, because 0 is K_NONE.
   */
  public final static int K_1          = 1;
  public final static int K_2          = 2;
  public final static int K_3          = 3;
  public final static int K_4          = 4;
  public final static int K_5          = 5;
  public final static int K_6          = 6;
  public final static int K_7          = 7;
  public final static int K_8          = 8;
  public final static int K_9          = 9;
  public final static int K_0          = 10;
  /**
   * K_STAR and K_POUND alias K_EXTRA1 and K_EXTRA2. K_LAST 305 is one past the extra range.
   */
  public final static int K_STAR       = 301;
  public final static int K_POUND      = 302;
  public final static int K_EXTRA1     = 301;
  public final static int K_EXTRA2     = 302;
  public final static int K_EXTRA3     = 303;
  public final static int K_BACK       = 304;
  public final static int K_LAST       = 305;
  /**
   * Zero means no key. No other key code uses it.
   */
  public final static int K_NONE       = 0;

  /**
   * Mouse buttons use the key_offset_mouse range, 400 plus the button number.
   */
  public final static int K_BUTTON1    = 401;
  public final static int K_BUTTON2    = 402;
  public final static int K_BUTTON3    = 403;

}
