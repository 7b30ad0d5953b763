/*
 * Runs the menu2 self-test as a save_state/load_state round trip. It fills a menu.state with
 * distinct values and writes it to an in-memory streamout. It then reads it back through a
 * streamin over outdata and checks every field. Each stream is closed before its outdata is used.
 */
package at.phk.menu2;

import at.phk.debug.test;
import at.phk.io.streamin;
import at.phk.io.streamout;

public final class tests { 

  public static void run(){

    test.module("menu2");

    // round trip of a menu state through save/load
    if (true){
      menu.state stateout = new menu.state();
      menu.state statein = new menu.state();
      stateout.menu = 123;
      stateout.menu_arg1 = 1;
      stateout.menu_arg2 = 2;
      stateout.menu_arg3 = 3;
      stateout.menu_arg4 = 4;
      stateout.menu_arg_s = "s";
      stateout.cursor = 11;
      stateout.never_pop = true;
      stateout.menu_arg_array = new int[]{11, 22, 33};

      // write to stream
      streamout out = new streamout();
      saveload.save_state(stateout, out);
      out.close();

      test.check("outdata ", out.outdata != null);

      // new read back, compare
      streamin in = new streamin(out.outdata);
      // The boolean result is ignored; a version mismatch would show up as failed field checks.
      saveload.load_state(statein, in);

      test.check("menu", statein.menu == 123);
      test.check("menu_arg1", statein.menu_arg1 == 1);
      test.check("menu_arg2", statein.menu_arg2 == 2);
      test.check("menu_arg3", statein.menu_arg3 == 3);
      test.check("menu_arg4", statein.menu_arg4 == 4);
      test.check("cursor ", statein.cursor, 11);
      test.check("never_pop", statein.never_pop);
      test.check("arg_array", statein.menu_arg_array != null);
      // Length 3 shows the length prefix and the three elements were read in order.
      test.check("arg_array", statein.menu_arg_array.length, 3);
      test.check("arg_array", statein.menu_arg_array[0], 11);
      test.check("arg_array", statein.menu_arg_array[1], 22);
      test.check("arg_array", statein.menu_arg_array[2], 33);
      test.check("arg_s", statein.menu_arg_s, "s");

      // Reuses statein, which still holds "s", so the null check only passes if load_state
      // overwrote the string.
      stateout.menu_arg_s = null;
      streamout out1 = new streamout();
      saveload.save_state(stateout, out1);
      out1.close();

      test.check("outdata ", out1.outdata != null);

      // new read back, compare
      streamin in1 = new streamin(out1.outdata);
      saveload.load_state(statein, in1);
      test.check("arg_s", statein.menu_arg_s == null);
    }

    test.close_module();
  }

}
