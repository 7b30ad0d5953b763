/*
 * Implementation of the shape, network and vibration interfaces that does nothing. Every drawing,
 * fill, line, vibration and network call returns without effect. read returns null. It can stand
 * wherever one of these services is needed but absent.
 */
package at.phk.frontend_if;

public class frontend_empty implements frontend_shape_if, frontend_network_if, frontend_vibration_if
{
  /**
   * Always null, so callers must handle a null read result.
   */
  @Override
  public String read(String url)
  {
    return null;
  }

  @Override
  public void open(String url)
  {
  }

  /**
   * The overloads differ only in how the color is given: none, a code, components with or without
   * alpha, or an array. None of them draws.
   */
  @Override
  public void draw_rectangle(int x, int y, int w, int h)
  {
  }

  @Override
  public void draw_rectangle(int x, int y, int w, int h, int c)
  {
  }

  @Override
  public void draw_rectangle(int x, int y, int w, int h, int r, int g, int b)
  {
  }

  @Override
  public void draw_rectangle(int x, int y, int w, int h, int r, int g, int b, int a)
  {
  }

  @Override
  public void draw_rectangle(int x, int y, int w, int h, int[] c)
  {
  }

  @Override
  public void draw_polygon(int[] vertices)
  {
  }

  @Override
  public void draw_polygon(int[] vertices, int x, int y, double sizex, double sizey)
  {
  }

  @Override
  public void draw_polygon(int[] vertices, int x, int y, int sizex, int sizey)
  {
  }

  @Override
  public void fill(int r, int g, int b)
  {
  }

  @Override
  public void fill(int r, int g, int b, int a)
  {
  }

  @Override
  public void fill(int[] c)
  {
  }

  @Override
  public void draw_line(int x1, int y1, int x2, int y2)
  {
  }

  @Override
  public void draw_line(int x1, int y1, int x2, int y2, int c)
  {
  }

  @Override
  public void draw_line(int x1, int y1, int x2, int y2, int r, int g, int b)
  {
  }

  @Override
  public void draw_line(int x1, int y1, int x2, int y2, int r, int g, int b, int a)
  {
  }

  @Override
  public void draw_triangle(int x1, int y1, int x2, int y2, int x3, int y3)
  {
  }

  /**
   * The vibration methods ignore their duration, pattern and repeat arguments.
   */
  @Override
  public void vibrate(long milliseconds)
  {
  }

  @Override
  public void vibrate_pattern(long[] pattern, int repeat)
  {
  }

  @Override
  public void cancel()
  {
  }

}
