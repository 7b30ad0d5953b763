/*
 * Runs self-checks for the string helpers in this package: the `styles` iterator that cuts text
 * into styled pieces, the `split` functions that cut strings and wrap them to a pixel width, and
 * the `util_strings` trimming, padding and escaping functions. Each group builds its input, calls
 * the function and compares the result with `test.check`. All checks run inside one `test.module`
 * opened at the start of `run` and closed at its end. The text-wrapping checks share a local
 * fixed-width text measurer whose character width is changed between cases.
 */
package at.phk.strings;

import at.phk.debug.test;
import at.phk.frontend_if.frontend_textdxdy_if;

import java.util.Vector;

public class tests {


	/**
	 * Runs every check in a fixed order and keeps no state between calls.
	 */
	public static void run()
	{
		test.module ("stringstuff");

		// The first style is expected to produce the five characters "hello", with `r` 255. The
		// second style is then expected to take the rest of the string.
		styles st = new styles();
		st.add (5, 255, 255, 255);
		st.add (8, 0, 255, 255);

		String str = "hello world";

		// A fresh iterator is set up by assigning its input field. Here that is the single `str`;
		// later it is the `strs` array.
		styles.iterator it = st.get_iterator();
		it.str = str;
		test.check ("style iter ", it.iterate(), true);
		test.check ("style iter ", it.current_presentation.r, 255);
		test.check ("style iter ", it.current_string, "hello");
		test.check ("sty strs iter ", it.newline, false);
		test.check ("style iter ", it.iterate(), true);
		test.check ("style iter ", it.current_presentation.r, 0);
		test.check ("style iter ", it.current_string, " world");
		// `newline` is set only on the piece that ends the input string. "hello" reports false and
		// " world" reports true.
		test.check ("sty strs iter ", it.newline, true);
		test.check ("style iter ", it.iterate(), false);

		it = st.get_iterator();
		// With `continue_past_styles` set, the checks expect text after the styles run out to
		// still be returned, rather than iteration stopping there.
		it.continue_past_styles = true;
		it.strs = new String[] {"hello world", "yes and no"};
		test.check ("sty strs iter ", it.iterate(), true);
		test.check ("sty strs iter ", it.current_presentation.r, 255);
		test.check ("sty strs iter ", it.current_string, "hello");
		test.check ("sty strs iter ", it.newline, false);
		test.check ("sty strs iter ", it.iterate(), true);
		test.check ("sty strs iter ", it.current_presentation.r, 0);
		test.check ("sty strs iter ", it.current_string, " world");
		test.check ("sty strs iter ", it.newline, true);
		// The second string starts as a new piece. It keeps the last presentation (`r` 0) for
		// "ye", and then "s and no" comes back with `current_style` null once no style is left.
		test.check ("sty strs iter ", it.iterate(), true);
		test.check ("sty strs iter ", it.current_presentation.r, 0);
		test.check ("sty strs iter ", it.current_string, "ye");
		test.check ("sty strs iter ", it.newline, false);
		test.check ("sty strs iter ", it.iterate(), true);
		test.check ("sty strs iter ", it.current_style, null);
		test.check ("sty strs iter ", it.current_string, "s and no");
		test.check ("sty strs iter ", it.newline, true);
		test.check ("sty strs iter ", it.iterate(), false);


		// Each style here is a pair of presentations. Only the first entry's `r` (0, 1, 2, 3) is
		// checked below, which tells the styles apart.
		styles.presentation [] style0 = new styles.presentation [] {
			new styles.presentation (0, 40, 200),
			new styles.presentation (0, 200, 200),
		};
		styles.presentation [] style1 = new styles.presentation [] {
			new styles.presentation (1, 40, 200),
			new styles.presentation (11, 200, 200),
		};
		styles.presentation [] style2 = new styles.presentation [] {
			new styles.presentation (2, 40, 200),
			new styles.presentation (22, 200, 200),
		};
		styles.presentation [] style3 = new styles.presentation [] {
			new styles.presentation (3, 40, 200),
			new styles.presentation (33, 200, 200),
		};


		// Styles in `st1` are keyed by text, not by position.
		styles st1 = new styles();

		// The key "basic.variable_replace [" covers the join between the two input strings below.
		st1.add (" ", style0);
		st1.add ("basic.variable_replace [", style1);
		st1.add ("v5.v4", style2);
		st1.add( "]", style3);

		it = st1.get_iterator();
		// With `consume_for_newline` at 1, the checks expect that key to match across the line
		// break. It yields "basic.variable_replace" ending a line and then "[", and both pieces
		// carry `r` 1.
		it.consume_for_newline = 1;
		it.strs = new String[] {" basic.variable_replace", "[v5.v4]"};

		test.check ("style iter ", it.iterate(), true);
		test.check ("style iter ", it.current_presentation.r, 0);
		test.check ("style iter ", it.current_string, " ");
		test.check ("sty newline ", it.newline, false);
		test.check ("style iter ", it.iterate(), true);
		test.check ("style iter ", it.current_presentation.r, 1);
		test.check ("style iter ", it.current_string, "basic.variable_replace");
		test.check ("sty newline ", it.newline , true);
		test.check ("style iter ", it.iterate(), true);
		test.check ("style iter ", it.current_presentation.r, 1);
		test.check ("style iter ", it.current_string, "[");
		test.check ("sty newline ", it.newline , false);

		// `until` returns the text before the first match: "hallo" cut at 'l' gives "ha". When
		// there is no match it returns the whole input, and null stays null.
		test.check ("until ", split.until ("hallo", 'l'), "ha");
		test.check ("until ", split.until (null, 'l'), null);
		test.check ("until ", split.until ("", 'l'), "");
		test.check ("until ", split.until ("abc", 'l'), "abc");
		// `from` returns the text after the last match: "hallo" at 'l' gives "o", not "lo". When
		// there is no match it returns an empty string, the opposite of `until`.
		test.check ("from ", split.from ("123456", '4'), "56");
		test.check ("from ", split.from ("hallo", 'l'), "o");
		test.check ("from ", split.from (null, 'l'), null);
		test.check ("from ", split.from ("", 'l'), "");
		test.check ("from ", split.from ("abc", 'l'), "");

		// A fixed-width text measurer: every character is `tdx` wide and each line is `tdy` high,
		// so wrap widths in the checks below are easy to work out.
		class test_textdxdy implements frontend_textdxdy_if {
		int tdx;
		int tdy;
		public int text_dx() { return tdx; }
		public int text_dy() { return tdy; }
		/**
		 * A null string measures 0 so that callers need no null check.
		 */
		public int text_dx(String str) {
			return str == null ? 0 : str.length() * tdx;
		}
		};
		test_textdxdy dxdy = new test_textdxdy();
		dxdy.tdx = 10;
		dxdy.tdy = 10;

		Vector<String> v;
		// Without a measurer, `splitstring` is expected to return an empty, non-null vector even
		// when there is text.
		v = split.splitstring (null, -1, null);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 0);

		v = split.splitstring ("", -1, null);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 0);
		v = split.splitstring ("a", -1, null);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 0);

		v = split.splitstring ("a", -1, null);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 0);
		// A single word stays on one line even when the width (-1, 0, or 9, below one 10-pixel
		// character) is too small to hold it.
		v = split.splitstring ("a", -1, dxdy);
		test.check ("splitstring -1", v != null);
		test.check ("splitstring -1", v.size(), 1);
		test.check ("splitstring -1", v.get(0), "a");
		v = split.splitstring ("a", 0, dxdy);
		test.check ("splitstring 0", v != null);
		test.check ("splitstring 0", v.size(), 1);
		test.check ("splitstring 0", v.get(0), "a");
		v = split.splitstring ("a", 9, dxdy);
		test.check ("splitstring 9", v != null);
		test.check ("splitstring 9", v.size(), 1);
		test.check ("splitstring 9", v.get(0), "a");

		test.check ("dxdy a ", dxdy.text_dx ("a"), 10);
		v = split.splitstring ("a", 10, dxdy);
		test.check ("splitstring 10", v != null);
		test.check ("splitstring 10", v.size(), 1);
		test.check ("splitstring 10", v.get(0), "a");

		// The trailing space is not kept: "a " at width 10 gives just "a".
		v = split.splitstring ("a ", 10, dxdy);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 1);
		test.check ("splitstring ", v.get(0), "a");

		// "a b" is 30 pixels wide, more than 10, so it breaks at the space into "a" and "b".
		v = split.splitstring ("a b", 10, dxdy);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 2);
		test.check ("splitstring ", v.get(0), "a");
		test.check ("splitstring ", v.get(1), "b");

		// `tstr` has 28 characters, and 28 × 11 = 308 pixels, which is over the 300 limit. The
		// expected first line " t " keeps the leading space and one of the two middle spaces. The
		// 24-character word (264 pixels) goes on the second line.
		String tstr = " t  system.location.Location";
		dxdy.tdx = 11;
		v = split.splitstring (tstr, 300, dxdy);
		test.check ("splitstring ", v != null);
		test.check ("splitstring ", v.size(), 2);
		test.check ("splitstring ", v.get(0), " t ");
		test.check ("splitstring ", v.get(1), "system.location.Location");

		// This overload splits at the separator character: the input has three parts.
		test.check ("splitstring ", split.splitstring ("u|math.add_assign|1", '|').length, 3);
		// Each step of the third argument returns one part fewer, so 1 gives 2 and 2 gives 1. The
		// count stays at 0 once the argument reaches or passes the number of parts.
		test.check ("splitstring ", split.splitstring ("u|math.add_assign|1", '|', 1).length, 2);
		test.check ("splitstring ", split.splitstring ("u|math.add_assign|1", '|', 2).length, 1);
		test.check ("splitstring ", split.splitstring ("u|math.add_assign|1", '|', 3).length, 0);
		test.check ("splitstring ", split.splitstring ("u|math.add_assign|1", '|', 4).length, 0);

		// The prefix is removed once, and only if the string starts with it. An absent, longer,
		// empty or null prefix leaves the input unchanged, and a null string stays null.
		test.check ("remove_from_start ", util_strings.remove_from_start ("hallo", "ha"), "llo");
		test.check ("remove_from_start ", util_strings.remove_from_start ("bla", "x"), "bla");
		test.check ("remove_from_start ", util_strings.remove_from_start ("hallo", "halloo"), "hallo");
		test.check ("remove_from_start ", util_strings.remove_from_start ("hallo", ""), "hallo");
		test.check ("remove_from_start ", util_strings.remove_from_start ("hallo", null), "hallo");
		test.check ("remove_from_start ", util_strings.remove_from_start ("", "x"), "");
		test.check ("remove_from_start ", util_strings.remove_from_start (null, "x"), null);
		// The count limits how many repeated prefixes are removed. "ababab" loses 0 to 3 copies of
		// "ab", with 4 stopping at empty, and -1 is expected to remove all of them.
		test.check ("remove_from_start ", util_strings.remove_from_start ("ababab", "ab", 0), "ababab");
		test.check ("remove_from_start ", util_strings.remove_from_start ("ababab", "ab", 1), "abab");
		test.check ("remove_from_start ", util_strings.remove_from_start ("ababab", "ab", 2), "ab");
		test.check ("remove_from_start ", util_strings.remove_from_start ("ababab", "ab", 3), "");
		test.check ("remove_from_start ", util_strings.remove_from_start ("ababab", "ab", 4), "");
		test.check ("remove_from_start ", util_strings.remove_from_start ("ababab", "ab", -1), "");

		// Only the final character is overwritten, and an empty string is returned as is.
		test.check ("last_char ", util_strings.replace_last_char ("abc", '.'), "ab.");
		test.check ("last_char ", util_strings.replace_last_char ("", '.'), "");

		// A null argument or a negative width gives null, even when both strings are empty.
		test.check ("pad_per_char ", util_strings.pad_per_char (null, null, -1), null);
		test.check ("pad_per_char ", util_strings.pad_per_char (null, "", -1), null);
		test.check ("pad_per_char ", util_strings.pad_per_char ("", null, -1), null);
		test.check ("pad_per_char ", util_strings.pad_per_char ("", "", -1), null);
		test.check ("pad_per_char ", util_strings.pad_per_char ("", "", 0), "");
		test.check ("pad_per_char ", util_strings.pad_per_char ("a", "", 0), "a");
		// The result is the first string, then spaces, then the second string, filled out to the
		// width. "a" plus "b" at width 5 gives "a" + 3 spaces + "b". A width of 2 or less adds no
		// padding.
		test.check ("pad_per_char ", util_strings.pad_per_char ("a", "b", 0), "ab");
		test.check ("pad_per_char ", util_strings.pad_per_char ("a", "b", 1), "ab");
		test.check ("pad_per_char ", util_strings.pad_per_char ("a", "b", 2), "ab");
		test.check ("pad_per_char ", util_strings.pad_per_char ("a", "b", 3), "a b");
		test.check ("pad_per_char ", util_strings.pad_per_char ("a", "b", 5), "a   b");

		// Returns the index of the first character that differs from the given one, counting from
		// the front. It returns -1 for null, for an empty string, or when every character matches.
		test.check ("first index not of ", util_strings.first_index_from_front_not_of (null, '\0'), -1);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of (null, 'a'), -1);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("", 'a'), -1);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("", '\0'), -1);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("a", '\0'), -1);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("a", 'b'), 0);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("a", 'a'), -1);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("ba", 'a'), 0);
		test.check ("first index not of ", util_strings.first_index_from_front_not_of ("ab", 'a'), 1);

		// Searches from the back but returns the index counted from the start. "ab" with 'a' gives
		// 1, and "ba" with 'a' gives 0.
		test.check ("first index from back not of  ", util_strings.first_index_from_back_not_of (null, '\0'), -1);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of (null, 'a'), -1);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("", 'a'), -1);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("", '\0'), -1);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("a", '\0'), -1);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("a", 'b'), 0);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("a", 'a'), -1);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("ba", 'a'), 0);
		test.check ("first index not of ", util_strings.first_index_from_back_not_of ("ab", 'a'), 1);

		// Only the leading run is removed. "aacbca" loses its first two 'a's, while the inner and
		// trailing ones stay.
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front (null, '0'), null);
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front ("", '0'), "");
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front ("a", 'b'), "a");
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front ("a", 'a'), "");
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front ("aba", 'a'), "ba");
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front ("aba\ta", 'a'), "ba\ta");
		test.check ("remove_all_from_front ", util_strings.remove_all_from_front ("aacbca", 'a'), "cbca");

		// Only the trailing run is removed. "abaaa" gives "ab", and a tab before the last 'a'
		// stops the stripping.
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back (null, '0'), null);
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back ("", '0'), "");
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back ("a", 'b'), "a");
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back ("a", 'a'), "");
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back ("aba", 'a'), "ab");
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back ("abaaa", 'a'), "ab");
		test.check ("remove_all_from_back ", util_strings.remove_all_from_back ("aba\ta", 'a'), "aba\t");

		// Only zeros after a dot are removed, along with the dot itself. "10.00" and "10." become
		// "10", "10.1" is kept, and "10" and "0" stay as they are because they have no dot.
		test.check ("dotzero ", util_strings.remove_dotzero_from_back (null), null);
		test.check ("dotzero ", util_strings.remove_dotzero_from_back (""), "");
		test.check ("dotzero ", util_strings.remove_dotzero_from_back ("a"), "a");
		test.check ("dotzero 0", util_strings.remove_dotzero_from_back ("0"), "0");
		test.check ("dotzero 10", util_strings.remove_dotzero_from_back ("10"), "10");
		test.check ("dotzero ", util_strings.remove_dotzero_from_back ("10.1"), "10.1");
		test.check ("dotzero ", util_strings.remove_dotzero_from_back ("10."), "10");
		test.check ("dotzero ", util_strings.remove_dotzero_from_back ("10.0"), "10");
		test.check ("dotzero ", util_strings.remove_dotzero_from_back ("10.00"), "10");
		// A value that is only a dot and zeros becomes empty.
		test.check ("dotzero ", util_strings.remove_dotzero_from_back (".00"), "");

		// Tab and newline become backslash-t and backslash-n, other characters pass through, and
		// null stays null.
		test.check ("escape ", util_strings.escape (null), null);
		test.check ("escape ", util_strings.escape (""), "");
		test.check ("escape ", util_strings.escape ("a"), "a");
		test.check ("escape ", util_strings.escape ("a\t"), "a\\t");
		test.check ("escape ", util_strings.escape ("a\t \n"), "a\\t \\n");
		// A control character with no short form is written as backslash-x plus two hex digits, so
		// character 0x12 gives "\x12".
		test.check ("escape ", util_strings.escape ((char) 0x12 + "a\t\n"), "\\x12a\\t\\n");

		// The reverse direction: "\x32" is read as hex 32, the character '2'. A real tab character
		// in the input is kept.
		test.check ("unescape ", util_strings.unescape("\\x32a\t"), "2a\t");

		// Removes the last separator and everything after it. "a.b.c" gives "a.b".
		test.check ("pop_from_back ", split.pop_from_back (null, (char) 0xffff), null);
		test.check ("pop_from_back ", split.pop_from_back ("", (char) 0xffff), "");
		test.check ("pop_from_back ", split.pop_from_back ("a", 'a'), "");
		// When the separator is not found, the whole string is removed and "" is returned.
		test.check ("pop_from_back ", split.pop_from_back ("a", '.'), "");
		test.check ("pop_from_back ", split.pop_from_back ("a.b.c", '.'), "a.b");
		test.check ("pop_from_back ", split.pop_from_back ("a.b", '.'), "a");

		// Only leading spaces are removed. Inner and trailing spaces stay, and " " becomes "".
		test.check ("trim_front ", util_strings.trim_front (null), null);
		test.check ("trim_front ", util_strings.trim_front (""), "");
		test.check ("trim_front ", util_strings.trim_front (" "), "");
		test.check ("trim_front ", util_strings.trim_front ("a"), "a");
		test.check ("trim_front ", util_strings.trim_front ("a b"), "a b");
		test.check ("trim_front ", util_strings.trim_front ("a b "), "a b ");
		test.check ("trim_front ", util_strings.trim_front (" a b "), "a b ");

		// Replaces a match only at the very start, and only once. "aa" becomes "ba", and a string
		// without the leading match is returned unchanged.
		test.check ("replace_front ", util_strings.replace_front ("", "a", "b"), "");
		test.check ("replace_front ", util_strings.replace_front ("c", "a", "b"), "c");
		test.check ("replace_front b", util_strings.replace_front ("b", "a", "b"), "b");
		test.check ("replace_front a", util_strings.replace_front ("a", "a", "b"), "b");
		test.check ("replace_front aa", util_strings.replace_front ("aa", "a", "b"), "ba");
		// The replacement may be longer than what it replaces: "abc" becomes "b.bc".
		test.check ("replace_front aa b.", util_strings.replace_front ("aa", "a", "b."), "b.a");
		test.check ("replace_front abc b.", util_strings.replace_front ("abc", "a", "b."), "b.bc");

		// The suffix is cut off the end, and a string equal to the suffix becomes empty.
		test.check ("remove_from_end ", util_strings.remove_from_end ("a.b", ".b"), "a");
		test.check ("remove_from_end ", util_strings.remove_from_end (".b", ".b"), "");

		// Closes the module opened at the start of `run`, so it must stay after the last check.
		test.close_module();
	}
}
