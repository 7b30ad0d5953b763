package at.phk.frontend_if;

/** 
 *
 *
 * for platform,font and session specific output, not for general 
 * graphics display text
 * we use (kind of) the same system as for images
 * text_set_font sets the current font, based on the properties
 * and gives an id, 
 * can be used with img_dxdy
 * 
 * the font should be visible to all images,
 *
 * also:
 * set* find best font given dx and dy of an area 
 * and things like *_dx text_dy and text_write can be called
 * in a very safe way, with 0 or -1 if call to text_set_font 
 * was not made
 *
 *
*/ 
public interface frontend_text_if extends frontend_textdxdy_if {
	
	/**
	 * Each overload writes text at x,y. Colour is given as one int or as separate channel values,
	 * optionally with alpha. A nonzero right places the text to end at that x instead.
	 */
	public void text_write(String text, int x, int y, int red, int green, int blue);
	public void text_write(String text, int x, int y, int red, int green, int blue, int alpha);
	public void text_write(String text, int x, int y, int color);
	public void text_write(String text, int x, int y, int color, int right);
	
	/** try to find the best font for a given height/dy, according 
	 * to the current font features
	 * and set it as current font. 
	 * if a font match was found, return true,
	 * otherwise return false.
	 */
	public boolean text_set_best_font(int xwidth, int dy);
	
}
