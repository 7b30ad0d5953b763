/*
 * Android front end for this app. query answers a few request codes itself and hands the rest to
 * frontend.query. phk_init sets the shared text measure string and the layout column setting,
 * fixes the orientation to landscape, then copies each localized label from the string resources
 * into the matching static field of lingua.
 */
package at.phk.tvex;

import android.content.pm.ActivityInfo;
import at.phk.app.layout;
import at.phk.app.lingua;
import at.phk.frontend.frontend;

public class tvex extends frontend 
{
	/**
	 * ret starts at 1; codes 7 and 4 are answered here with 1 and 0, and only codes not listed
	 * reach super.query.
	 */
	public int query ( int q )
	{
		int ret = 1;
		switch ( q )
		{
			case 7:		ret = 1; break;
			case 4:		ret = 0; break;
			case 8:
				// deliberately fails with an index error
				( new String[5] )[10].length();
			break;
			default:
				ret = super.query(q);
			break;
		}
		return ret;
	}

	// act like a main routine
	protected void	phk_init()
	{
		debug ( "phk_init tvex " );
		text.measure_string = getString(R.string.measure_string);
		debug ( "measure_string " + text.measure_string );
		// A non-numeric layout_cols resource makes parseInt throw. The exception is logged, and
		// layout.mindestspalten keeps its earlier value because the assignment never runs.
		try { layout.mindestspalten  = Integer.parseInt(getString(R.string.layout_cols)); }
		catch (Exception e) { debug("layout_cols " + e); }
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// init language
		lingua.about			= getString(R.string.about);
		lingua.back			= getString(R.string.back);
		lingua.boardsize		= getString(R.string.boardsize);
		lingua.changelog		= getString(R.string.changelog);
		lingua.chooseboardsize		= getString(R.string.chooseboardsize);
		lingua.choosetheme		= getString(R.string.choosetheme);
		lingua.choosetype		= getString(R.string.choosetype);
		lingua.classic			= getString(R.string.classic);
		lingua.cont			= getString(R.string.cont);
		lingua.disableaudio		= getString(R.string.disableaudio);
		lingua.down			= getString(R.string.down);
		lingua.enableaudio		= getString(R.string.enableaudio);
		lingua.endgame			= getString(R.string.endgame);
				lingua.goldtext		= getString(R.string.goldtext);
				lingua.help				= getString(R.string.help);
				lingua.help1			= getString(R.string.help1);
				lingua.help2			= getString(R.string.help2);
				lingua.help3			= getString(R.string.help3);
				lingua.help4			= getString(R.string.help4);
		lingua.hint			= getString(R.string.hint);
		lingua.hints			= getString(R.string.hints);
		lingua.left			= getString(R.string.left);
		lingua.manyfixed		= getString(R.string.manyfixed);
		lingua.manyfixed2		= getString(R.string.manyfixed2);
				lingua.mechanical	= getString(R.string.mechanical);
				lingua.mechanical2	= getString(R.string.mechanical2);
		lingua.mechanicalgray		= getString(R.string.mechanicalgray);
		lingua.mechanicalgray2		= getString(R.string.mechanicalgray2);
				lingua.moveall		= getString(R.string.moveall);
		lingua.moves			= getString(R.string.moves);
		lingua.numbers			= getString(R.string.numbers);
		lingua.numbers2			= getString(R.string.numbers2);
				lingua.plain		= getString(R.string.plain);
				lingua.plain2		= getString(R.string.plain2);
				lingua.quit		= getString(R.string.quit);
				lingua.restart		= getString(R.string.restart);
		lingua.right			= getString(R.string.right);
		lingua.score			= getString(R.string.score);
		lingua.settings			= getString(R.string.settings);
		lingua.somefixed		= getString(R.string.somefixed);
		lingua.somefixed2		= getString(R.string.somefixed2);
				lingua.start			= getString(R.string.start);
				lingua.system			= getString(R.string.system);
				lingua.theme			= getString(R.string.theme);
				lingua.time				= getString(R.string.time);
				lingua.type				= getString(R.string.type);
				lingua.up				= getString(R.string.up);
// Each label field is filled from the string resource of the same name, so a new label needs both
// a lingua field and an R.string entry for this method to compile.
lingua.name				= getString(R.string.name);
	}
}
