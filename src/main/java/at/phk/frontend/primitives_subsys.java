/*
 * Draws filled shapes on the frontend view's canvas with the view's shared paint. Overloads that
 * take a colour set it through the frontend and then call the plain rectangle or triangle method,
 * so the colour stays on the paint for later draws. fill covers the whole fe.dx() by fe.dy() area
 * with a rectangle. The scaled polygon call wraps the plain polygon in a canvas translate and
 * scale.
 */
package at.phk.frontend;

import android.graphics.Path;

import at.phk.frontend_if.frontend_primitives_if;

public class primitives_subsys
    implements frontend_primitives_if
{
    frontend fe;
    primitives_subsys(frontend f)
    {
        fe=f;
    }

    /**
     * Buffer reused by the six-coordinate triangle overload, so each call overwrites the same
     * array.
     */
    static private int[]
        triangle_array=
        {
            0,0,  0,0,  0,0
        };

    public void
    draw_polygon(int[] vertex, int x, int y, double sizex, double sizey)
    {
        // Translate comes before scale, so vertices are scaled about the polygon's own origin and
        // then moved; for example vertex (2,3) with size 10,10 at x=5, y=5 lands at (25,35).
        fe.mview.canvas.translate(x,y);
        fe.mview.canvas.scale((float)sizex,(float)sizey);
        draw_polygon(vertex);
        // Resets the canvas matrix to identity; it does not return to a saved matrix.
        fe.mview.canvas.setMatrix(null);
    }
    public void draw_polygon(int[] vxs)
    {
        Path p =new Path();
        // vxs is a flat list of x,y pairs with the first point at indices 0 and 1, so it needs an
        // even length of at least two.
        p.moveTo(vxs[0],vxs[1]);

        for(int loop=2;loop<vxs.length;loop+=2)
            p.lineTo(vxs[loop], vxs[loop+1]);

        // WINDING counts areas where the outline overlaps itself as inside instead of alternating
        // them.
        p.setFillType(Path.FillType.WINDING);
        fe.mview.canvas.drawPath(p,fe.mview.paint);
    }

    public void draw_triangle(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        triangle_array[0]=x1;
        triangle_array[1]=y1;
        triangle_array[2]=x2;
        triangle_array[3]=y2;
        triangle_array[4]=x3;
        triangle_array[5]=y3;

        draw_triangle(triangle_array);
    }

    public void draw_triangle(int[] vertex, int r, int g, int b, int a)
    {
        fe.set_color(r,g,b,a);
        draw_triangle(vertex);
    }
    public void draw_triangle(int[] vertex)
    {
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

    public void draw_line(int mx, int my, int nx, int ny, int c)
    {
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
        // dx and dy are width and height, turned here into the right and bottom edges that
        // Canvas.drawRect expects.
        fe.mview.canvas.drawRect(x,y, x+dx, y+dy,fe.mview.paint);
    }

}
