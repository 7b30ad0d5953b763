package at.phk.math;

/**
 * Very simple direction numbering as on the number pad of a mobile phone
 * 
 * <pre>
 * 
 * 789
 * 4 6
 * 123
 * </pre>
 */
public final class direction789 {
	public static final int NONE = 0;
	public static final int SW = 1;
	public static final int S = 2;
	public static final int SE = 3;
	public static final int W = 4;
	public static final int C = 5;
	public static final int E = 6;
	public static final int NW = 7;
	public static final int N = 8;
	public static final int NE = 9;

	public static final int D789_NONE = NONE;
	public static final int D789_SOUTHWEST = SW;
	public static final int D789_SOUTH = S;
	public static final int D789_SOUTHEAST = SE;
	public static final int D789_WEST = W;
	public static final int D789_CENTER = C;
	public static final int D789_EAST = E;
	public static final int D789_NORTHWEST = NW;
	public static final int D789_NORTH = N;
	public static final int D789_NORTHEAST = NE;

	/**
	 * Specific starting number for direction enumeration
	 */
	public static final int D789_START = 1;

	public static final int START = 1;

	/**
	 * Using direction from 1 to 9 but with no direction
	 */
	public static final int D789_LAST = 10;

	public static final int LAST = 10;

	public static final int D789_FIRST = D789_START;
	public static final int FIRST = D789_FIRST;

	public static final int[][] pos = new int[][] { { 0, 0 }, { -1, 1 }, { 0, 1 }, { 1, 1 }, { -1, 0 }, { 0, 0 },
			{ 1, 0 }, { -1, -1 }, { 0, -1 }, { 1, -1 } };

	public static int from_movement(int x, int y) {
		if (x < 0) {
			if (y < 0) {
				return NW;
			} else if (y == 0) {
				return W;
			} else {
				return SW;
			}
		} else if (x == 0) {
			if (y < 0) {
				return N;
			} else if (y == 0) {
				return C;
			} else {
				return S;
			}
		} else {
			if (y < 0) {
				return NE;
			} else if (y == 0) {
				return E;
			} else {
				return SE;
			}
		}
	}

	public static int std_direction_x(int dir) {
		if (dir == S || dir == W || dir == E || dir == N) {
			return pos[dir][0];
		}
		return 0; // diagonals, center and invalid values
	}

	public static int std_direction_y(int dir) {
		if (dir == S || dir == W || dir == E || dir == N) {
			return pos[dir][1];
		}
		return 0; // diagonals, center and invalid values
	}

	public static int to_x(int dir) {
		if (dir > NONE && dir < LAST) {
			return pos[dir][0];
		} else {
			return 0;
		}
	}

	public static int to_y(int dir) {
		if (dir > NONE && dir < LAST) {
			return pos[dir][1];
		} else {
			return 0;
		}
	}

	public static int get(int x, int y) {
		return from_movement(x, y);
	}

	public static final String[] names = new String[] { "Southwest", "South", "Southeast", "West", "", "East",
			"Northwest", "North", "Northeast" };
	public static String[] names_l10n = null;

	public static String get_name(int dir) {
		return dir < 1 ? "error" : dir > 9 ? "error" : names[dir - 1];
	}

	public static String get_name_l10n(int dir) {
		if (names_l10n == null) {
			names_l10n = names;
		}
		return dir < 1 ? "error" : dir > 9 ? "error" : names_l10n[dir - 1];
	}

	/**
	 * Ermittelt die Richtung von einem Differenzwert; liegt x oder y außerhalb von -1 bis 1, entsteht NONE
	 * 
	 * @param x
	 *            1 bis -1
	 * @param y
	 *            1 bis -1
	 * @return direction or NONE
	 */
	public static int from_movement_strict(int x, int y) {
		if (x < -1 || x > 1 || y < -1 || y > 1) {
			return NONE;
		}
		return from_movement(x, y);
	}

	/**
	 * Direction only for straight differences or those with x == y, otherwise NONE
	 */
	public static int from_movement_strict_diagonals(int x, int y) {
		if (x == 0 || y == 0 || y == x) {
			if (y == 0 || x == 0 || y == x) {
				return from_movement(x, y);
			}
		}
		return NONE;
	}

	public static int dir_from_to(int fx, int fy, int tx, int ty) {
		int i = SW;
		int dx = fx - tx;
		int dy = fy - ty;

		if (dx == 0 && dy == 0) {
			i = NONE;
		} else {
			int simpl = 0;
			int diff = Math.abs(Math.abs(dx) - Math.abs(dy));
			int small = Math.abs(dx);
			if (Math.abs(dx) > Math.abs(dy)) {
				small = Math.abs(dy);
			}

			if (diff >= small) {
				simpl = 1;
			}

			if (simpl == 1) {
				if (Math.abs(dx) > Math.abs(dy)) {
					i = dx < 0 ? E : W;
				} else {
					i = dy < 0 ? S : N;
				}
			} else {
				if (dx < 0) {
					i = dy < 0 ? SE : NE;
				} else {
					i = dy < 0 ? SW : NW;
				}
			}
		}
		return i;
	}

	/**
	 * use 1 ... clockwise -1 ... counter clockwise
	 */
	public static int turn(int c, int dir) {

		int i = C;

		if (c == C) {
			return C;
		}

		if (dir > 0) {
			if (c == NE) {
				i = E;
			} else if (c == E) {
				i = SE;
			} else if (c == SE) {
				i = S;
			} else if (c == S) {
				i = SW;
			} else if (c == SW) {
				i = W;
			} else if (c == W) {
				i = NW;
			} else if (c == NW) {
				i = N;
			} else if (c == N) {
				i = NE;
			}
		} else if (dir < 0) {
			if (c == NE) {
				i = N;
			} else if (c == N) {
				i = NW;
			} else if (c == NW) {
				i = W;
			} else if (c == W) {
				i = SW;
			} else if (c == SW) {
				i = S;
			} else if (c == S) {
				i = SE;
			} else if (c == SE) {
				i = E;
			} else if (c == E) {
				i = NE;
			}
		}
		return i;
	}

	public static final int[] opposite = { 0, 9, 8, 7, 6, C, 4, 3, 2, 1 };

	/**
	 * example SW will give NE as opposite
	 *
	 * @return direction thats opposite or 0 for center and invalid values
	 */
	public static int opposite(int dir) {
		if (dir == E) {
			return W;
		}
		if (dir == W) {
			return E;
		}
		if (dir == S) {
			return N;
		}
		if (dir == N) {
			return S;
		}
		if (dir == SE) {
			return NW;
		}
		if (dir == NW) {
			return SE;
		}
		if (dir == SW) {
			return NE;
		}
		if (dir == NE) {
			return SW;
		}
		return NONE;
	}

	/**
	 * Opposite of a standard direction
	 * 
	 * @return only 2468 or 0 for non conform directions
	 */
	public static int opposite_std(int dir) {
		switch (dir) {
		case S:
			return N;
		case W:
			return E;
		case E:
			return W;
		case N:
			return S;
		default:
			return NONE;
		}
	}

}
