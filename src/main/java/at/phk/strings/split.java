/*
 * String helpers: splitting on one character, greedy word wrapping measured through a
 * frontend_textdxdy_if width callback, and cutting text before or after a separator. The wrapper
 * splits on spaces with splitstring and then joins words while the measured width stays under the
 * limit.
 */
package at.phk.strings;

import at.phk.frontend_if.frontend_textdxdy_if;

import java.util.Vector;

public class split
{ 
 
 public static String[] splitstring(String str) { return splitstring(str,' '); }

 public static String[] splitstring(String str,char splitchar) { return splitstring(str,splitchar,0); }

 /**
  * Each separator closes a field, so "a,,b" on ',' yields a, empty, b, and a trailing separator
  * adds an empty last field. omit_from_back drops that many fields from the end. Dropping all of
  * them, or a null or empty input, gives an empty array.
  */
 public static String[] splitstring(String str,char splitchar,int omit_from_back)
 {
 	 String[] a;
 	 
 	 if (str != null && str.length() > 0)
 	  {
 		int i;
 		
 		StringBuffer sb=new StringBuffer();
 		Vector<String> v=new Vector<String>();
 	  	for (i=0;i<str.length();i++)
 	  	 { 
 	  	 	if(str.charAt(i)==splitchar) { v.addElement(sb.toString()); sb=new StringBuffer(); }
 	  	 	else { sb.append(str.charAt(i)); }
 	  	 }
 	  	v.addElement(sb.toString()); 
 	
 	  	int s=v.size(); if (omit_from_back > 0) s=s-omit_from_back; 
 	  	
 	  	if (s<=0) a=new String[0];
 	  	else
     	  {
 	  	   a=new String[s];
 	  	   for (i=0;i<a.length;i++) { a[i]=v.elementAt(i); }
     	  }
 	  }
 	 else { a=new String[0]; }
 	 
  return a;
 }
	

 /**
  * A word joins the line while width(line)+width(word)+width(" ") stays below l. Otherwise the
  * line is stored and the word starts the next one, so a single overlong word still gets its own
  * line. A non-positive l returns the whole string as one line, and a null string or dxdy gives an
  * empty Vector.
  */
 public static Vector<String> splitstring(String str,int l,frontend_textdxdy_if dxdy)
 {  
    Vector<String> lines=new Vector<String>();
 	
 	if (str != null && str.length() > 0 && dxdy!=null)
 	{
	 if (l <= 0) { lines.addElement(str); }
	 else
	  {
	 	String current="";
 	    String[] a=splitstring(str);
 	    boolean first_word_in_line=true;
 	    for (int i=0;i<a.length;i++)
 	    	
 	    {
 	     if (first_word_in_line) 
 	          { current=a[i]; if (current.length() <= 0) current=""; first_word_in_line=false; } 
 	     else
 	    	   if (dxdy.text_dx(current)+dxdy.text_dx(a[i])+dxdy.text_dx(" ") < l)
 	    	    { current=current+" "+a[i]; }
 	    	   else
 	    	    { lines.addElement(current); current=a[i]; }
		}
 	    // The last line is not stored inside the loop, so it is added here unless it is empty.
 	    if (current.length() > 0) lines.addElement(current); 
 	     
 	  }
 	}
  return lines;
 }

  
 public static String until(String str,String c)
 {

  int pos;
	if (str==null) return null;
	// Returns the text before the first occurrence of c, or the whole string when c is absent.
	if ((pos=str.indexOf(c))>=0) return str.substring(0,pos);
	return str;
 }
	
 public static String until(String str,char c)
 {
  int pos;
	if (str==null) return null;
	if ((pos=str.indexOf(c))>=0) return str.substring(0,pos);
	return str;
 }
	
 public static String from(String str,char c)
 {
  int pos;
	if (str==null) return null;
	// Unlike until, an absent separator gives "" rather than the input. Otherwise the result is
	// what follows the last occurrence.
	if ((pos=str.lastIndexOf(c))<0) return "";
	return str.substring(pos+1,str.length());
 }

public static String from(String str,String c)
{
  int pos;
	if (str==null) return null;
	if ((pos=str.lastIndexOf(c))<0) return "";
	
	return str.substring(pos+c.length(),str.length());
}
	
 public static String pop_from_back(String str,char separator)
 {
  int index;

  if (str==null)
      { return null; }
  // Cuts the last separator and everything after it: "a/b/c" with '/' gives "a/b". With no
  // separator the result is "". An empty string, or a separator of 0, comes back unchanged.
  if (str.length() <=0 || separator <= 0) return str; else 
  if ((index=str.lastIndexOf(separator))<0) return "";
  return str.substring(0,index);
 }



 public static String remove_as_first_char(String str,char c)
 {
	if (str != null && str.length() > 0)
		if (str.charAt(0) == c) return str.substring(1,str.length());
	return str;
 }

}
