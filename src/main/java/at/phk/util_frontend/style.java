/*
 * Draws a styled string segment by segment through a text interface, taking each segment's colour
 * from a styles iterator and falling back to a fixed default colour. The string overload wraps a
 * styles object in an iterator and passes it to the iterator overload, which does the drawing.
 */
package at.phk.util_frontend;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_text_if;
import at.phk.strings.styles;

public class style
	{
	
	/**
	 * Colour for segments that carry no presentation; its three numbers are passed on as r, g and
	 * b.
	 */
	final static styles.presentation default_style=new styles.presentation(234,235,236);
	
	public static void text_write(frontend_text_if text, String str, int x, int y, styles sty)
		{
		// A null styles object draws nothing and logs nothing, unlike a null text or iterator
		// below.
		if(sty!=null)
			{
			styles.iterator it=new styles.iterator(sty);
			it.str=str;
			text_write(text, x,y,it);	
			}
		}
		
	public static void text_write(frontend_text_if text, int x, int y, styles.iterator it)
		{
		if(text==null)
			{
			log.e("ERRzdv151 no text ");
			return;
			}
		else if(it==null)
			{
			log.e("ERRzdv152 no iter ");
			return;
			}
		int cursor_x=x;
		int cursor_y=y;
		while(it.iterate())
			{
			styles.presentation p=default_style;
			if(it.current_presentation != null)
				p=it.current_presentation;
	      text.text_write(it.current_string, cursor_x, cursor_y, p.r, p.g, p.b);
			// Segments sit side by side by advancing x by each one's width; a newline flag,
			// checked after the segment is drawn, returns x to the start column and moves down one
			// text line height.
			cursor_x+=text.text_dx(it.current_string);
			if(it.newline)
				{
				cursor_x=x;
				cursor_y+=text.text_dy();
				}
			}
		}

	}
