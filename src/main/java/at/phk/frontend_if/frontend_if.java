/*
 * The main frontend contract. It merges the color and event constants with the system, screen,
 * query and directory interfaces, so one object answers for all of them.
 */
package at.phk.frontend_if;

public interface frontend_if extends constants_color, constants_events,
                                     frontend_system_if, frontend_screen_if, 
                                     frontend_query_if, directory_if
{
  /**
   * type has package access, so only code in this package can read or set it.
   */
  public static class TypedObject
  {
    int type;
  }

  /**
   * Start-up settings with defaults. dx and dy start at -1, resources are read from "res/", and
   * the font size is 10. The GUI is on and the console is off unless changed.
   */
  public static class FrontendOptions
  {
    public  int dx = -1;
    public  int dy = -1;
    public  String path = "res/";
    public  String window_title = "...";
    public  int fontsize = 10;
    public  boolean use_gui = true;
    public  boolean allow_console = false;
  }
}
