/*
 * A second numbering of the same named colors. Opaque codes are 0–13 as in constants_color, but
 * the translucent twins start at 100 rather than 14. These codes carry no RGB table, and from 100
 * on they fall outside constants_color.colors, which has 28 rows.
 */
package at.phk.frontend_if;

public interface frontend_color_if
{
  /**
   * Opaque codes 0–13 match constants_color one for one.
   */
  public final static int RED          = 0;
  public final static int WHITE        = 1;
  public final static int GREEN        = 2;
  public final static int ORANGE       = 3;
  public final static int BLACK        = 4;
  public final static int YELLOW       = 5;
  public final static int LIGHTGRAY    = 6;
  public final static int BLUE         = 7;
  public final static int FUSCHIA      = 8;
  public final static int HOT          = 9;
  public final static int LIGHTPINK    = 10;
  public final static int KEYE_PURPLE  = 11;
  public final static int KEYE_LIGHTPURPLE  = 12;
  public final static int LIGHTYELLOW  = 13;

  /**
   * Offset from an opaque code to its translucent twin here. For example, BLUE 7 + 100 = 107 =
   * BLUE_128.
   */
  public final static int a128          = 100;

  /**
   * Translucent codes 100–113 keep the opaque order. For example, LIGHTYELLOW_128 = 13 + 100 =
   * 113.
   */
  public final static int RED_128          = 100;
  public final static int WHITE_128        = 101;
  public final static int GREEN_128        = 102;
  public final static int ORANGE_128       = 103;
  public final static int BLACK_128        = 104;
  public final static int YELLOW_128       = 105;
  public final static int LIGHTGRAY_128    = 106;
  public final static int BLUE_128         = 107;
  public final static int FUSCHIA_128      = 108;
  public final static int HOT_128          = 109;
  public final static int LIGHTPINK_128    = 110;
  public final static int KEYE_PURPLE_128  = 111;
  public final static int KEYE_LIGHTPURPLE_128  = 112;
  public final static int LIGHTYELLOW_128  = 113;
}
