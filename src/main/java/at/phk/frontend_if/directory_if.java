/*
 * A single lookup point for every frontend service. Each getter returns the object that implements
 * one capability. frontend_if extends this interface, so a frontend object is also its own
 * directory.
 */
package at.phk.frontend_if;

public interface directory_if   
{
  /**
   * Each of the 15 getters returns the implementation of one frontend interface.
   */
  public abstract frontend_phone_if                get_phone_if();
  public abstract frontend_location_if             get_location_if();
  public abstract frontend_dialog_if               get_dialog_if();
  public abstract frontend_text_if                 get_text_if();
  public abstract frontend_audio_if                get_audio_if();
  public abstract frontend_shape_if                get_shape_if();
  public abstract frontend_image_if                get_image_if();
  public abstract frontend_timer_if                get_timer_if();
  public abstract frontend_filesystem_if           get_filesystem_if();
  public abstract frontend_menu_if                 get_menu_if();
  public abstract frontend_screen_if               get_screen_if();
  public abstract frontend_system_if               get_system_if();
  public abstract frontend_query_if                get_query_if();
  public abstract frontend_network_if              get_network_if();
  public abstract frontend_vibration_if            get_vibration_if();
  
}
