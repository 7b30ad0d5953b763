/*
 * Wraps a java.util.Random behind random_if and adds bounded draws, signed draws and chance
 * checks, all built on get(below). The static helpers share srg. The overloads that take a Random
 * put it into srg_vessel before drawing, so srg_vessel keeps the last generator passed in.
 */
package at.phk.random;

import java.util.Random;

public class random implements random_if
{ 
 /**
  * Replaced on every seed call; shuffle_vector reads this field directly.
  */
 public Random rg; 
 public random() { seed(); }

public static random srg=new random();
public static random srg_vessel=new random();

public random(int s) { seed(s); }


public void seed() { rg=new Random(); }

public void seed(int s) { rg=new Random(s);  }



public int get() { return Math.abs(rg.nextInt()); }


public int get(int below)
{ 
 // A bound of 1 or less returns 0 before the modulo is reached, so a bound of 0 never divides.
 if (below <= 1) return 0;  
 else
  {
   return get() % below; 
  }
}

/**
 * Example: with min 3, max 7 and a draw of 10, the result is 10%4+3 = 7-... that is, 2+3 = 5. The
 * span is max-min, so max itself is excluded.
 */
public int get(int min,int max) {  return (get() % (max-min))+min; }

public int get_pm() { return rg.nextInt(); }


public int get_pm(int below)
{ 
 boolean upper_positive=bool();
 if (upper_positive) return get(below);
 else return (0-get(below));
}

/**
 * Succeeds when a draw below unit falls under p, a chance of p in unit: percent(30) succeeds on
 * draws 0 to 29. Zero or negative p or unit gives false.
 */
public boolean pro_unit(int p,int unit)
 {
   boolean z=false;
   
   if (p > 0 && unit > 0)
	{
     int r=get(unit);
     if (r < p) z=true;
	}
   return z;
 }

  // chance of p per 1000, per 1000000 and per 100
public boolean promille(int p) { if ( p == 0 ) return false; else return pro_unit(p,1000); }
public boolean ppm(int p)      { if ( p == 0 ) return false; else return pro_unit(p,1000000); }
public boolean percent(int p)  { if ( p == 0 ) return false; else return pro_unit(p,100); }
public boolean bool() { return get(2) == 0; }




public static int sget()       {  return srg.get(); }
public static int sget(int below) { return srg.get(below); }
public static boolean sbool() { return srg.bool(); }
public static void sseed()    { srg.seed(); }
public static void sseed(int s)    { srg.seed(s); }

public static int sget(Random rg)        {  srg_vessel.rg=rg; return srg_vessel.get(); }
public static int sget(int below,Random rg) { srg_vessel.rg=rg; return srg_vessel.get(below); }
public static boolean sbool(Random rg) { srg_vessel.rg=rg; return srg_vessel.bool(); }



}
