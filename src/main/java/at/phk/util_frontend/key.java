/*
 * Converts between movement steps and direction key codes. Direction values from direction789 or
 * direction123 are first turned into x/y steps and then into a key, while key_to_movement_x and
 * key_to_movement_y turn a key back into its two steps. Steps run from -1 to 1 on each axis, with
 * y growing downward.
 */
package at.phk.util_frontend;

import at.phk.frontend_if.constants_events;
import at.phk.math.direction123;
import at.phk.math.direction789;

public class key
	{
	
	/**
	 * Both direction types go through the same step mapping, so they produce identical keys for
	 * the same step pair.
	 */
	public static final  int key_from_direction789(int d)
		{
		return  key_from_movement( direction789.to_x(d), direction789.to_y(d) );
		}
	
	public static final  int key_from_direction123(int d)
		{
		return  key_from_movement( direction123.to_x(d), direction123.to_y(d) );
		}
	
	//keypad codes K_DIR_NW..K_DIR_SE, the center maps to K_ENTER
	public static final  int key_from_movement(int x, int y)
		{
		// y -1 is north and y 1 is south; a step outside -1..1 on either axis falls through to
		// K_NONE. For example, x 1 and y -1 give K_DIR_NE, and 0, 0 gives K_ENTER.
		if(x==-1)
			{
			if(y==-1)return constants_events.K_DIR_NW;
			if(y== 0)return constants_events.K_DIR_W;
			if(y== 1)return constants_events.K_DIR_SW;
			}
		if(x== 0)
			{
			if(y==-1)return constants_events.K_DIR_N;
			if(y== 0)return constants_events.K_ENTER;
			if(y== 1)return constants_events.K_DIR_S;
			}
		if(x== 1)
			{
			if(y==-1)return constants_events.K_DIR_NE;
			if(y== 0)return constants_events.K_DIR_E;
			if(y== 1)return constants_events.K_DIR_SE;
			}
		return constants_events.K_NONE;
		}

	
	/**
	 * Inverse of key_from_movement. The center key K_ENTER and unknown codes both give 0, so they
	 * cannot be told apart here.
	 */
	public static int key_to_movement_x( int keycode )
		{
		// Paired with key_to_movement_y, it gives back exactly the step that key_from_movement
		// turned into each of the eight direction keys, for example K_DIR_SW gives x -1.
		switch(keycode)
			{
			case constants_events.K_DIR_NW	 : return -1;
			case constants_events.K_DIR_W	 : return -1;
			case constants_events.K_DIR_SW	 : return -1;
			case constants_events.K_DIR_N	 : return 0;
			case constants_events.K_DIR_NE	 : return 1;
			case constants_events.K_DIR_E	 : return 1;
			case constants_events.K_DIR_SE	 : return 1;
			case constants_events.K_DIR_S	 : return 0;
			default: return 0;
			}
		}


	/**
	 * Follows the same downward y as key_from_movement: K_DIR_N gives -1, K_DIR_SW gives 1, and
	 * any other key gives 0.
	 */
	public static int key_to_movement_y( int keycode )
		{
		switch(keycode)
			{
			case constants_events.K_DIR_NW	 : return -1;
			case constants_events.K_DIR_W	 : return 0;
			case constants_events.K_DIR_SW	 : return 1;
			case constants_events.K_DIR_N	 : return -1;
			case constants_events.K_DIR_NE	 : return -1;
			case constants_events.K_DIR_E	 : return 0;
			case constants_events.K_DIR_SE	 : return 1;
			case constants_events.K_DIR_S	 : return 1;
			default: return 0;
			}
		}
	
	}
