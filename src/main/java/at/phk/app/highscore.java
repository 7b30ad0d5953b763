/*
 * Keeps a ranked table of nine name and score entries, stored through the frontend filesystem as
 * score_0 to score_8, each holding the text "score;name". load fills every slot and falls back to
 * that slot's default when the stored text is missing or unusable. Other methods call load first
 * while data is still null. submit finds the first slot the new score reaches, shifts the lower
 * slots down, inserts the entry and saves. With a null frontend nothing is read or written.
 */
package at.phk.app;

import at.phk.debug.log;
import at.phk.debug.test;
import at.phk.frontend.frontend;
import at.phk.strings.split;

final class highscore
{
   String names[];
   int scores[];
   final int count=9;
   /**
    * Must hold at least count entries, because load reads defaults[i] for every slot. They are
    * listed in descending score order, which before_which depends on.
    */
   item defaults[] = new item[] {
      new item("Hypativa", 15000), 
      new item("Karel Vapek", 12000), 
      new item("Mary Vanning", 10000),
      new item("Archytav", 7500),
      new item("Sophie Gevain", 5000),
      new item("Nikolav Tesla", 4000),
      new item("Adele Goldvine", 2000), 
      new item("Jacques Vaucanson", 90),
      new item("Rolf von Kempelen", 50)
   };
   item data[] = null;
   frontend fe;
      
   highscore(frontend _fe)
   {
      fe = _fe;
   }
   
   void load()
   {
      load(fe);
   }
   
   void load(frontend fe)
   {
      data = new item[count];
      for(int i=0; i < count;i++)
      {
         data[i] = new item();
         String name = "";
         int score = 0;
         
         // load
         byte b[] = null;
         if (fe != null) b = fe.filesystem.load("score_"+i);
         if (b != null) name = new String(b);
         
         // parse
         String p[] = split.splitstring(name, ';');
         // Input that does not split into at least two fields, or whose score does not parse, ends
         // with score 0. The slot then falls back to its default. The name is all after the first ';'.
         if (p != null && p.length >= 2)
         {
            try 
            {
               // For "1200;Ann Lee" the score is 1200 and the name is "Ann Lee".
               score = Integer.parseInt(p[0]);           
               name = name.substring(p[0].length()+1);
            } catch(Exception e) { score = 0; } 
         }
         
         // sanity check   
         if (name.length() <= 0 || score <= 0)
         {
            name = defaults[i].name;
            score = defaults[i].score;
         }
         data[i].name = name;
         data[i].score = score;
         data[i].submitted = false;
      }
   }

   void save()
   {
      save(fe);
   }
   
   void save(frontend fe)
   {
      if (fe == null) return;
      for(int i=0; i < count;i++)
      {
         // Matches the format load parses. A name containing ';' survives, because load keeps
         // everything after the first ';'. getBytes here and new String in load both use the
         // platform default charset.
         String name = data[i].score + ";" + data[i].name;
         byte b[] = name.getBytes();
         fe.filesystem.save("score_"+i,b);
      }
   }
   
   /**
    * Copies from the bottom up so no entry is overwritten before it moves. move_down(5) copies 7
    * into 8, 6 into 7 and 5 into 6. The old last entry is dropped, and slot 5 keeps its value.
    */
   void move_down(int start)
   {
      for(int i=count-1;i>start;i--)
      {
         data[i].assign_from(data[i-1]);
      }
   }
   
   void load_if_necessary()
   {
      if (data == null) load(fe);
   }
   
   boolean is_top(int pts)
   {
      return is_top(fe,pts);         
   }
   boolean is_top(frontend fe,int pts)
   {
      if (data == null) load(fe);
      for(int i=0; i < count; i++) if (pts >= data[i].score) return true;
      return false;
   }
   /**
    * Returns the first slot whose score pts equals or beats, so a tie goes above the existing
    * entry. With the defaults, 4500 gives 5, and a score below every entry gives -1.
    */
   int before_which(frontend fe,int pts)
   {
      if (data == null) load(fe);
      for(int i=0; i < count; i++) if (pts >= data[i].score) return i;
      return -1;
   }
   
   void submit(String name,int score)
   {
      submit(fe,name,score);
   }
   void submit(frontend fe, String name,int score)
   {
      if (data == null) load(fe);
      // Clearing every flag first leaves only the new entry marked, since assign_from does not
      // copy the flag.
      for(int i=0; i < count; i++) data[i].submitted = false;
      int which = before_which(fe, score);
      if (which != -1)
      {
         move_down(which);
         data[which].name = name;
         data[which].score = score;
         data[which].submitted = true;
         save(fe);
      }
   }

   void debug()
   {
      for(int i=0; i < count; i++) log.info("  "+i+"  "+data[i].name+"  "+data[i].score);
   }
   
   static void tests()
   {
      // loading / parsing
      {
         highscore hs = new highscore(null); // no frontend -> no filesystem-persistence
         hs.load();
         test.check("highscore ",hs.data.length > 0);
         test.check("highscore ",hs.data.length,hs.count);
         test.check("highscore ",hs.data[5].score,hs.defaults[5].score); 
         test.check("highscore ",hs.data[5].name,hs.defaults[5].name); 
         test.check("highscore ",hs.data[5].submitted == false);
         hs.move_down(5);
         test.check("highscore ",hs.data[6].name,hs.defaults[5].name); 
      }
      // entering new score
      {
         highscore hs = new highscore(null); // no frontend -> no filesystem-persistence
         // 20000 beats the top default of 15000, so it lands in slot 0.
         hs.submit("t", 20000);
         hs.debug();
         test.check("highscore submit",hs.data[0].name,"t");
         test.check("highscore submit",hs.data[0].score,20000);
         test.check("highscore submit",hs.data[0].submitted,true);
      }
   }
   
   class item 
   {
      String name;
      int score;
      boolean submitted = false;
      item() {}
      item(String n, int s) { name=n; score=s; }
      void assign_from(item i)
      {
         score = i.score;
         name = new String(i.name); // copy of the string
      }
   }

}
