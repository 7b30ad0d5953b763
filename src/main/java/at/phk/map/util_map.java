/*
 * Static helpers for int tile maps: closeborder fills the outer frame with one tile value, cross
 * moves a position standing on an edge to the opposite edge, and the print methods write a map to
 * standard output row by row, with y outer and x inner.
 */
package at.phk.map;

import at.phk.math.position_if;

/**
 * Helper funktionen um gewisse Eigenschaften auf einfache Tile-Maps einfacher anzusprechen
 */
public class util_map {

	/**
	 * Needs dx and dy of at least 1; corner tiles are written twice with the same value.
	 */
	public static void closeborder(map_basic_if m, int t) {
		for (int x = 0; x < m.dx(); x++) {
			m.set(x, 0, t);
			m.set(x, m.dy() - 1, t);
		}
		for (int y = 0; y < m.dy(); y++) {
			m.set(0, y, t);
			m.set(m.dx() - 1, y, t);
		}
	}

	/**
	 * Wraps each axis on its own: with dx 10, x 0 becomes 9 and x 9 becomes 0, while inner
	 * coordinates stay unchanged.
	 */
	public static void cross(map_size_if map, position_if pi) {
		if (pi.get_x() == 0) {
			pi.set_x(map.dx() - 1);
		} else if (pi.get_x() == map.dx() - 1) {
			pi.set_x(0);
		}

		if (pi.get_y() == 0) {
			pi.set_y(map.dy() - 1);
		} else if (pi.get_y() == map.dy() - 1) {
			pi.set_y(0);
		}
	}

	public static void print(map_basic_if map) {
		if (map != null) {
			for (int iy = 0; iy < map.dy(); iy++) {
				for (int ix = 0; ix < map.dx(); ix++) {
					System.out.print("" + map.get(ix, iy));
				}
				System.out.println("");
			}
			System.out.println("");
		}
	}

	/**
	 * Gibt Map mit Kantenbegrenzung aus
	 */
	public static void print_pretty(map_basic_if map) {
		print_pretty(map, null);
	}

	public static void print_pretty(map_basic_if map, char[] symbols) {
		if (map != null) {
			System.out.println("map " + map.dx() + "  " + map.dy());
			for (int iy = 0; iy < map.dy(); iy++) {
				for (int ix = 0; ix < map.dx(); ix++) {
					int t = map.get(ix, iy);
					char c = '?';
					// Default symbols are 0 blank, 1 '#' and 2 '~'; any other value, or one
					// outside the given symbols array, prints '?'.
					if (symbols == null) {
						if (t == 0) {
							c = ' ';
						}
						if (t == 1) {
							c = '#';
						}
						if (t == 2) {
							c = '~';
						}
					} else {
						if (t >= 0 && t < symbols.length) {
							c = symbols[t];
						}
					}
					System.out.print(c);
				}
				System.out.println("|");
			}
			System.out.println("----");
		}
	}
}
