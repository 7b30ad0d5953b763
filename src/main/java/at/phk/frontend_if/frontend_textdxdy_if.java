package at.phk.frontend_if;

/**
 * Size of the current font: text_dx() and text_dy() give one character's cell, text_dx(String)
 * the width of a whole string.
 */
public interface frontend_textdxdy_if
{
  public int text_dx();
  public int text_dy();
  public int text_dx(String str);
}
