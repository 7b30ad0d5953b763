package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * STAND-IN for the ad network's banner, which is not rebuilt here. It fetches and shows no ads:
 * it is a plain banner that shows the keywords it was asked for, or is hidden.
 */
public class ad_view extends TextView
{
    private String keywords;

    public ad_view(Context c)
    {
        super(c);
        setBackgroundColor(Color.rgb(40, 40, 40));
        setTextColor(Color.WHITE);
        setPadding(8, 4, 8, 4);
        hide();
    }

    public void show(String k)
    {
        keywords = k;
        setText("Ad: " + k);
        setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        keywords = null;
        setVisibility(View.GONE);
    }

    /**
     * The keywords of the ad shown now, or null while hidden.
     */
    public String get_keywords()
    {
        return keywords;
    }
}
