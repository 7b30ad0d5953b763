/*
 * Screen control: push the whole screen or one area to display, set or clear a clip rectangle, and
 * query the width and height.
 */
package at.phk.frontend_if;

public interface frontend_screen_if 
{
  public abstract void update();
  public abstract void update_area(int x, int y, int w, int h);
  public abstract void set_clip(int x, int y, int w, int h);
  public abstract void set_noclip();
  public abstract int dx();
  public abstract int dy();
}
