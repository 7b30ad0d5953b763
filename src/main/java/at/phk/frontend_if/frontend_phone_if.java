/*
 * Phone properties looked up by numeric code through data_query_if. names maps each code to its
 * constant name for printing. phone_query wraps a data_query_if held in dataobj, offers typed
 * getters and can dump every property as text. That field must be set before any call, because
 * each method dereferences it.
 */
package at.phk.frontend_if;

import at.phk.general.data_query_if;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public interface frontend_phone_if extends data_query_if
{
  /**
   * Codes 0–19 also index names, so names[code] is the code's own name. For example, names[5] is
   * "PHONE_NUMBER".
   */
  public final int PHONE_NONE                  = 0;
  public final int PHONE_AVAILABLE             = 1;
  public final int PHONE_ALLOWED               = 2;
  public final int PHONE_DEVICE_ID             = 3;
  public final int PHONE_DEVICE_SOFTWAREVERSION             = 4;
  public final int PHONE_NUMBER                = 5;
  public final int PHONE_OPERATOR              = 6;
  public final int PHONE_OPERATOR_NAME         = 7;
  public final int PHONE_COUNTRY               = 8;
  public final int PHONE_SIM_COUNTRY           = 9;
  public final int PHONE_SIM_OPERATOR          = 10;
  public final int PHONE_SIM_OPERATOR_NAME     = 11;
  public final int PHONE_SIM_SERIAL_NUMBER     = 12;
  public final int PHONE_SUBSCRIBER_ID         = 13;
  public final int PHONE_VOICEMAIL_TAG         = 14;
  public final int PHONE_VOICEMAIL_NUMBER      = 15;
  public final int PHONE_ROAMING               = 16;
  public final int PHONE_ICCCARD               = 17;
  public final int PHONE_CELLLOCATION          = 18;
  public final int PHONE_LAST                  = 19;

  /**
   * The order must match the PHONE_ codes exactly; inserting a code without a matching name shifts
   * every later label.
   */
  public final static String names[] = { 
    "PHONE_NONE",                    
    "PHONE_AVAILABLE",               
    "PHONE_ALLOWED",                 
    "PHONE_DEVICE_ID",               
    "PHONE_DEVICE_SOFTWAREVERSION",  
    "PHONE_NUMBER",                  
    "PHONE_OPERATOR",                
    "PHONE_OPERATOR_NAME",           
    "PHONE_COUNTRY",                 
    "PHONE_SIM_COUNTRY",             
    "PHONE_SIM_OPERATOR",            
    "PHONE_SIM_OPERATOR_NAME",       
    "PHONE_SIM_SERIAL_NUMBER",       
    "PHONE_SUBSCRIBER_ID",           
    "PHONE_VOICEMAIL_TAG",           
    "PHONE_VOICEMAIL_NUMBER",        
    "PHONE_ROAMING",                 
    "PHONE_ICCCARD",                 
    "PHONE_CELLLOCATION",            
    "PHONE_LAST"};                   

  /**
   * Has no constructor that sets dataobj, so a subclass or same-package code must assign it first.
   */
  public static class phone_query
  {
    /**
     * Source of all property values. It is read on every call, never cached.
     */
    protected data_query_if dataobj;

    public String get_device_id()
    {
      return dataobj.get_string(PHONE_DEVICE_ID);
    }

    public String get_operator()
    {
      return dataobj.get_string(PHONE_OPERATOR);
    }

    /**
     * Only an int value of exactly 1 counts as true.
     */
    public boolean is_available()
    {
      return dataobj.get_int(PHONE_AVAILABLE) == 1;
    }

    public boolean is_allowed()
    {
      return dataobj.get_int(PHONE_ALLOWED) == 1;
    }

    /**
     * Builds the whole listing in memory first, then prints it to standard output in one call.
     */
    public void list_all() throws IOException
    {
      StringWriter out = new StringWriter();
      list_all(out);
      System.out.println(out.toString());
    }

    /**
     * Writes a header line, one line per code and an end marker. Each line shows the code, its
     * name and the value.
     */
    public void list_all(Writer sw) throws IOException
    {
      int i;
      sw.write("phone_if list_all " + PHONE_LAST + "\n");
      // Starts at 1 and stops before PHONE_LAST, so PHONE_NONE and PHONE_LAST are never printed,
      // leaving codes 1–18.
      for (i=1; i<PHONE_LAST; i++)
        {
          sw.write("  " + i + "  " + names[i] + ": ");
          String s = dataobj.get_string(i);
          // A property with a string value prints that string. Otherwise its int value is printed,
          // so every code shows something.
          if (s != null)
            sw.write(dataobj.get_string(i));
          else
            sw.write("" + dataobj.get_int(i));

          sw.write("\n");

        }
      sw.write("--- end \n");
    }
  }

  /**
   * Receives phone events as an event code, a type and an optional string.
   */
  public interface listener
  {
    public void phone_event(int event, int type, String data);
  }
}
