/*
 * Color codes and their RGB or RGBA values. Each code is the index of its component array in
 * colors, so colors[GREEN] is c_GREEN, {0, 255, 0}. The 14 opaque colors take indexes 0–13 and
 * their half-transparent twins take 14–27, in the same order. The fixed gap between the two blocks
 * is a128. Drawing code can then move between a color and its translucent version by adding or
 * subtracting one constant.
 */
package at.phk.frontend_if;

public interface constants_color
{
  /**
   * Opaque color indexes 0–13. Their order must match the first fourteen rows of colors, or a code
   * will pick the wrong color.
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
   * Translucent indexes 14–27 repeat the opaque order. For example, LIGHTPINK_128 = 24 = LIGHTPINK
   * 10 + 14.
   */
  public final static int RED_128          = 14;
  public final static int WHITE_128        = 15;
  public final static int GREEN_128        = 16;
  public final static int ORANGE_128       = 17;
  public final static int BLACK_128        = 18;
  public final static int YELLOW_128       = 19;
  public final static int LIGHTGRAY_128    = 20;
  public final static int BLUE_128         = 21;
  public final static int FUSCHIA_128      = 22;
  public final static int HOT_128          = 23;
  public final static int LIGHTPINK_128    = 24;
  public final static int KEYE_PURPLE_128  = 25;
  public final static int KEYE_LIGHTPURPLE_128  = 26;
  public final static int LIGHTYELLOW_128  = 27;

  /**
   * Offset from an opaque code to its translucent twin. For example, YELLOW 5 + a128 14 = 19 =
   * YELLOW_128. frontend_color_if sets its own a128 to 100 instead, so a code is only a valid
   * index into colors when it comes from this interface.
   */
  public final static int a128          = 14;

  // --------------------------------------------

  public final static int c_RED[]      = {255,  0,   0};
  /**
   * Each opaque entry, starting with c_RED above, holds three values, red, green and blue, each in
   * 0–255.
   */
  public final static int c_WHITE[]    = {255,255, 255};
  public final static int c_GREEN[]    = {0  ,255,   0};
  public final static int c_ORANGE[]   = {209,134,   0};
  public final static int c_BLACK[]    = {0  ,  0,   0};
  public final static int c_YELLOW[]   = {255,255,   0};
  public final static int c_LIGHTGRAY[]= {211,211, 211};
  public final static int c_BLUE[]     = {0  ,  0, 255};
  public final static int c_FUSCHIA[]  = {255,  0, 255};
  public final static int c_HOT[]      = {255,105, 180};
  public final static int c_LIGHTPINK[]= {255,174, 185};

  public final static int c_KEYE_PURPLE[]      = {161,  50, 227};
  public final static int c_KEYE_LIGHTPURPLE[]      = {214,  100, 255};
  public final static int c_LIGHTYELLOW[]      = {255,  255, 159};

  // --------------------------------------------

  public final static int c_RED_128[]      = {255,  0,   0, 128};
  /**
   * Each translucent entry, starting with c_RED_128 above, repeats the opaque RGB and adds a
   * fourth value, 128, as alpha. A reader of colors therefore meets rows of length 3 for indexes
   * 0–13 and length 4 for 14–27.
   */
  public final static int c_WHITE_128[]    = {255,255, 255, 128};
  public final static int c_GREEN_128[]    = {0  ,255,   0, 128};
  public final static int c_ORANGE_128[]   = {209,134,   0, 128};
  public final static int c_BLACK_128[]    = {0  ,  0,   0, 128};
  public final static int c_YELLOW_128[]   = {255,255,   0, 128};
  public final static int c_LIGHTGRAY_128[]= {211,211, 211, 128};
  public final static int c_BLUE_128[]     = {0  ,  0, 255, 128};
  public final static int c_FUSCHIA_128[]  = {255,  0, 255, 128};
  public final static int c_HOT_128[]      = {255,105, 180, 128};
  public final static int c_LIGHTPINK_128[]= {255,174, 185, 128};

  public final static int c_KEYE_PURPLE_128[]      = {161,  50, 227, 128};
  public final static int c_KEYE_LIGHTPURPLE_128[]      = {214,  100, 255, 128};
  public final static int c_LIGHTYELLOW_128[]      = {255,  255, 159, 128};

  // ----------------------------------------------
  // general color table
  // accessed by the more compact RED, WHITE, ... notation

  public final static int colors[][] = new int[][]
  {
    c_RED, c_WHITE, c_GREEN, c_ORANGE, c_BLACK, c_YELLOW,
    c_LIGHTGRAY, c_BLUE, c_FUSCHIA, c_HOT, c_LIGHTPINK, 
    c_KEYE_PURPLE, c_KEYE_LIGHTPURPLE, c_LIGHTYELLOW,

    c_RED_128, c_WHITE_128, c_GREEN_128, c_ORANGE_128, 
    c_BLACK_128, c_YELLOW_128,
    c_LIGHTGRAY_128, c_BLUE_128, c_FUSCHIA_128, c_HOT_128, 
    c_LIGHTPINK_128,  c_KEYE_PURPLE_128, c_KEYE_LIGHTPURPLE_128, c_LIGHTYELLOW_128
  };
}
