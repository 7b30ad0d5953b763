/*
 * Renders bytes as lowercase hex, two characters per byte, high nibble first. The String overload
 * encodes the text's platform-default bytes.
 */
package at.phk.strings;

public final class hex
{

public static void hex_to_stringbuffer(String s,StringBuffer sb)
{ hex_to_stringbuffer(s.getBytes(),sb); }

public static String hex_to_string(byte[] b) 
	{ StringBuffer sb=new StringBuffer(b.length*2); hex_to_stringbuffer(b,sb); return sb.toString(); }

public static void hex_to_stringbuffer(byte[] b,StringBuffer sb)
{
 for (int i=0;i<b.length;i++) hex_to_stringbuffer(b[i],sb);
}

public static void hex_to_stringbuffer(byte b,StringBuffer sb)
{
 // The mask drops sign bits from the shift: byte -91 shifts to -6, which masks to 10, giving 'a'.
 sb.append("0123456789abcdef".charAt((b >> 4) & 0x0f)).append("0123456789abcdef".charAt(b & 0x0f));
}

}
