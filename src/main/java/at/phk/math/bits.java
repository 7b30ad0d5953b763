/*
 * Bit-level helpers on int and long values: single-bit test and set, a binary string form, and
 * packing of 4- or 6-bit fields where field n starts at bit n times the field width.
 */
package at.phk.math;

/**
 * Funktionen für die 32 Bits eines Integers
 */
public final class bits {
	/**
	 * @return True wenn Bit gesetzt ist, false wenn nicht
	 */
	public static boolean test(int value, int index) {
		// Index 31 gives a negative mask, which still tests correctly because the equality
		// compares the whole masked value.
		int v = 1 << index;
		int an = value & v;
		return an == v;
	}

	public static int set(int r, int idx, boolean v) {
		int t = 1 << idx;
		return v ? r | t : r & ~t;
	}

	public static String to_string(int v) {
		StringBuffer sb = new StringBuffer();
		for (int i = 31; i >= 0; i--) {
			if (test(v, i)) {
				sb.append("1");
			} else {
				sb.append("0");
			}
		}
		String s = sb.toString();

		// Leading zeros are cut, so 5 yields "101" and 0 yields an empty string.
		int p = s.indexOf('1');
		if (p < 0) {
			s = "";
		} else {
			s = s.substring(p, s.length());
		}
		return s;
	}

	/**
	 * Copies the low four bits of val into bits group*4 to group*4+3 and keeps all other bits;
	 * set_4bit(0, 1, 10) sets bits 5 and 7, giving 160.
	 */
	public static int set_4bit(int data, int group, int val) {
		int r = data;
		for (int i = 0; i < 4; i++) {
			int v = 1 << ((group * 4) + i);
			int valind = 1 << i;
			if ((val & valind) == valind) {
				r |= v;
			} else {
				r &= ~v;
			}
		}
		return r;
	}

	/**
	 * Inverse of set_4bit: get_4bit(160, 1) reads bits 4 to 7 back as 10.
	 */
	public static int get_4bit(int data, int group) {
		int a = 0;
		for (int i = 0; i < 4; i++) {
			int v = 1 << ((group * 4) + i);
			if ((data & v) == v) {
				a |= 1 << i;
			}
		}
		return a;
	}

	public static int set_6bit(int data, int group, int val) {
		int r = data;
		for (int i = 0; i < 6; i++) {
			int v = 1 << ((group * 6) + i);
			int valind = 1 << i;
			if ((val & valind) == valind) {
				r |= v;
			} else {
				r &= ~v;
			}
		}
		return r;
	}

	public static int get_6bit(int data, int group) {
		int a = 0;
		for (int i = 0; i < 6; i++) {
			int v = 1 << ((group * 6) + i);
			if ((data & v) == v) {
				a |= 1 << i;
			}
		}
		return a;
	}

	/**
	 * Long variant: shifting 1L lets groups 0 to 15 reach all 64 bits.
	 */
	public static long long_set_4bit(long data, long group, long val) {
		long r = data;
		for (long i = 0; i < 4; i++) {
			long v = 1L << ((group * 4) + i);
			long valind = 1L << i;
			if ((val & valind) == valind) {
				r |= v;
			} else {
				r &= ~v;
			}
		}
		return r;
	}

	/**
	 * @param data
	 *            der Wert, der die Vierbitgruppen enthält
	 * @param group
	 *            Index der Vierbitgruppe
	 * @return Liefert den 4-bit Wert der Gruppe
	 */
	public static int long_get_4bit(long data, long group) {
		long a = 0L;
		for (long i = 0L; i < 4L; i++) {
			long v = 1L << (group * 4 + i);
			if ((data & v) == v) {
				a |= 1L << i;
			}
		}
		return (int) a;
	}
}
