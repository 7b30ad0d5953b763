/*
 * Rectangle drawing with the color given five ways: current color, one int code, RGB, RGBA or an
 * int array.
 */
package at.phk.frontend_if;

public interface frontend_primitives_if
{
  public abstract void draw_rectangle(int x, int y, int w, int h);
  public abstract void draw_rectangle(int x, int y, int w, int h, int color);
  public abstract void draw_rectangle(int x, int y, int w, int h, int r, int g, int b);
  public abstract void draw_rectangle(int x, int y, int w, int h, int r, int g, int b,int a);
  public abstract void draw_rectangle(int x, int y, int w, int h, int[] color);
}
