/*
 * Draws rectangles and polygons on the frontend view's canvas with its shared paint, and inherits
 * any other frontend_shape_if methods from frontend_empty. The colour overloads set the paint
 * colour through the frontend before the plain call, so the colour stays set afterwards. fill
 * paints the whole fe.dx() by fe.dy() area.
 */
package at.phk.frontend;

import android.graphics.Path;

import at.phk.frontend_if.frontend_empty;
import at.phk.frontend_if.frontend_shape_if;

public class shape_subsys
    extends frontend_empty
    implements frontend_shape_if
{
    frontend fe;
    shape_subsys(frontend f)
    {
        fe=f;
    }

    public void fill(int[] c)
    {
        draw_rectangle(0, 0, fe.dx(),fe.dy(), c);
    }
    public void fill(int r, int g, int b)
    {
        draw_rectangle(0, 0, fe.dx(),fe.dy(), r, g, b);
    }
    public void fill(int r, int g, int b, int a)
    {
        draw_rectangle(0, 0, fe.dx(),fe.dy(), r,g,b,a);
    }


    public void draw_rectangle(int x, int y, int dx, int dy, int r, int g, int b,int a)
    {
        fe.set_color(r,g,b,a);
        draw_rectangle(x,y,dx,dy);
    }
    public void draw_rectangle(int x, int y, int dx, int dy, int r, int g, int b)
    {
        fe.set_color(r,g,b);
        draw_rectangle(x,y, dx, dy);
    }
    public void draw_rectangle(int x, int y, int dx, int dy, int c)
    {
        fe.set_color(c);
        draw_rectangle(x,y, dx, dy);
    }
    public void draw_rectangle(int x, int y, int dx, int dy, int[] color)
    {
        fe.set_color(color); draw_rectangle(x,y, dx, dy);
    }
    public void draw_rectangle(int x, int y, int dx, int dy)
    {
        // Turns width and height into the right and bottom edges that drawRect takes.
        fe.mview.canvas.drawRect(x,y, x+dx, y+dy,fe.mview.paint);
    }

  
    
	public void draw_polygon(int[] vxs,int x, int y, int sx, int sy)
	{
		// Integer scale factors are widened and passed to the double overload, so sx=2 scales by
		// 2.0.
		draw_polygon(vxs, x, y, (double)sx, (double)sy);
	}
	
    public void draw_polygon(int[] vxs,int x, int y, double sx, double sy)
    {
        // The canvas matrix is reset to identity after drawing rather than restored, so the
        // polygon is the only thing drawn with this translate and scale.
        fe.mview.canvas.translate(x,y);
        fe.mview.canvas.scale((float)sx,(float)sy);
        draw_polygon(vxs);
        fe.mview.canvas.setMatrix(null);
    }

    public void draw_polygon(int[] vxs)
    {
        Path p =new Path();
        // vxs holds x,y pairs in a flat array and needs an even length of at least two.
        p.moveTo(vxs[0],vxs[1]);

        for(int loop=2;loop<vxs.length;loop+=2)
            p.lineTo(vxs[loop], vxs[loop+1]);

        p.setFillType(Path.FillType.WINDING);
        fe.mview.canvas.drawPath(p,fe.mview.paint);
    }
}
