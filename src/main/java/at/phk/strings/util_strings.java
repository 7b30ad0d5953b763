package at.phk.strings;

import at.phk.frontend_if.frontend_textdxdy_if;

import java.io.IOException;
import java.io.Writer;
import java.util.Formatter;
import java.util.Locale;

public class util_strings
{
	/**
	 * Widths come from text.text_dx, and the gap is filled with as many spaces as fit, rounding
	 * down. Example: left 30, right 20, dx 100 and a space of 5 gives (100-50)/5 = 10 spaces with
	 * full, while not full measures against dx/2 = 50 and gives 0. If the pair is wider than dx,
	 * only left is returned; a space measuring 0 makes the division throw ArithmeticException.
	 */
	public static String pad ( String left, String right, boolean full, int dx, frontend_textdxdy_if text )
	{
		int dxleft = text.text_dx(left);
		int dxright = text.text_dx(right);
		if ( dxleft + dxright > dx )
			return left;
		int dxdiff;
		if ( full )	dxdiff = dx - dxleft - dxright;
		else		dxdiff = dx/2 - dxleft - dxright;
		int count = dxdiff / text.text_dx(" ");
		String ret = left;
		for ( int i=0; i<count;i++)
			ret += " ";
		ret += right;
		return ret;
	}

	/**
	 * Pads by character count: "ab" and "c" with size 6 give "ab   c". Null input or a negative
	 * size gives null, and when the two already fill size they are joined with no space.
	 */
	public static String pad_per_char ( String left, String right, int size )
	{
		if ( left == null || right == null || size < 0 )
			return null;
		int lenleft = left.length();
		int lenright = right.length();
		int lencount = size - lenleft - lenright;

		if ( lencount <= 0 )
			return left + right;

		String ret = left;
		for ( int i=0; i<lencount;i++)
			ret += " ";
		ret += right;
		return ret;
	}

	/**
	 * Tokens are tried in array order and only the first match is removed, once, so {"a","ab"} on
	 * "abc" yields "bc".
	 */
	public static String remove_one_from_start ( String line, String[] tokens )
	{
		for ( int i=0; i < tokens.length; i++ )
		{
			if ( line.startsWith(tokens[i]) )
			{
				return remove_from_start ( line, tokens[i], 1 );
			}
		}
		return line;
	}

	public static String remove_from_start ( String line, String token )
	{
		return remove_from_start ( line, token, 1 );
	}

	/**
	 * A negative max_times means remove as often as could fit: "---x" with "-" allows 4/1 = 4
	 * rounds and stops at "x". A max_times of 0 returns line unchanged, even when it is null, and
	 * an empty or null token also leaves it unchanged.
	 */
	public static String remove_from_start ( String line, String token, int max_times )
	{
		if ( max_times == 0 )
			return line;

		if ( line == null )
			return ( null );
		if ( token == null )
			return line;

		int tlen = token.length();
		if ( tlen <= 0 )
			return line;

		if ( max_times < 0 )
			max_times = line.length() / tlen;

		for ( int i = 0; i < max_times; i++ )
		{
			int len = line.length();
			if ( len <= 0 ) return "";
			if ( ! line.startsWith(token) ) return line;
			line = line.substring(tlen,len);
		}
		return line;
	}

	public static String remove_from_end ( String line, String token )
	{
		return remove_from_end ( line, token, 1 );
	}

	/**
	 * Mirror of remove_from_start working on the end, with the same rules for zero, negative and
	 * null arguments: "1.00" with "0" and -1 gives "1.".
	 */
	public static String remove_from_end ( String line, String token, int max_times )
	{
		if ( max_times == 0 )
			return line;

		if ( line == null )
			return ( null );
		if ( token == null )
			return line;
		int tlen = token.length();
		if ( tlen <= 0 )
			return line;

		if ( max_times < 0 )
			max_times = line.length() / tlen;

		for ( int i = 0; i < max_times; i++ )
		{
			int len = line.length();
			if ( len <= 0 )	return "";

			if ( ! line.endsWith(token) ) return line;
			line = line.substring(0,len-tlen);
		}
		return line;
	}

	/**
	 * A zero char yields null. The line itself comes back when its first char differs, and "" when
	 * every char is to_remove or the line is empty; "xxab" with 'x' gives "ab".
	 */
	public static String remove_all_from_front ( String line, char to_remove )
	{
		if ( line == null )
			return null;
		if ( to_remove == 0 )
			return null;
		int posi = first_index_from_front_not_of ( line, to_remove );
		if ( posi == 0 )
			return line;
		if ( posi < 0 )
			return "";
		return line.substring(posi,line.length());
	}

	/**
	 * posi at the last index means nothing trails, so line is returned as is; "ab  " with ' '
	 * gives "ab".
	 */
	public static String remove_all_from_back ( String line, char to_remove )
	{
		if ( line == null )
			return null;
		if ( to_remove == 0 )
			return null;
		int posi = first_index_from_back_not_of ( line, to_remove );
		if ( posi >= line.length()-1 )
			return line;
		if ( posi < 0 )
			return "";
		return line.substring(0,posi +1);
	}

	/**
	 * Returns -1 for a zero char, a null or empty line, or a line made only of to_avoid.
	 */
	public static int first_index_from_front_not_of ( String line, char to_avoid )
	{
		if ( to_avoid == 0 )
			return -1;
		if ( line == null )
			return -1;
		int len = line.length();
		if ( len <= 0 )
			return -1;
		for ( int i = 0; i < len; i++ )
		{
			if ( line.charAt(i) != to_avoid )
				return i;
		}
		return -1;
	}

	public static int first_index_from_back_not_of ( String line, char to_avoid )
	{
		if ( to_avoid == 0 )
			return -1;
		if ( line == null )
			return -1;
		int len = line.length();
		if ( len <= 0 )
			return -1;
		for ( int i = len -1 ; i >= 0; i-- )
		{
			if ( line.charAt(i) != to_avoid )
				return i;
		}
		return -1;
	}

	/**
	 * Only lines containing '.' are touched: "12.500" gives "12.5", "3.000" gives "3." and then
	 * "3", while "100" keeps its zeros.
	 */
	public static String remove_dotzero_from_back ( String line )
	{
		if ( line == null )
			return null;
		if ( line.indexOf('.') != -1 )
		{
			line = remove_all_from_back ( line, '0' );
			line = remove_all_from_back ( line, '.' );
		}
		return line;
	}

	/**
	 * Null or empty gives ""; "abc" with 'x' gives "abx".
	 */
	public static String replace_last_char ( String line, char ch )
	{
		if ( line == null || line.length() <= 0 )
			return "";
		return ( line.substring (0,line.length()-1) + ch );
	}

	/**
	 * Selectors for escape(String,int); any other value falls back to ESCAPE_32_127.
	 */
	public final static int ESCAPE_32_127 = 0;
	public final static int ESCAPE_ALNUMUS = 1;
	/**
	 * Accepts printable ASCII, 32 to 126.
	 */
	public static class Check_32_127 implements check_char_if
	{
		public boolean included(char c)
		{
			return ( c >= 32 && c < 127 );
		}
	}
	/**
	 * Shared stateless instances used by the selector-based overloads.
	 */
	public final static Check_32_127 c_32_127 = new Check_32_127();
	/**
	 * Accepts ASCII digits, letters and underscore only, so with it a space becomes "\x20".
	 */
	public static class Check_alnumus implements check_char_if
	{
		public boolean included(char c)
		{
			return ( ( c >= '0' && c <= '9' ) ||
				 ( c >= 'A' && c <= 'Z' ) ||
				 ( c >= 'a' && c <= 'z' ) ||
				 ( c == '_' ) );
		}
	}
	public final static Check_alnumus c_alnumus = new Check_alnumus();
	public interface check_char_if
	{
		boolean included(char c);
	}
	public static String escape ( String from )
	{
		return escape ( from, ESCAPE_32_127 );
	}
	public static String escape ( String from, int type )
	{
		switch (type)
		{
			case ESCAPE_ALNUMUS:
				return escape ( from, c_alnumus );
			case ESCAPE_32_127:
			default:
				return escape ( from, c_32_127 );
		}
	}
	/**
	 * Unlike the Writer and StringBuffer overloads, null input returns null rather than producing
	 * nothing.
	 */
	public static String escape ( String from_ , check_char_if check )
	{
		if ( from_ == null )	return null;
		StringBuffer sb = new StringBuffer();
		escape ( from_, check, sb );
		return ( sb.toString() );
	}
	public static void escape ( String from_ , Writer to ) throws IOException
	{
		escape ( from_ , c_32_127, to );
	}
	/**
	 * Quote, backslash, newline and tab are tested before the predicate, so they are escaped even
	 * though Check_32_127 accepts quote and backslash. The Formatter writes into the same Writer,
	 * which keeps hex escapes in order with the plain chars; a carriage return becomes "\x0d".
	 */
	public static void escape ( String from_, check_char_if check, Writer to ) throws IOException
	{
		if ( from_ == null )	return;
		int len = from_.length();
		if ( len <= 0 )		return;

		Formatter formatter = new Formatter(to,Locale.US);
		for ( int i = 0; i < len; i++ )
		{
			char ch = from_.charAt(i);
			if ( ch == '"' )	to.write ( "\\\"" );
			else if ( ch == '\\' )	to.write ( "\\\\" );
			else if ( ch == '\n' )	to.write ( "\\n" );
			else if ( ch == '\t' )	to.write ( "\\t" );
			else if ( check.included ( ch ) )
			{
				to.write ( ch );
			}
			else
			{
				// Lowercase hex, two digits up to 0xff and four above, as unescape reads them: char
				// 0xE9 becomes "\xe9", char 7 "\x07" and char 0x20ac "\u20ac".
				formatter.format ( ch < 256 ? "\\x%02x" : "\\u%04x", Integer.valueOf((int) ch) );
			}
		}
		return;
	}

	public static void escape ( String from_ , StringBuffer to )
	{
		escape ( from_, c_32_127, to );
	}
	/**
	 * Same rules as the Writer overload, with the StringBuffer as sink, so both outputs match for
	 * the same input and predicate.
	 */
	public static void escape ( String from_, check_char_if check, StringBuffer to )
	{
		if ( from_ == null )	return;
		int len = from_.length();
		if ( len <= 0 )		return;

		Formatter formatter = new Formatter(to,Locale.US);
		for ( int i = 0; i < len; i++ )
		{
			char ch = from_.charAt(i);
			if ( ch == '"' )	to.append ( "\\\"" );
			else if ( ch == '\\' )	to.append ( "\\\\" );
			else if ( ch == '\n' )	to.append ( "\\n" );
			else if ( ch == '\t' )	to.append ( "\\t" );
			else if ( check.included ( ch ) )
			{
				to.append ( ch );
			}
			else
			{
				formatter.format ( ch < 256 ? "\\x%02x" : "\\u%04x", Integer.valueOf((int) ch) );
			}
		}
		return;
	}

	/**
	 * The null result of the two-argument form is not checked, so malformed input returns the text
	 * decoded before the bad escape: "ab\xZ1" gives "ab".
	 */
	public static String unescape ( String from )
	{
		StringBuffer sb = new StringBuffer();
		unescape ( from, sb );
		return sb.toString();
	}
	/**
	 * my_had_backslash marks that the previous char opened an escape. After a backslash, a char
	 * not handled below drops the backslash and keeps the char, so "\q" gives "q". A trailing lone
	 * backslash is dropped.
	 */
	public static StringBuffer unescape ( String from_, StringBuffer sb )
	{
		boolean my_had_backslash = false;

		int len = from_.length();
		for ( int i = 0; i < len; i++ )
		{
			char ch = from_.charAt(i);
			switch ( ch )
			{
				case '\\':
					if ( my_had_backslash )
					{
						my_had_backslash = false;
						sb.append('\\');
					}
					else
					{
						my_had_backslash=true;
					}
					break;
				case 't':
					if ( my_had_backslash )
					{
						my_had_backslash = false;
						sb.append('\t');
					}
					else
					{
						my_had_backslash = false;
						sb.append(ch);
					}
					break;
				case 'n':
					if ( my_had_backslash )
					{
						my_had_backslash = false;
						sb.append('\n');
					}
					else
					{
						my_had_backslash = false;
						sb.append(ch);
					}
					break;
				case 'x':
				case 'u':
					if ( my_had_backslash )
					{
						// Needs two more chars after the x, four after the u. "\x41" gives 'A'. Too
						// few chars or non-hex digits give null, and sb keeps whatever was decoded
						// before.
						int n = ( ch == 'x' ) ? 2 : 4;
						if ( i + n >= len )
							return null;

						String hex_digits = from_.substring(i+1, i+1+n);
						int value=0;
						try
						{
							value = Integer.parseInt ( hex_digits, 16 );
						}
						catch ( NumberFormatException e)
						{
							// error "exit"
							return null;
						}
						sb.append ( (char) value );
						// Skips the consumed hex digits; the loop's own increment then moves past
						// the last one.
						i += n;

						my_had_backslash = false;
					}
					else
					{
						my_had_backslash = false;
						sb.append(ch);
					}
					break;
				case '"':
					if ( my_had_backslash )
					{
						my_had_backslash = false;
						sb.append('"');
					}
					// an unescaped quote is swallowed
					break;
				default:
					my_had_backslash = false;
					sb.append(ch);
					break;
			}
		}

		return sb;
	}

	/**
	 * Counts every occurrence of ch; line must not be null, since its length is read directly.
	 */
	public static int count_char ( String line, char ch )
	{
		int ret=0;
		int len = line.length();
		for ( int i=0; i<len; i++ )
		{
			if ( line.charAt(i) == ch )
				ret ++;
		}
		return ret;
	}

	/**
	 * Strips leading chars for which Character.isWhitespace holds; returns str itself if there are
	 * none, and "" if all are whitespace.
	 */
	public static String trim_front ( String str )
	{
		if ( str == null ) return null;
		int len = str.length();
		int i;
		for (i=0; i<len; )
		{
			char ch = str.charAt(i);
			if ( ! Character.isWhitespace(ch) ) break;
			i++;
		}
		if ( i == 0 )	return str;
		else		return str.substring(i,len);
	}

	/**
	 * Swaps a leading rm for with: "foobar", "foo", "X" gives "Xbar", and if from equals rm only
	 * with is returned.
	 */
	public static String replace_front ( String from, String rm, String with )
	{
		if ( from.startsWith ( rm ) )
		{
			int lrm = rm.length();
			int lfrom = from.length();
			if ( lrm == lfrom ) return with;
			else		    return with + from.substring(lrm,lfrom);
		}
		return from;
	}
}
