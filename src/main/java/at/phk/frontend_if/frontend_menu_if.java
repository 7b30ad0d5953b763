/*
 * Menu building and querying. Items are added with a level, and menu_check tells whether a named
 * item applies.
 */
package at.phk.frontend_if;

public interface frontend_menu_if
{
  /**
   * Level values passed with an item: -1 disabled, 0 regular, and 1 and 2 for file open and save.
   */
  public final static int MENU_DISABLED = -1;
  public final static int MENU_REGULAR  = 0;

  public final static int MENU_FILE_OPEN          = 1;
  public final static int MENU_FILE_SAVE          = 2;

  public void menu_add(String item, int level);
  public boolean menu_check(String item, int level);
  public boolean menu_check(String item, Object e);
  public boolean menu_check(String item);
  public String menu_check_extra(String item,int idx);
}
