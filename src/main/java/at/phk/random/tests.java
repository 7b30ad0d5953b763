/*
 * Regression checks reported through test.module: they pin the first draw of a seed-10 generator
 * and the orders that two seed-10 shuffles give a six-letter Vector. They also check that 1000
 * pick calls stay in range.
 */
package at.phk.random;

import at.phk.debug.test;

import java.util.Vector;

public final class tests
{

	public static void run()
	{
	 test.module("random");
	 
	 test.check(" get ",new random(10).get(), 1157793070);
	 
	 Vector<String> v=new Vector<String>();
	 
	 v.add("a");
	 v.add("b");
	 v.add("c");
	 v.add("d");
	 v.add("e");
	 v.add("f");
	   
	 test.check("vector size",v.size(),6);	
	 test.check("vector ",""+v,"[a, b, c, d, e, f]"); 
	 

	  random rg=new random(10);
	  util_random.shuffle_vector(v,rg);
	 
	 test.check("vector size",v.size(),6);	
	 test.check("vector ",""+v,"[f, c, e, b, a, d]");
	 
	 
	 // A fresh seed-10 generator again, but the result differs because it shuffles the already
	 // shuffled order.
	 random rg1=new random(10);
	 util_random.shuffle_vector(v,rg1);
	 test.check("vector size",v.size(),6);	
	 test.check("vector ",""+v,"[d, e, a, c, f, b]");

	 // test pick
	 {
	  int[] spread={0,0,0,0,0,0,0,0,0,0};	 	 
	  
	  boolean success=true;
	  for (int i=0;i<1000;i++)
	   {
		int r= util_random.pick(spread.length, 34534, i, -1);
		if (r < 0 || r >= spread.length) success=false; else spread[r]++;
	   }
	  // Only the range is checked; the counts in spread are never compared.
	  test.check("pick ",success);
     }
	
	  test.close_module();
	}
	
}
