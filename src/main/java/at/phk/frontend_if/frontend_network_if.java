/*
 * Minimal network access: open takes an address, and read returns the content there as a string.
 */
package at.phk.frontend_if;

public interface frontend_network_if 
{
  public void open(String address);
  public String read(String address);
}
