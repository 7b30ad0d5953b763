/*
 * Integer codes naming three kinds of drawing: rectangle, text and image.
 */
package at.phk.frontend_if;

final public class constants_draw 
{
  final public static int D_RECT = 1;
  final public static int D_TEXT = 2;
  final public static int D_IMAGE = 3;
}
