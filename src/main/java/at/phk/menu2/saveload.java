/*
 * Writes a menu's state stack to a binary stream and reads it back in exactly the same order. save
 * writes base_version, then one record per statestack entry through save_state, then toppos; load
 * expects the same sequence and a stack of the same length. Each record starts with state_version,
 * and load stops at the first version that does not match.
 */
package at.phk.menu2;

import at.phk.debug.log;
import at.phk.io.streamin;
import at.phk.io.streamout;

/**
 * LOAD and SAVE
 */
public class saveload {

  /* version numbers written to the stream
     state_version:  for menu.state
     base_version:   for the menu class
  */
  public final static int state_version = 553001;
  public final static int item_version = 4353001;
  public final static int base_version = 439850001;

  public static boolean save_state(menu.state state, streamout out){
    out.w_int (state_version);
    out.w_int (state.cursor);
    out.w_int (state.menu);
    out.w_int (state.menu_arg1);
    out.w_int (state.menu_arg2);
    out.w_int (state.menu_arg3);
    out.w_int (state.menu_arg4);
    out.w_bool(state.never_pop);

    int l = 0;
    // A null array is written as length 0, so it loads back as null; an empty array also loads
    // back as null.
    if (state.menu_arg_array != null) l = state.menu_arg_array.length;
    out.w_int (l);
    for (int i=0; i<l; i++)
      out.w_int (state.menu_arg_array[i]);

    out.w_string(state.menu_arg_s);
    return true;
  } // save_state



  public static boolean save(menu m, streamout out){
    out.w_int (base_version);
    for (int i=0; i<m.statestack.length; i++){
      save_state(m.statestack[i], out);
    }
    out.w_int (m.toppos);

    return true;
  } // save


  public static boolean load_state(menu.state state, streamin input){
    int r = input.r_int();
    if (r != state_version){
      log.i("invalid version " + r);
      return false;
    } else {
      state.cursor = input.r_int();
      state.menu = input.r_int();
      state.menu_arg1 = input.r_int();
      state.menu_arg2 = input.r_int();
      state.menu_arg3 = input.r_int();
      state.menu_arg4 = input.r_int();
      state.never_pop = input.r_bool();
      
      // Cleared first so a length of zero or less leaves no array from an earlier load.
      state.menu_arg_array = null;
      int l = input.r_int();
      if (l > 0){
        state.menu_arg_array = new int[l];
        for (int i=0; i<l; i++)
          state.menu_arg_array[i] = input.r_int();
      } 

      state.menu_arg_s = input.r_string();
      return true;
    }
  }

  public static boolean load(menu m, streamin input){
    int r = input.r_int();
    if (r != base_version){
      log.e("ERRzdv107 invalid base_version " + r);
      return false;
    } else {
      for (int i=0; i<m.statestack.length; i++){
        // On a failed record, the entries already loaded stay overwritten and toppos keeps its old
        // value.
        if (!load_state(m.statestack[i], input)) return false;
      }

      // toppos comes after all state records, matching the order save writes it.
      m.set_toppos(input.r_int());
      return true;
    }
  }
  
} // saveload
