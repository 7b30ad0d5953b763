/*
 * A smaller storage contract. It offers load, save, listing by area, integer preferences and a
 * timestamp by name, but no delete.
 */
package at.phk.frontend_if;

public interface frontend_loadsave_if 
{
  /**
   * Area codes 1–5 have the same values as the FS_ codes in frontend_filesystem_if.
   */
  public final static int FS_PRIVATE_STATE = 1;
  public final static int FS_PUBLIC_STATE = 2;
  public final static int FS_PUBLIC_EXTERNAL = 3;
  public final static int FS_PACKAGE_DATA = 4;
  public final static int FS_CACHE = 5;

  public byte[] load(String file);
  public byte[] load(String file, boolean c);
  public byte[] load(String file, int area); 
  public boolean save(String file, byte[] data);
  public boolean save(String file, byte[] data, boolean c); 
  public boolean save(String file, byte[] data, int area); 
  /**
   * Listing is only offered per area.
   */
  public String[] list(String dir, int area); 

  public int preferences_get_int(String var, int def);
  public void preferences_set_int(String var, int value);

  public long storage_timestamp(String file);
}
