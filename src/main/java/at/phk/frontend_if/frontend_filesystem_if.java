/*
 * Byte-level file access split into numbered storage areas, plus integer preferences. Each load,
 * save, list and timestamp call comes in overloads that take a file name alone, with a boolean
 * flag, or with an area code.
 */
package at.phk.frontend_if;

public interface frontend_filesystem_if 
{
  // well defined areas
  public final static int DEFAULT_AREA    = 1;
  /**
   * DEFAULT_AREA and FS_PRIVATE_STATE share the value 1, so the default area is the private-state
   * area.
   */
  public final static int FS_PRIVATE_STATE= 1;
  public final static int FS_PUBLIC_STATE = 2;
  public final static int FS_PUBLIC_EXTERNAL = 3;
  public final static int FS_PACKAGE_DATA  = 4;
  public final static int FS_CACHE = 5;

  /**
   * load and save work on whole byte arrays.
   */
  public byte[] load(String file);
  public byte[] load(String file, boolean c);
  public byte[] load(String file, int area);
  public long storage_timestamp(String file);
  public long storage_timestamp(String file, int area);
  public long storage_timestamp(String file, boolean c);

  public boolean save(String file, byte[] data);
  public boolean save(String file, byte[] data, boolean c);
  public boolean save(String file, byte[] data, int area);
  public boolean delete(String file, int area);

  public String[] list(String dir);
  public String[] list(String dir, boolean c);
  public String[] list(String dir, int area);

  /**
   * Returns def when no value has been stored under var.
   */
  public int preferences_get_int(String var, int def);
  public void preferences_set_int(String var, int value);
}
