package at.phk.frontend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_image_if;

import java.io.InputStream;

/**
 * Images from the app's assets. The position of a name in the table that img_set_filenames hands
 * over is its id; an id is loaded on its first use.
 */
public final class image_subsys implements frontend_image_if
{
    final frontend fe;
    String[] filenames = new String[0];
    Bitmap[] bitmaps = new Bitmap[0];
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Rect dst = new Rect();

    image_subsys(frontend f)
    {
        fe = f;
    }

    public void img_set_filenames(String[] names)
    {
        filenames = names.clone();
        grow(names.length);
    }

    private void grow(int n)
    {
        if (n > bitmaps.length)
        {
            Bitmap[] b = new Bitmap[n];
            System.arraycopy(bitmaps, 0, b, 0, bitmaps.length);
            bitmaps = b;
        }
        if (n > filenames.length)
        {
            String[] s = new String[n];
            System.arraycopy(filenames, 0, s, 0, filenames.length);
            filenames = s;
        }
    }

    /**
     * Loads into the id that the name has in the table, or into a new id after it.
     */
    public int img_load(String fn)
    {
        int id = 0;
        while (id < filenames.length && !fn.equals(filenames[id]))
            id++;
        return img_load(fn, id);
    }

    public int img_load(String fn, int slot)
    {
        try (InputStream in = keeper.context.getAssets().open(fn))
        {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null)
                return -1;
            grow(slot + 1);
            filenames[slot] = fn;
            bitmaps[slot] = b;
            return slot;
        }
        catch (Exception e)
        {
            log.e("ERR image not loaded " + fn, e);
            return -1;
        }
    }

    public boolean img_is_loaded(int img)
    {
        return img >= 0 && img < bitmaps.length && bitmaps[img] != null;
    }

    public void img_unload(int img)
    {
        if (img_is_loaded(img))
            bitmaps[img] = null;
    }

    private Bitmap get(int img)
    {
        if (!img_is_loaded(img) && img > 0 && img < filenames.length && filenames[img] != null)
            img_load(filenames[img], img);
        return img_is_loaded(img) ? bitmaps[img] : null;
    }

    public int img_dx(int img)
    {
        Bitmap b = get(img);
        return b == null ? 0 : b.getWidth();
    }

    public int img_dy(int img)
    {
        Bitmap b = get(img);
        return b == null ? 0 : b.getHeight();
    }

    /**
     * Draws the image at its own size.
     */
    public void img_blit(int img, int x, int y)
    {
        Bitmap b = get(img);
        if (b != null)
            fe.mview.canvas.drawBitmap(b, x, y, paint);
    }

    /**
     * Draws the image scaled to w by h.
     */
    public void img_blit(int img, int x, int y, int w, int h)
    {
        Bitmap b = get(img);
        if (b != null)
        {
            dst.set(x, y, x + w, y + h);
            fe.mview.canvas.drawBitmap(b, null, dst, paint);
        }
    }
}
