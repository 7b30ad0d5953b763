/*
 * Declares drawing calls for lines, a triangle, rectangles, polygons and area fills, most
 * overloaded by how colour is given: none, one int, separate red, green and blue values, those
 * plus alpha, or an rgba array. Rect is a TypedObject that holds a position and an extent.
 */
package at.phk.frontend_if;

public interface frontend_shape_if {

	/*
	 * for the time being only rgb encoding
	 * 
	 * 
	 */
	public void draw_line(int x, int y, int dx, int dy);
	public void draw_line(int x, int y, int dx, int dy, int color);
	public void draw_line(int x, int y, int dx, int dy, int red, int green, int blue);
	public void draw_line(int x, int y, int dx, int dy, int red, int green, int blue, int alpha);
	
	public void draw_triangle(int x, int y, int dx, int dy, int dx1, int dy1);
	
	public void draw_rectangle(int x, int y, int dx, int dy);
	public void draw_rectangle(int x, int y, int dx, int dy, int color);
	public void draw_rectangle(int x, int y, int dx, int dy, int red, int green, int blue);
	public void draw_rectangle(int x, int y, int dx, int dy, int red, int green, int blue, int alpha);
	public void draw_rectangle(int x, int y, int dx, int dy, int[] rgba);
	
	public void draw_polygon(int[] points);
	public void draw_polygon(int[] points, int dx, int dy, double x_scale, double y_scale);
	/**
	 * Same as the previous overload, but with integer scale factors instead of doubles.
	 */
	public void draw_polygon(int[] points, int dx, int dy, int x_scale, int y_scale);
	
	public void fill(int red, int green, int blue);
	public void fill(int red, int green, int blue, int alpha);
	public void fill(int[] rgba);
	
	
	public static class Rect extends frontend_if.TypedObject
	{
		/**
		 * Package-private, so these fields can be read only from inside at.phk.frontend_if.
		 */
		int x,y,dx,dy;
		
		public Rect(int ax, int ay, int adx, int ady)
		{
			// Sets the type field inherited from TypedObject to 1.
			type = 1;
			x = ax;	y = ay;
			dx = adx;
			dy = ady;
		}
	}
}
