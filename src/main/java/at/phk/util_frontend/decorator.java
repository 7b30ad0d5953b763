/*
 * Wraps a frontend so that single interfaces can be swapped out: each of the fifteen getters
 * returns its package-private override field when that is set, otherwise asks the wrapped
 * frontend, and gives null when neither exists. Overrides are assigned straight to the fields by
 * code in the same package, since there are no setters. The lookup runs on every call, so a field
 * changed later takes effect on the next get.
 */
package at.phk.util_frontend;

import at.phk.frontend.frontend;
import at.phk.frontend_if.directory_if;
import at.phk.frontend_if.frontend_audio_if;
import at.phk.frontend_if.frontend_dialog_if;
import at.phk.frontend_if.frontend_filesystem_if;
import at.phk.frontend_if.frontend_image_if;
import at.phk.frontend_if.frontend_location_if;
import at.phk.frontend_if.frontend_menu_if;
import at.phk.frontend_if.frontend_network_if;
import at.phk.frontend_if.frontend_phone_if;
import at.phk.frontend_if.frontend_query_if;
import at.phk.frontend_if.frontend_screen_if;
import at.phk.frontend_if.frontend_shape_if;
import at.phk.frontend_if.frontend_system_if;
import at.phk.frontend_if.frontend_text_if;
import at.phk.frontend_if.frontend_timer_if;
import at.phk.frontend_if.frontend_vibration_if;

public final class decorator implements directory_if
	{
	
	/**
	 * Fallback for every interface that is not overridden; it stays null with the no-argument
	 * constructor, and then every unset interface comes back as null.
	 */
	private frontend fe=null;
	
	/**
	 * Package-private, like the other constructor, so only this package can build a decorator;
	 * built this way it serves only the override fields.
	 */
	decorator()
		{
		}
	
	decorator(frontend f)
		{
		// Set only here and never changed afterwards, so the wrapped frontend is fixed for the
		// decorator's lifetime.
		fe=f;
		}
	
	/**
	 * Override fields: a non-null value wins over the wrapped frontend's interface, and setting it
	 * back to null restores delegation to the frontend.
	 */
	frontend_audio_if		audio=null;
	frontend_dialog_if		dialog=null;
	frontend_filesystem_if	filesystem=null;
	frontend_image_if		image=null;
	frontend_location_if	location=null;
	frontend_menu_if		menu=null;
	frontend_network_if		network=null;
	frontend_phone_if		phone=null;
	frontend_query_if		query=null;
	frontend_screen_if		screen=null;
	frontend_shape_if		shape=null;
	frontend_system_if		system=null;
	frontend_text_if		text=null;
	frontend_timer_if		timer=null;
	frontend_vibration_if	vibration=null;
	
	/**
	 * Nothing is cached, so an override assigned after construction is seen on the very next call;
	 * every getter below follows this same override-then-frontend-then-null order.
	 */
	public frontend_audio_if get_audio_if()
		{ return audio!=null ? audio : (fe!=null ? fe.get_audio_if() : null ); }
		
	public frontend_dialog_if get_dialog_if()
		{ return dialog!=null ? dialog : (fe!=null ? fe.get_dialog_if() : null ); }
	
	public frontend_image_if get_image_if()
		{ return image!=null ? image : (fe!=null ? fe.get_image_if() : null ); }
			
	public frontend_filesystem_if get_filesystem_if()
		{ return filesystem!=null ? filesystem : (fe!=null ? fe.get_filesystem_if() : null ); }
		
	public frontend_location_if get_location_if()
		{ return location!=null ? location : (fe!=null ? fe.get_location_if() : null ); }
	
	public frontend_menu_if get_menu_if()
		{ return menu!=null ? menu : (fe!=null ? fe.get_menu_if() : null ); }
			
	public frontend_network_if get_network_if()
		{ return network!=null ? network : (fe!=null ? fe.get_network_if() : null ); }
			
	public frontend_phone_if get_phone_if()
		{ return phone!=null ? phone : (fe!=null ? fe.get_phone_if() : null ); }
		
	public frontend_query_if get_query_if()
		{ return query!=null ? query : (fe!=null ? fe.get_query_if() : null ); }
		
	public frontend_screen_if get_screen_if()
		{ return screen!=null ? screen : (fe!=null ? fe.get_screen_if() : null ); }
		
	public frontend_shape_if get_shape_if()
		{ return shape!=null ? shape : (fe!=null ? fe.get_shape_if() : null ); }
		
	public frontend_system_if get_system_if()
		{ return system!=null ? system : (fe!=null ? fe.get_system_if() : null ); }
		
	public frontend_text_if get_text_if()
		{ return text!=null ? text : (fe!=null ? fe.get_text_if() : null ); }
		
	public frontend_timer_if get_timer_if()
		{ return timer!=null ? timer : (fe!=null ? fe.get_timer_if() : null ); }
	
	public frontend_vibration_if get_vibration_if()
		{ return vibration!=null ? vibration : (fe!=null ? fe.get_vibration_if() : null ); }
		
	}
