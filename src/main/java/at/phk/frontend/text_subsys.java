/*
 * Writes text on the frontend view's canvas with a private monospace Paint whose size sets a
 * character cell. text_dx measures one cell from measure_string, and text_dy takes its height from
 * the font metrics. text_write uses these to treat py as the top of the line and to right-align
 * text, and text_set_best_font counts sizes down until a requested grid of cells fits the frontend
 * area. Colour overloads set the colour on this paint through the frontend, so it stays set for
 * later plain writes.
 */
package at.phk.frontend;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import at.phk.frontend_if.frontend_text_if;

public final class text_subsys implements frontend_text_if
{
    frontend fe;
    /**
     * The width of this one-character string is the cell width, and whole strings are measured as
     * that width times their length.
     */
    public static String measure_string="m";

    Paint paint;
    text_subsys(frontend f)
    {
        fe=f;
        paint=new Paint();
        // Monospace makes the single-character width from measure_string hold for every character.
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public void text_write(String str,int px,int py)
    {
        if(str==null) return;
        int fdy=text_dy();

        // drawText takes a baseline y, so shifting down by a full line height makes py act as the
        // top of the text line.
        py+=fdy;

        fe.mview.canvas.drawText(str, px, py, paint);
    }
    public void text_write(String str,int px,int py,int c)
    {
        fe.set_color(c,paint);
        text_write(str,px,py);
    }

    public void text_write(String str,int px,int py,
                           int r,int g,int b)
    {
        fe.set_color(r,g,b,paint);
        text_write(str,px,py);
    }
    public void text_write(String str,int px,int py,
                           int r,int g,int b,int a)
    {
        fe.set_color(r,g,b,a,paint);
        text_write(str,px,py);
    }
    /**
     * A nonzero right is a right edge, and the text is placed to end there. For example,
     * right=100, cell width 8 and "abc" give x=76. c is the colour.
     */
    public void text_write(String str,int x,int y,int c,int right)
    {
        if(right!=0) x=right-text_dx(str);
        text_write(str,x,y,c);
    }

    public void text_write_rotated(
        String str,
        int px,int py,int r,int g,int b,int a,
        int size,float angle
    )
    {
        // save and restore bracket the rotation so later draws are not rotated; the size, colour
        // and alpha set on the paint stay as set here.
        fe.mview.canvas.save();
        text_set_font_size(size);
        paint.setColor(Color.rgb(r,g,b));
        paint.setAlpha(a);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setFilterBitmap(true);
        // The rotation turns about the canvas origin, not about (px,py), so px and py are in the
        // rotated frame.
        fe.mview.canvas.rotate(angle);
        fe.mview.canvas.drawText(str,px,py,paint);
        fe.mview.canvas.restore();
    }

    public void text_set_font_size(int s)
    {
        paint.setTextSize(s);
    }

    public boolean text_set_best_font(int width, int height)
    {
        boolean rc=false;
        fe.debug("set best font "+width+" "+height);
        // The search starts at the size where height lines would fill dy if a line were one pixel
        // per unit of size, then counts down; for example dy=480 and height=20 start at 24.
        int ldy=fe.dy() / height;

        for(int s=ldy;s>0;s--)
        {
            text_set_font_size(s);
            int fdx= text_dx();
            int fdy= text_dy();
            fe.debug(" s "+s+" "+fdx+"  "+fdy);
            // A zero cell size would divide by zero in the fit test below, so the search stops
            // instead.
            if(fdx<=0)
            {
                fe.debug("no fontdx ");
                break;
            }
            if(fdy<=0)
            {
                fe.debug("no fontdy ");
                break;
            }

            // The first size giving at least width columns and height rows wins and stays on the
            // paint; if none fits, the paint keeps the last size tried.
            if( ((fe.dx() / fdx)>=width) && ((fe.dy() / fdy)>=height))
            {
                fe.debug("using size "+s+"  "
                         +fe.dx()+"  "+fdx+"   "+
                         fe.dy()+" "+fdy);
                rc=true;
                break;
            }
        }
        return rc;
    }

    public int text_dx()
    {
        return (int)paint.measureText(measure_string);
    }
    public int text_dy()
    {
        Paint.FontMetricsInt fm=paint.getFontMetricsInt();
        // top is negative, so its absolute value plus bottom and leading gives the full line
        // height, with 2 extra pixels of spacing.
        return Math.abs(fm.top) +fm.bottom+fm.leading+2;
    }
    public int text_dx(String s)
    {
        // A null string counts as width 0, so right alignment in text_write puts x exactly at the
        // right edge.
        return (s==null)?0:text_dx()*s.length();
    }
}
