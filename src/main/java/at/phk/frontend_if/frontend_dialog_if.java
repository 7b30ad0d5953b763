/*
 * Describes a form dialog as an ordered list of typed items that a frontend shows. Items are built
 * with the add_ helpers, which wrap text in an Item of the right type, and are passed to
 * form_dialog. Results come back either as one string per event through listener or as a whole
 * Items through form_listener. Both classes are Serializable, so a filled form can be stored or
 * sent as a whole.
 */
package at.phk.frontend_if;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public interface frontend_dialog_if
{
  /**
   * Marks an item with no type. Real types run from 0 to 15.
   */
  public final static int T_NONE = -1;

  /**
   * Item types. The number is stored in Item.type and picks how the frontend shows the item.
   */
  public final static int T_INPUT_TEXT = 0;
  public final static int T_INPUT_NUMBER = 1;
  public final static int T_HEADER = 2;
  public final static int T_LABEL  = 3;
  public final static int T_SUBMIT = 4;
  public final static int T_BUTTON = 5;
  public final static int T_INPUT_TEXT_ML = 6;
  public final static int T_TABS = 7;
  public final static int T_BUTTON_ROW = 8;
  public final static int T_CHOICE = 9;
  public final static int T_NAV = 10;
  public final static int T_NEWLINE = 11;
  public final static int T_BUTTON_SMALL = 12;
  public final static int T_SPACER = 13;

  // label + edit field in one line
  public final static int T_LABELED_INPUT_TEXT = 14;
  /**
   * Both labeled types put their label in text[0] and their start value in data.
   */
  public final static int T_LABELED_INPUT_NUMBER = 15;

  /**
   * Shows a short message.
   */
  public void toast(String msg);
  /**
   * The first overload takes no listener; the second reports results to listener through
   * dialog_event with the updated Items.
   */
  public void form_dialog(Items items);
  public void form_dialog(Items items, form_listener listener);
  // ---------------------------------------------------------------

  public static class Item implements Serializable
  {
    /**
     * text holds one string for most types and several for tabs, choices and nav rows. data holds
     * the input value or, for a choice, the selected index.
     */
    public String text[];
    public String data;
    public int type;

    /**
     * Leaves text and data null and type 0, which is T_INPUT_TEXT.
     */
    public Item()
    {
    }

    /**
     * A one-string item defaults to a text input with no value.
     */
    public Item(String tx)
    {
      this.text = new String[1];
      this.text[0] = tx;
      this.type = T_INPUT_TEXT;
      this.data = null;
    }

    /**
     * Wraps the single string in a one-element array, so text is never null after this
     * constructor.
     */
    public Item(String tx, int ty, String da)
    {
      this.text = new String[1];
      this.text[0] = tx;
      this.type = ty;
      this.data = da;
    }

    /**
     * Stores the caller's array directly, so later changes to that array show up in the item.
     */
    public Item(String[] tx, int ty, String da)
    {
      this.text = tx;
      this.type = ty;
      this.data = da;
    }
  }

  // ---------------------------------------------------------------

  public static class Items implements Serializable
  {
    /**
     * Stays null until the first add or set. size and get treat null as empty.
     */
    public ArrayList<Item> items = null;
    /**
     * Identifies the form. Only the caller and the frontend give it meaning.
     */
    public int id;

    /**
     * Stays null unless the caller fills it.
     */
    public int background_color[];
  

    public Items ()
    {
    }
    /**
     * Builds the list straight from an array of items in their given order.
     */
    public Items (Item[] i)
    {
      add(i); 
    }

    /**
     * Appends all items in array order after any items already present.
     */
    public void add (Item[] i)
    {
      if (items == null)
        items = new ArrayList<Item>();

      items.addAll(Arrays.asList(i));  
    }

    /**
     * Returns the same item so the caller can keep changing it after adding. add_button and the
     * similar helpers pass it on the same way.
     */
    public Item add (Item i)
    {
      if (items == null)
        items = new ArrayList<Item>();

      items.add(i);
      return i;
    }

    /**
     * Layout items carry empty strings rather than null in both text[0] and data.
     */
    public void add_newline ()
    {
      add (new Item("", T_NEWLINE, ""));
    }

    public void add_spacer()
    {
      add (new Item("", T_SPACER, ""));
    }

    public Item  add_button (String n)
    {
      return add (new Item(n, T_BUTTON, ""));
    }

    public Item  add_button_small (String n)
    {
      return add (new Item(n, T_BUTTON_SMALL, ""));
    }

    public void  add_submit (String n)
    {
      add (new Item(n, T_SUBMIT, ""));
    }

    public void  add_label (String n)
    {
      add (new Item(n, T_LABEL, ""));
    }

    public void  add_header (String n)
    {
      add (new Item(n, T_HEADER, ""));
    }

    public Item  add_labeled_input_text (String n, String d)
    {
      return add (new Item(n, T_LABELED_INPUT_TEXT, d));
    }

    public void  add_labeled_input_number (String n, String d)
    {
      add (new Item(n, T_LABELED_INPUT_NUMBER, d));
    }

    public Item add_input_text(String d)
    {
      return add (new Item("", T_INPUT_TEXT, d));
    }

    public void add_input_number(String d)
    {
      add (new Item("", T_INPUT_NUMBER, d));
    }

    public void add_tab (String[] n)
    {
      add (new Item(n, T_TABS, ""));
    }

    /**
     * Stores the selected index s as a decimal string in data. For example, s = 2 gives "2".
     */
    public void add_choice (String[] n, int s)
    {
      add (new Item(n, T_CHOICE, ""+s));
    }

    public void add_nav (String[] n)
    {
      add (new Item(n, T_NAV, ""));
    }

    /**
     * Returns null for an empty list or an index outside 0 to size()-1, rather than throwing.
     */
    public Item get(int i)
    {
      if (items == null || i < 0 || i >= size())
        return null;

      return items.get(i);
    }

    /**
     * Grows the list as needed, padding with null items. For example, set(3, it) on a list of size
     * 1 adds nulls at 1, 2 and 3, then puts it at 3. A negative index is ignored, but the list is
     * still created if it was null.
     */
    public void set(int i, Item it)
    {
      if (items == null)
        items = new ArrayList<Item>();

      if (i >= 0)
        {
          int s;
          items.ensureCapacity(i+1);
          s = items.size();
          // Adds null placeholders until index i exists, because ArrayList.set only replaces
          // existing positions.
          for (int n=s; n<i+1; n++)
            items.add (null);

          items.set(i, it);
        }
    }

    /**
     * Counts null placeholders left by set as items.
     */
    public int size()
    {
      return (items == null ? 0 : items.size());
    }
  }

  // ------------------------------------------------------------------------
  // ------------------------------------------------------------------------

  public interface listener
  {
    /**
     * Receives one dialog event as a type and a single string.
     */
    public void dialog_event(int type, String data);
  }

  public interface form_listener
  {
    /**
     * Receives a form event with the whole item list, including any values the user changed.
     */
    public void dialog_event(int type, Items data);
  }
}
