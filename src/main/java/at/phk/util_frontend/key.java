package at.phk.util_frontend;

import at.phk.math.direction123;
import at.phk.math.direction789;

public class key
	{
	
	public static final  int key_from_direction789(int d)
		{
		return  key_from_movement( direction789.to_x(d), direction789.to_y(d) );
		}
	
	public static final  int key_from_direction123(int d)
		{
		return  key_from_movement( direction123.to_x(d), direction123.to_y(d) );
		}
	
	//keypad codes 101..109, the center maps to 203
	public static final  int key_from_movement(int x, int y)
		{
		if(x==-1)
			{
			if(y==-1)return 101;
			if(y== 0)return 104;
			if(y== 1)return 107;
			}
		if(x== 0)
			{
			if(y==-1)return 102;
			if(y== 0)return 203;
			if(y== 1)return 108;
			}
		if(x== 1)
			{
			if(y==-1)return 103;
			if(y== 0)return 106;
			if(y== 1)return 109;
			}
		return 0;
		}

	
	/**
	 * Inverse of key_from_movement. The center key 203 and unknown codes both give 0, so they
	 * cannot be told apart here.
	 */
	public static int key_to_movement_x( int keycode )
		{
		switch(keycode)
			{
			case 101	 : return -1;
			case 104	 : return -1;
			case 107	 : return -1;
			case 102	 : return 0;
			case 103	 : return 1;
			case 106	 : return 1;
			case 109	 : return 1;
			case 108	 : return 0;
			default: return 0;
			}
		}


	public static int key_to_movement_y( int keycode )
		{
		switch(keycode)
			{
			case 101	 : return -1;
			case 104	 : return 0;
			case 107	 : return 1;
			case 102	 : return -1;
			case 103	 : return -1;
			case 106	 : return 0;
			case 109	 : return 1;
			case 108	 : return 1;
			default: return 0;
			}
		}
	
	}
