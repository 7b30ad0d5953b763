/*
 * Location provider: update refreshes the position, and get_last returns the most recent fix.
 */
package at.phk.frontend_if;

public interface frontend_location_if 
{
  public abstract boolean update();
  public abstract Data get_last();
  public class Data
  {
    public double latitude;
    public double longitude;
    public double altitude;
    public double bearing;
    public double speed;
    public double accuracy;
    public double time;

    /**
     * Starts false. Fields of a fix should only be trusted once valid is true.
     */
    public boolean valid = false;
  }
}
