package at.phk.math;

/**
 * normal arithmetic operations done with operation overflow checks to make sure the result of these operations won't be
 * ridiculous
 */
public final class overflow_safe {
	/**
	 * This is for 32bit signed integers only!
	 * 
	 * @param a
	 *            first addend
	 * @param b
	 *            second addend
	 * @return true wenn ein Überlauf auftrat
	 */
	public static boolean had_add_overflow(int a, int b) {
		return had_add_overflow(a, b, a + b);
	}

	/**
	 * @param a
	 *            first addend
	 * @param b
	 *            second addend
	 * @param r
	 *            result
	 */
	public static boolean had_add_overflow(int a, int b, int r) {
		if (a > 0) {
			return b > 0 && r < 0;
		} else {
			return b < 0 && r >= 0;
		}
	}

	/**
	 * @param a
	 *            Minuend
	 * @param b
	 *            Subtrahend
	 */
	public static boolean had_sub_overflow(int a, int b) {
		return had_sub_overflow(a, b, a - b);
	}

	/**
	 * @param a
	 *            Minuend
	 * @param b
	 *            Subtrahend
	 * @param r
	 *            result
	 */
	public static boolean had_sub_overflow(int a, int b, int r) {
		if (a >= 0) {
			return b < 0 && r < 0;
		} else {
			return b > 0 && r > 0;
		}
	}

	/**
	 * @param a
	 *            first factor
	 * @param b
	 *            second factor
	 */
	public static boolean had_mult_overflow(int a, int b) {
		return had_mult_overflow(a, b, a * b);
	}

	/**
	 * @param a
	 *            first factor
	 * @param b
	 *            second factor
	 * @param r
	 *            my result
	 */
	public static boolean had_mult_overflow(int a, int b, int r) {
		boolean ret = false;

		if (a != 0 && b != 0 && a != 1 && b != 1) {
			if (a > b) {
				ret = had_mult_overflow(b, a, r);
			} else {
				if (a < 0) {
					if (b < 0) {
						ret = a < Integer.MAX_VALUE / b;
					} else if (b > 0) {
						ret = Integer.MIN_VALUE / b > a;
					}
				} else if (a > 0) {
					ret = a > Integer.MAX_VALUE / b;
				}
			}
		}
		return ret;
	}

}
