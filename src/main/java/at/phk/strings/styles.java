/*
 * Records a sequence of styled runs: each run covers a number of characters and holds an optional
 * hint and presentations. The add methods append a run as text is produced and return that text.
 * An iterator then walks one string, or an array of lines, alongside the runs. Each iterate() call
 * yields the next piece with its style and presentation, splitting pieces at run borders and line
 * ends.
 */
package at.phk.strings;

import at.phk.debug.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public class styles
{

public static class presentation
{
  /**
   * These stay -1 and null unless a constructor sets them.
   */
  public int r=-1,g=-1,b=-1;
  public String name=null;
  public presentation() { }
  public presentation(int nr,int ng,int nb) { r=nr; g=ng; b=nb; }
  public presentation(String n,int nr,int ng,int nb) { name=n; r=nr; g=ng; b=nb; }
}



public static class style
{
  public int runlength=0; // number of characters this style covers
  public String hint=null;
  public presentation[] ps=null;
}

public String hint=null; // hint attached to the next added style
/**
 * Replaces a null text in add, and its length becomes the run length.
 */
public String null_string="--";

/**
 * Runs lie back to back, each starting where the previous one ended.
 */
public Vector<style> data=new Vector<style>(); 


 
public void add(int rl)
{  
	// Neither this nor the r,g,b overload takes the pending hint, which stays for the next text
	// add.
	style s=new style(); s.runlength=rl; data.add(s); 
}

public void add(int rl,int r,int g,int b)
  {
	style s=new style(); s.runlength=rl; 
    s.ps=new presentation[1];
    s.ps[0]=new presentation(); s.ps[0].r=r; s.ps[0].g=g; s.ps[0].b=b;
		
	data.add(s); 
}

public String add(String str,presentation[] p)
{  
  if (str==null) str=null_string;
  // Returns the text that was measured, so the caller emits exactly what the run covers. The hint
  // is moved into the run and cleared, so it applies once.
  style s=new style(); s.runlength=str.length(); s.ps=p; s.hint=hint; hint=null; data.add(s); 
  return str;

}



public String add(String str,presentation p)
{  
  if (str==null) str=null_string;
  style s=new style(); s.runlength=str.length(); 
  s.ps=new presentation[1];
  s.ps[0]=p; s.hint=hint; hint=null; data.add(s);
  return str;
}


public void add(String str,presentation[] p,Writer w)
	{
		// The run is recorded before the write, and a failed write is only logged.
		try { w.write(add(str,p)); } catch (IOException e) { log.e(e); }
	}

public void add(String str,presentation p,Writer w)
	{
		try { w.write(add(str,p)); } catch (IOException e) { log.e(e); }
	}


public iterator get_iterator() { return new iterator(this); }


public void debug()
{
	int l=data.size();
	log.i("debug styles "+this+"  "+l);
	for (int i=0;i<l;i++)
	 {
		style st=data.get(i);
		if (st.ps != null && st.ps.length > 0) log.i(" "+i+"  "+st.runlength+"  "+st.ps[0].r);
		else log.i(" "+i+"  "+st.runlength+"  "+st.ps);
	 }
}


/**
 * Create it with get_iterator, set str or strs, then call iterate until it returns false. After
 * each true return, current_string holds the piece, current_style and current_presentation hold
 * its style, and newline tells whether the piece reaches its line end.
 */
public static class iterator
 {
  /**
   * End offset of the last piece within str or within the current line of strs.
   */
  private int pos=-1;
  private int strindex=0;
  /**
   * Counts line-break characters too, via consume_for_newline, so a run that spans lines is
   * reduced by what earlier lines used.
   */
  private int length_consumed=0; // length consumed from the current string in strs
  
  public String str; // used when strs is null
  public String[] strs; // each string in strs is a line; if strs is not null, str is not used
  
  public boolean continue_past_styles=false; // if true and the styles are used up, continue with the default style
  public style default_style=null;
  public presentation default_presentation=null;
  public presentation current_presentation;
  public int presentation_index=0; // which presentation to use in a style 
  /**
   * How many run characters each line end uses in strs mode; added to length_consumed at every
   * line end.
   */
  public int consume_for_newline=0;
  /**
   * -1 marks that iterate has not run yet; the first call resets pos and strindex and starts at
   * run 0.
   */
  public int current_style_index=-1;

  public String current_string;
  public boolean newline;
  public style current_style;
  private styles sty;


   public iterator(styles s) { sty=s; } 
   

   void set_current_style(style st)
   {
	 // With a null st only current_style changes and the previous presentation stays. With a run
	 // that has no presentation at presentation_index, default_presentation is used.
	 current_style=default_style;
	 if (st != null)
	  {
		current_style=st;
		current_presentation=default_presentation;
    	if (st != null && st.ps != null && st.ps.length >= 1)
    	   { if( presentation_index < st.ps.length) current_presentation=st.ps[presentation_index]; } 
	  }
   }


 /**
  * Start is pos minus the run length; in strs mode it refers to the current line.
  */
 public int get_start() { return (current_style == null) ? pos : pos-current_style.runlength; } 
 public int get_end() { return pos; } 
  

 
public boolean iterate()
 {
   // Example with str "hello world" and runs 5 and 6: the first call gives "hello" with pos 5. The
   // second gives " world" with newline, because 5+6 reaches the end. The third returns false
   // because pos is at the end.
   boolean ret=false;
   
   if ( (str==null && strs == null) || sty == null) 
       { ret=false;  }
   else
   {
	newline=false;
    int numstyles=sty.data.size();
    if (numstyles <= 0) 
        { ret=false; }
    else if (current_style_index==-1)
          {
    	    
    		pos=0; strindex=0; current_style_index=0; 
	        set_current_style(sty.data.get(current_style_index));
    	
            // first round
            if (strs == null)
              {
    	        // A first run that covers the whole string returns it at once; pos at the end
    	        // makes the next call return false.
    	        if (current_style.runlength >= str.length())
 	                { current_string=str; pos=str.length(); newline=true; ret=true; }
 	            else
 	            { current_string=str.substring(pos,current_style.runlength); 
 	    	      pos=current_style.runlength; current_style_index++; 
 	    	      ret=true;
 	            }
              }
            else  // strs: each line its own newline 
              {
            	if (current_style.runlength > strs[strindex].length()) { current_string=strs[strindex]; pos=strs[strindex].length(); newline=true;
                                                                         length_consumed=pos; length_consumed+=consume_for_newline;  }
	            else { current_string=strs[strindex].substring(pos,current_style.runlength); 
	                   pos=current_style.runlength;  current_style_index++; 
	                   // The line break of an exactly filled line is charged to the next run
	                   // through length_consumed.
	                   if (current_style.runlength==strs[strindex].length()) { newline=true; length_consumed+=consume_for_newline;  } 
	                 }
            	ret=true;	
              }
          }
      // later rounds
    else if (strs == null)
         {
   	       if (pos >= str.length()) { ret=false; }
           else
            {
	          // Once the runs are used up, the rest of the string is returned in one piece with
	          // the default style, or iteration stops.
	          if (current_style_index >= numstyles) // styles used up
 	               { if (!continue_past_styles) { ret=false; } 
 	                 else { current_string=str.substring(pos,str.length()); pos=str.length();
 	                        set_current_style(default_style);
 	                        newline=true; ret=true; 
 	                      }
 	               }
 	          else 
 	               {
 		           set_current_style(sty.data.get(current_style_index)); 		 
 		           // A run reaching past the end is cut at the string end and the piece is marked
 		           // newline.
 		           if (pos+current_style.runlength >= str.length()) 
                       { current_string=str.substring(pos,str.length()); pos=str.length(); 
                         newline=true; ret=true; 
                       }
                   else { current_string=str.substring(pos,pos+current_style.runlength); 
                          pos+=current_style.runlength;  current_style_index++; 
                          ret=true;
                        }
                    }
            }
         }
      else 
      {
         if (current_style_index >= numstyles) 
               { if (!continue_past_styles) 
                   { ret=false; }  
                 else { // styles used up: default presentation

               	    set_current_style(default_style);
               	    current_presentation=default_presentation;
               		// With the runs used up, each call returns the rest of the current line or the
               		// next whole line, each marked newline.
               		if (pos >= strs[strindex].length()) 
               		   { pos=0; 
               		     strindex++;
    	                 if (strindex >= strs.length) { ret=false; }
    	                 else 
    	                  {
   	                       current_string=strs[strindex]; 
   	                       newline=true;
   		                   ret=true;
    	                  }
               		   }
               		else 
               		 {
		               current_string=strs[strindex].substring(pos,strs[strindex].length()); 
		               newline=true;
		               pos=strs[strindex].length(); ret=true; 
         		     }
                 }
               }
          else             // strs: each line its own newline with current style
               {
        	 
        	    set_current_style(sty.data.get(current_style_index));
        	    
        	    int length_to_use=current_style.runlength-length_consumed;
        	    
        		// The current line is exhausted, so the next line is entered at pos 0 with the
        		// unused part of the run.
        		if      (pos >= strs[strindex].length()) 
        		           { pos=0;  strindex++;
    	                     if (strindex >= strs.length) { ret=false; }
    	                     else if (length_to_use >= strs[strindex].length()) 
    	                           { current_string=strs[strindex]; pos=strs[strindex].length(); 
    	                             length_consumed+=pos; length_consumed+=consume_for_newline; newline=true; ret=true;
    	                             // the style ends exactly at this line's end: the next style follows
    	                             if (length_to_use==pos) { current_style_index++; length_consumed=consume_for_newline; }
    	                           }
    	                         else { current_string=strs[strindex].substring(pos,pos+length_to_use);  pos=length_to_use; current_style_index++; length_consumed=0; ret=true; } 
        		           }
        		else if (pos+length_to_use == strs[strindex].length()) 
        		        { current_string=strs[strindex].substring(pos,strs[strindex].length()); length_consumed+=(strs[strindex].length()-pos);
        			      pos=strs[strindex].length(); length_consumed=0; length_consumed+=consume_for_newline;
        			      current_style_index++; 
        			      newline=true;
        			      ret=true; 
        		        }
        		else if (pos+length_to_use > strs[strindex].length()) 
					    { current_string=strs[strindex].substring(pos,strs[strindex].length()); 
						  length_consumed+=(strs[strindex].length()-pos);
						  pos+=current_style.runlength; length_consumed+=consume_for_newline;
    		              newline=true;
						  ret=true; 
					    }
                    else { current_string=strs[strindex].substring(pos,pos+current_style.runlength); 
                    	   pos+=current_style.runlength;  current_style_index++; 
                    	   length_consumed=0;
                    	   ret=true;
                        }
               }
        }
	}
   return ret;  
 }


public void debug()
{
	log.i("iterator");
	log.i(str);
	if (strs != null) 
    { 
	  log.i("strs: "+strs.length);
	  for (int i=0;i<strs.length;i++) log.i("   "+i+"  "+strs[i].length());
    }
	
	sty.debug();
}

}

}
