package at.phk.frontend_if;

import at.phk.debug.log;
import at.phk.strings.split;

import java.util.Vector;

/** 
 * union and shared behaviour for all frontends
 */
public final class util_frontend {

	/** 
	 * tiled blit of one image to fill the whole given rectangle
	 */
	public static void tiled_blit(frontend_image_if fe, int destx, int desty, int destdx, int destdy, int imageid)
	{
		int imgx = fe.img_dx(imageid);
		int imgy = fe.img_dy(imageid);
		
		// A zero or negative image size would never advance the loops below, so nothing is drawn
		// unless both sizes are positive.
		if ((imgx > 0) && (imgy > 0))
		{
			// Tiles start at the top-left corner, and the last column or row may overhang. For
			// example, a width of 50 with 16 px tiles blits at offsets 0, 16, 32 and 48.
			for (int x=destx; x<destx+destdx; x+=imgx)
				for (int y=desty; y<desty+destdy; y+=imgy)
					fe.img_blit(imageid, x, y);
		}
	}
	
	
	/** 
	 * look at a certain key code and for buttons for direction movement and
	 * return 1 for right/down, 0 for no movement and -1 for left/up
	 */
	public static int key_to_movement_x(int keycode)
	{
		// Any key code not listed gives 0.
		int r = 0;
		switch (keycode)
		{
			case constants_events.K_LEFT:		r = -1;		break;
			case constants_events.K_RIGHT:		r = 1;		break;
			case constants_events.K_DOWN:		r = 0;		break;
			case constants_events.K_UP:		r = 0;		break;
			case constants_events.K_DIR_SW:		r = -1;		break;
			case constants_events.K_DIR_SE:		r = 1;		break;
			case constants_events.K_DIR_NW:		r = -1;		break;
			case constants_events.K_DIR_NE:		r = 1;		break;
		}
		return r;
	}
	
	/**
	 * @see key_to_movement_x
	 */
	public static int key_to_movement_y(int keycode)
	{
		int r = 0;
		switch (keycode)
		{
			case constants_events.K_LEFT:		r = 0;		break;
			case constants_events.K_RIGHT:		r = 0;		break;
			case constants_events.K_DOWN:		r = 1;		break;
			case constants_events.K_UP:		r = -1;		break;
			case constants_events.K_DIR_SW:		r = 1;		break;
			case constants_events.K_DIR_SE:		r = 1;		break;
			case constants_events.K_DIR_NW:		r = -1;		break;
			case constants_events.K_DIR_NE:		r = -1;		break;
		}
		return r;
	}
	
	/**
	 * get the width of a group of images blitted next to another 
	 */
	public static int get_image_dx(frontend_image_if ii, int[] images)
	{
		// A null array gives 0. Widths are summed without spacing.
		int ir_dx = 0;
		if (images != null)
		{
			for (int i=0; i<images.length; i++)
			{
				int dx = ii.img_dx(images[i]);
				ir_dx += dx;
			}
		}
		return ir_dx;
	}


	public static int get_image_max_dy(frontend_image_if ii, int[] images)
	{
		// A null or empty array gives 0.
		int max = 0;
		if (images != null)
		{
			for (int i=0; i<images.length; i++)
			{
				int dy = ii.img_dy(images[i]);
				if (dy > max) 	max = dy;
			}
		}
		return max;
	}



	/**
	 * write text from bottom to area between must be below and bottom.
	 */
	public static boolean write_from_bottom(frontend_text_if text, String str, int color, int mustbebelow, int bottom, int startx, int sizex)
	{
		boolean r = false;
		// The line pitch is the font height plus 2 pixels. A pitch of 2 or less means no height is
		// known, which is logged, and nothing is written.
		int fdy = text.text_dy() + 2;

		if (fdy <= 2)
		{
			log.error("ERRzdv106 text with no size in write_from_bottom");
		}

		else
		{
			// Returns false and writes nothing when the text does not fit between mustbebelow and
			// bottom.
			int availabley = bottom - mustbebelow;


			if (availabley >= fdy)
			{

				if (text.text_dx(str) <= sizex)
				{
					// A single line sits one pitch above bottom. For example, bottom 100 and font
					// height 12 give y 86.
					int y = bottom - fdy;

					text.text_write(str, startx, y, color);
					r = true;
				}
				else
				{

					Vector<String> lines = split.splitstring(str, sizex, text);

					int linecount = lines.size();

					if (availabley >= fdy * linecount)
					{
						// Wrapped lines are stacked upward from bottom. For example, 3 lines at
						// pitch 14 with bottom 100 start at y 58.
						int y = bottom - (fdy * linecount);
						int i;

						for (i=0;i<linecount; i++)
						{
							text.text_write(lines.elementAt(i), startx,(i*fdy)+y, color);
						}

						r = true;
					}
				}
			}
		}

		return r;
	}


	/**
	 * Long-press state: the press position and time, plus the latest event position. A press
	 * counts once delay ms have passed and the pointer stayed within max_movement on each axis.
	 */
	public static class longclick_helper
	{
		public static final int default_delay = 1000;

		public long 	last_click_timestamp;
		public int 		last_click_x;
		public int 		last_click_y;
		public int 		last_event_x;
		public int 		last_event_y;
		public int		last_event;
		public int 		delay;
		public int 		max_movement;
		public boolean	ignore_this_touch;

		public longclick_helper()
		{
			last_click_timestamp = -1;
			delay = default_delay;
			max_movement = 10;
			last_click_x = last_click_y = -1;
			last_event_x = last_event_y = -1;
			last_event = constants_events.E_NONE;
			ignore_this_touch = false;
		}

		public boolean do_we_trigger(long now)
		{
			// Never true while E_RELEASE is the latest event. Movement is checked per axis, so
			// drift up to max_movement on both axes still passes.
			return 	((last_event != constants_events.E_RELEASE) &&
						(now - last_click_timestamp >= delay) &&
							(Math.abs(last_event_x - last_click_x) <= max_movement) &&
								(Math.abs(last_event_y - last_click_y) <= max_movement));
		}
	}

	/**
	 * Filters touch events. A timer started on E_CLICK sends an E_RELEASE event with param1
	 * K_BUTTON1 at the last position when the press lasted long enough.
	 */
	public static class longclick_helper_extended implements frontend_timer_if.listener
	{

		private final frontend_system_if system;
		private final frontend_timer_if timer;
		private longclick_helper longclick;


		public longclick_helper_extended(frontend_system_if fs, frontend_timer_if ft)
		{
			longclick = new longclick_helper();
			timer = ft;
			system = fs;
		}

		/*
		 * timeout, probably a long click, but not necessarily - further up
		 * the events will continue
		 */
		@Override
		public void timer_event()
		{

			// check clicks
			if (longclick.do_we_trigger(system.time()))
			{
				system.send_event(constants_events.E_RELEASE, constants_events.K_BUTTON1, longclick.last_event_x, longclick.last_event_y, null);
				// After the sent event, every incoming event is swallowed until the next E_RELEASE
				// arrives.
				longclick.ignore_this_touch = true;
			}

		}

		/*
		 * return value true: is normal event main canvas can handle
		 * false: filter out this event
		 */
		public boolean event(int type, int param1, int param2, int param3)
		{
			// Returns false for every event while ignoring, including the E_RELEASE that ends ignoring.
			boolean r = false;

			if (longclick.ignore_this_touch)
			{
				if (type == constants_events.E_RELEASE) 		// we reached the end..a dragged touch we are
										// responsible for, calm down things will return
										// to normal behaviour in a little while.
				{
					longclick.ignore_this_touch = false;
				}
			}
			else
			{

				// regular code
				longclick.last_event_x = param2;
				longclick.last_event_y = param3;
				longclick.last_event = type;

				if (type == constants_events.E_CLICK) 		// down - set the timer
				{
					longclick.last_click_x = param2;
					longclick.last_click_y = param3;
					longclick.last_click_timestamp = system.time();
					// Starts the delay timer with this object as its callback.
					timer.timer(longclick.delay, this);
				}

				r = true;
			}

			return r;
		}
	}
}
