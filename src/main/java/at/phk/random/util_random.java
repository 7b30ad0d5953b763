/*
 * Static helpers on random_if: a deterministic index picker, in-place shuffles, a pairwise amount
 * shifter and a coordinate-to-seed hash. tests.run checks shuffle_vector and pick from this class
 * against fixed seeds.
 */
package at.phk.random;

import java.util.Collections;
import java.util.Vector;

public final class util_random
{
 
 
/**
 * Returns -1 for negative len and 0 for len 0 or 1. Otherwise it hashes seed with index+len modulo
 * len, or modulo len-1 when except is set, and a result equal to except is replaced by len-1.
 */
public static int pick(int len,int seed,int index,int except)
	{      
	 int nindex=0;

	 if (len < 0) nindex=-1;
	 else
	  if (len == 0 || len == 1) nindex=0;
	  else
	   {
  	    int uselen=len;
	    if (except >= 0) uselen --;
	    nindex = seed ^ (index+len);
	    if (nindex < 0) nindex=nindex*-1;
	    nindex = nindex % uselen;
	    // Example: len 5, seed 8, index 0, except 1. Then 8^5 = 13, 13%4 = 1, which is except, so
	    // 4 is returned.
	    if (except >= 0) if (nindex == except) nindex=len-1;  
	   }
	 return nindex;
	} 

 /**
  * Each first-half element gives 1 to a[i]/2 of its value to the element length/2 further on,
  * keeping each pair's total. The array is changed in place.
  */
 public static int[] randomizearray(int[] a,random_if rg)
	{
		for (int i=0;i<a.length/2;i++)
		 {
		  int r=1 + (rg.get() % (a[i]/2));
		  a[i]-=r;
		  a[a.length/2+i]+=r;
		 }
		return a;
	}
 
 
/**
 * Builds a new Vector by drawing from v until v is empty. The draw bound shrinks with v.
 */
public static Vector<?> old_shufflevector(Vector<?> v,random_if rg)
{
	Vector<Object> o=new Vector<Object>();
	int s=v.size();
	
	for (int i=0;i<s;i++)
	{
		int r=rg.get(v.size());
		o.addElement(v.elementAt(r));
		v.removeElementAt(r);
	}
	return o;
}

public static void shuffle_vector(Vector<?> v,random rg)
{
  // The order depends on Collections.shuffle with the wrapped Random, not on get().
  Collections.shuffle(v,rg.rg); 
}



public static void swap(int[] a, int i, int j) { int s=a[i]; a[i]=a[j]; a[j]=s; }

public static void shuffle(int[] a,random_if rg)
{
	int n=a.length;
	// Each slot i swaps with a slot drawn from i..n-1, so every permutation is reachable.
	for (int i=0;i<n;i++) { int r=i+rg.get(n-i); swap(a,i,r); }
}



public static void shuffle(int[] a,random_if rg, int onlybelowindex)
{	
	int n=onlybelowindex;
	// Slots from onlybelowindex onward are left in place.
	for (int i=0;i<n;i++) { int r=i+rg.get(n-i); swap(a,i,r); }
}




public static void swap(Object[] a, int i, int j) { Object s=a[i]; a[i]=a[j]; a[j]=s; }

public static void shuffle(Object[] a,random_if rg)
{
	int n=a.length;
	for (int i=0;i<n;i++) { int r=i+rg.get(n-i); swap(a,i,r); }
}

public static void shuffle(Object[] a,random_if rg, int onlybelowindex)
{	
	int n=onlybelowindex;
	for (int i=0;i<n;i++) { int r=i+rg.get(n-i); swap(a,i,r); }
}

/* ----------------------------------------------------------------------------------------------------------- 
			SECTOR GRID FUNCTIONS 
 ----------------------------------------------------------------------------------------------------------- */
	
public static int get_sector_seed(int baseseed,int x,int y,int z)
{
	
  int[] xvals={232911544, 1112032468, 550725301, 1043022200, 57911466, 559813866, 1050228095, 81986327, 1178721834, 289519260, 260011177, 1645425593, 686315471 };
  int[] yvals={694114070, 281372741, 847011523, 1699213043, 307341788, 155789763, 2011317198, 1598624367, 42482221, 1382913526, 934310596, 205428439 };
  int[] zvals={330422830, 254728276, 415424610, 317627896, 188819414, 206104847, 16145953, 477425279, 305726724, 1235419068, 184524789 };
  int[] avals={283219169,6206033,197542697,269183040,324313362,17595723,312431971,840417909,253227414,202821054};
  
  // Negative coordinates become positive and a third larger, for example -6 becomes 8, so that
  // mirrored coordinates hash apart.
  if (x < 0) { x*=-1; x+=x/3; } 
  if (y < 0) { y*=-1; y+=y/3; } 
  if (z < 0) { z*=-1; z+=z/3; } 
  
  // Sums table entries chosen by each coordinate, their sum and their integer ratios, plus
  // baseseed. The divisors are at least 1.
  int r= xvals[x % xvals.length]   + baseseed 
      + yvals[y % yvals.length]            + zvals[z % zvals.length] 
      + avals[(x+y+z)   % avals.length] 
      + xvals[(x/(y+1)) % xvals.length] + yvals[(y/(z+1)) % yvals.length] + zvals[(z/(x+1)) % zvals.length];
   
      
  r+=(x^y);
  r+=(x^z);
  // Folds a negative sum back to positive.
  if (r < 0) r*=-1;
  
  return r;
}

}
