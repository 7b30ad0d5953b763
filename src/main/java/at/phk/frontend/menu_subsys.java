/*
 * Keeps a list of named menu entries, each with a type, builds the Android options menu from it
 * and turns selections into E_MENU events. While no selection is pending, the menu_check calls
 * register entries. After a selection, the same calls match the entry's name against last_args and
 * return the attached string once. Selecting a file-open or file-save entry stores the entry name
 * in last_args and in preferences under "intent_extra", then launches an external file picker.
 * send_file_event later restores the name from that preference if needed and sends the chosen
 * filename. last_args is the state shared by selection, file events and the checks.
 */
package at.phk.frontend;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import at.phk.debug.log;
import at.phk.frontend_if.constants_events;
import at.phk.frontend_if.frontend_menu_if;

import java.util.Vector;

public class menu_subsys 
  implements frontend_menu_if
{

/**
 * One menu entry: name is both the lookup key and the visible title, and type is a
 * frontend_menu_if constant such as MENU_DISABLED.
 */
private static class data
  {
  String name;
  int type;
  }

private final frontend fe;
private Vector<data> datavector=null;
/**
 * Two elements: [0] is the selected entry's name and [1] an optional extra such as a picked
 * filename. null means no selection is pending.
 */
private String [] last_args=null;

public String default_save_filename="file.txt";
public String default_open_filename="file.txt";

menu_subsys (frontend f)
  {
  fe=f;
  }

public void debug()
  {
  log.i("menu "+is_active());
  }

public boolean menu_check (String name)
  {
  return menu_check(name,last_args);
  }

/**
 * Passes type 0, so an entry registered through this overload while nothing is pending gets type
 * 0.
 */
public boolean menu_check (String name, Object addon)
  {
  String res=inner_menu_check(name, 0, addon);
  return res != null;
  }

public boolean menu_check  (String name, int type)
  {
  return inner_menu_check(name,type,last_args) != null;
  }
  
public String menu_check_extra (String name, int type)
  {
  return inner_menu_check(name,type,last_args);
  }
  
/**
 * With no pending arguments, the name is registered and null is returned, so one call both builds
 * the menu and tests for selection. On a match, last_args is cleared so the selection is reported
 * only once, and a null extra becomes "". Example: with last_args {"Load","save1.txt"},
 * menu_check_extra("Load",t) returns "save1.txt", and the next call returns null and re-registers
 * the entry.
 */
public String inner_menu_check (String name,int type, Object addon)
  {
  if (addon==null)
    {
    menu_add(name,type);
    return null;
    }
  
  String [] args=(String [])addon;
  if ((args.length==2) && name.equals(args[0]))
    {
    last_args=null;
    return (args[1] == null ? "" : args[1]);
    }

  return null;
  }

/**
 * Registering an existing name again only updates its type, so repeated checks never add duplicate
 * entries.
 */
public void menu_add(String name,int type)
  {
  if (datavector==null)
    datavector=new Vector<data>();
  data d=get(name);
  if (d!=null)
    {
    d.type=type;
    }
  else
    {    
    d=new data();
    d.name=name;
    d.type=type;
    datavector.add(d);
    }
  }

/**
 * Linear search by exact name; since menu_add keeps names unique, at most one entry matches.
 */
private data get(String name)
  {
  if (datavector==null)
    return null;
  
  int max=datavector.size();
  for(int i=0;i<max;i++)
    {
    data d=datavector.get(i);
    if (d.name.equals(name))
      return d;
    }
  return null;  
  }

boolean is_active()
  {
  if (datavector==null)
    return false;
  int max=datavector.size();
  return (max>0);
  }

/**
 * Returns false when there are no entries, so no options menu is shown.
 */
boolean oncreate(Menu menu)
  {
  if (datavector==null)
    return false;
  int max=datavector.size();
  fe.debug("menu oncreate "+max);

  if (max<=0)
    return false;

  for(int i=0;i<max;i++)
    {
    data d=datavector.get(i);
    // The item id is the vector index, which onselected uses to find the entry. MENU_DISABLED
    // shows as disabled.
    MenuItem item=menu.add(0,i,0,d.name); 
    if (item!=null)
      {
      item.setEnabled(d.type!=MENU_DISABLED);
      System.out.println("setEnabled " +(d.type!=MENU_DISABLED)+ "  "+item.isEnabled());
      }
    }
  return true;
  }

//************* open/save file in another app

public static final int REQUEST_CODE_PICK_FILE_OR_DIRECTORY = 332942;
  
private static final String EXTRA_TITLE         = "org.openintents.extra.TITLE";
private static final String EXTRA_BUTTON_TEXT   = "org.openintents.extra.BUTTON_TEXT";
private static final String ACTION_PICK_FILE    = "org.openintents.action.PICK_FILE";
  
private void open_file(String filename,String title,String buttontext)
  {
 if (! open_file(fe,filename, title, buttontext))
    log.i("no filemanager ");    
  }
  
/**
 * The loop body always returns on its first pass, giving false when no activity handles the
 * pick-file action. The picker's answer comes back through the activity's result callback under
 * REQUEST_CODE_PICK_FILE_OR_DIRECTORY.
 */
public static boolean open_file(Activity a,
                             String filename,String title,String buttontext)
  {
  log.i("open_file "+title);

  while (true)
    {
    Intent intent = new Intent(ACTION_PICK_FILE);
      
    intent.setData(Uri.parse("file://"+filename));
    intent.putExtra(EXTRA_TITLE,title);
    intent.putExtra(EXTRA_BUTTON_TEXT, buttontext);
    try
      {
      a.startActivityForResult(intent, REQUEST_CODE_PICK_FILE_OR_DIRECTORY);
      return true;
      } 
    catch(ActivityNotFoundException e)
      {
      return false;
      }
    }
  }

/**
 * When last_args is null, the entry name is restored from the "intent_extra" preference written in
 * onselected.
 */
void send_file_event(String filename)
  {
  log.i("send_file_event "+last_args+"  "+filename);
  if (last_args==null)
    {
    last_args = new String[2];
    last_args[0]=fe.filesystem.preferences_get_string("intent_extra", "");
    }
  last_args[1]=filename;  
  fe.send_event(constants_events.E_MENU, 0,0,0, last_args);    
  }
//*************

boolean onselected(MenuItem item)
  {
  // Item ids are the vector indexes assigned in oncreate, so an out-of-range id returns false.
  int id=item.getItemId();
  if ((id<0)||(id>=datavector.size()))
    return false;
  
  data d=datavector.get(id);
  // Open and save go through the external file picker and finish in send_file_event. Other types
  // send event E_MENU at once.
  if (d.type==MENU_FILE_OPEN)
    {
    if (last_args==null)
      last_args = new String[2];
    last_args[0]=d.name;
    fe.filesystem.preferences_set_string("intent_extra",d.name);
    fe.debug("menu onselected open "+last_args[0]);      
    open_file(default_open_filename,"Open","open");
    return true;
    }
  else if (d.type==MENU_FILE_SAVE)
    {
    if (last_args==null)
      last_args = new String[2];
    fe.filesystem.preferences_set_string("intent_extra",d.name);
    last_args[0]=d.name;
    open_file(default_save_filename,"Save","save");
    return true;
    }
  else
    {
    if (last_args==null)
      last_args = new String[2];
    fe.filesystem.preferences_set_string("intent_extra",d.name);
    last_args[0]=d.name;      
    fe.debug("menu onselected "+d.name+" "+last_args[0]);      
    fe.send_event(constants_events.E_MENU, 0,0,0, last_args);    
    return true;
    }
  }
}
