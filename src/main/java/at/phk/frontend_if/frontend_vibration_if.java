package at.phk.frontend_if;

/**
 * Vibrator control. Every duration, whether single or in a pattern, is a long count of
 * milliseconds.
 */
public interface frontend_vibration_if {

	/** Vibrate the specified number of milliseconds.
	 */
	public void vibrate(long milis);

	/** Vibrate with a given pattern.
	 *
	 * Pass in an array of ints that are the times at which to turn on
	 * or off the vibrator.  The first one is how long to wait before
	 * turning it on, and then after that it alternates.  If you want
	 * to repeat, pass the index into the pattern at which to start the
	 * repeat.
	 */
	public void vibrate_pattern(long[] pattern, int repeat);

    /** Turn the vibrator off.
     */
    public void cancel();

}
