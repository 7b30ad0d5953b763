/*
 * Holds a menu system's navigation stack and the rows of the menu currently shown. The stack is a
 * fixed array of preallocated state slots: push copies a state into the next slot, pop moves
 * toppos back, and top points at the slot in use or is null. Each frame the caller builds rows
 * through the add_* methods after new_frame, and decorators such as image or highlight change the
 * row added last. Hits from control_menu arrive in handle_hit, which pushes or pops for link and
 * tab rows and otherwise reports the row index through event. The same add_* calls can run in
 * checkmode, where they only count rows and return true for the row in event.
 */
package at.phk.menu2;

import at.phk.debug.log;
import at.phk.strings.styles;

import java.util.Vector;

public class menu {


    public static final int LINK_NONE = 0;
    public static final int LINK_BACK = -1;

    public static final int THEME_DEFAULT = 0;
    public static final int THEME_STACKED = 1;

    /**
     * Menu numbers written to state.menu; push, add_link and add_button take them as nr, and
     * pop_to, pop_all and toggle compare top.menu against them.
     */
    public static final int MAIN = 1;
    public static final int GAME = 2;
    public static final int START = 3;
    public static final int EXIT = 4;
    public static final int INGAME = 5;
    public static final int SAVE = 6;
    public static final int LOAD = 7;
    public static final int HELP = 8;
    public static final int ABOUT = 9;
    public static final int SYSTEM = 10;
    public static final int INVENTORY = 10;
    public static final int ENVIRONMENT = 11;
    public static final int BUY = 12;
    public static final int SELL = 13;


    public static final int ITEM = 14;
    public static final int ITEM_USE = 15;
    public static final int ITEM_UNUSE = 16;
    public static final int ITEM_DROP = 17;
    public static final int ITEM_TAKE = 18;
    public static final int ITEM_TAKE_USE = 19;


    public static final int SKILLS = 20;
    public static final int TALK = 21;
    public static final int SEARCH = 22;
    public static final int ITEM_SELL = 23;
    public static final int ITEM_BUY = 24;
    public static final int ITEM_ACTION_SELL = 25;
    public static final int ITEM_ACTION_BUY = 26;
    public static final int ITEM_CANNOT_AFFORD = 27;
    public static final int CHARACTER_INFO = 28;
    public static final int GAMEOVER = 29;
    public static final int SEARCH_WAIT = 30;
    public static final int MAP = 31;
    public static final int NETWORK = 32;
    public static final int NETWORK_WAIT = 33;
    public static final int SCORE = 34;
    public static final int CHEAT = 35;
    public static final int DEBUG = 36;
    public static final int AVATAR = 37;
    public static final int ROLE = 38;
    public static final int DIFFICULTY = 39;
    public static final int ERROR = 40;
    public static final int SCAN = 41;
    public static final int ITEM_USEWITH = 42;
    public static final int ITEM_USEWITH_SELECTED = 43;
    public static final int ITEM_TRANSFORM = 44;
    public static final int CHANGELOG = 45;
    public static final int SETTINGS = 46;
    public static final int TALKEDIT=47;
    public static final int TALKEDIT_OPTION=48;
    public static final int TALKEDIT_SELECTNODE = 49;
    public static final int BUILD = 50;
    public static final int END = 51;


    /**
     * When true, the add_* methods only count rows and return true for the row whose index equals
     * event, without touching items_; new_frame turns it off.
     */
    public boolean checkmode;
    /**
     * Slot of statestack at toppos, or null when the stack is empty.
     */
    public state top = null;
    /**
     * Scratch state filled by the int-argument push, add_button and add_link overloads. It is
     * reset first and its content is copied out, so it holds nothing between calls.
     */
    public state state_helper = new state();
    /**
     * Rows written in the current frame. This is also the index the next add_* call fills and the
     * bound for hit tests and cursor moves.
     */
    public int current;
    /**
     * -1 means empty; otherwise this is the index of top in statestack.
     */
    int toppos = -1;
    /**
     * Eighteen preallocated slots. A push copies into a slot instead of storing the given state,
     * and a push past the last slot is logged and dropped.
     */
    state[] statestack = new state[]{
            new state(),
            new state(),
            new state(),

            new state(),
            new state(),
            new state(),
            new state(),

            new state(),
            new state(),
            new state(),
            new state(),

            new state(),
            new state(),
            new state(),
            new state(),

            new state(),
            new state(),
            new state(),

    };
    /**
     * Fifty rows recycled every frame; in write mode, add_* calls past the fiftieth row return
     * false and add nothing.
     */
    public item[] items_ = new item[50];


    public String text_extra = null;
    public int theme = THEME_DEFAULT;

    public int background_image = -1;
    public boolean draw_line = false;
    public int line_size_y = 4;
    public int line_pad_y = 4;
    public int line_pad_x = 3;


    /**
     * Row index of the last hit, or -1 after navigation, after an input row, and at the start of
     * each control_menu.handle call.
     */
    public int event;
    /**
     * Result object of the last text dialog, set by control_menu before it hits lockitem again.
     */
    public Object eventobject;
    public String back_text = "bAck";

    /**
     * Input row awaiting its dialog. lockstate is 0 when idle, 1 when handle_hit asks for input,
     * and 2 while control_menu shows the dialog.
     */
    public int lockitem = 0;
    int lockstate = 0;
    /**
     * Rises on every push(state_if) and pop call, including ones that change nothing, so a caller
     * can compare it to notice possible stack changes.
     */
    public int push_pop_counter = 0;

    /**
     * Pointer gesture state written by control_menu.handle: the start position and time of the
     * press, and whether it turned into a scroll.
     */
    boolean dragged = false;
    int start_y;
    int start_x;
    long start_time;
    /**
     * Vertical scroll of the rows, changed by drags in control_menu.
     */
    int draw_offset_y;
    /**
     * False after a drag scroll, true after a key cursor move.
     */
    boolean cursor_preference = true;

    public boolean redraw = true;

    public menu() {
        // Every row is filled up front so the add_* methods only overwrite existing item objects.
        for (int i = 0; i < items_.length; i++) {
            items_[i] = new item();
        }
        current = 0;
    }


    /*
    *
    * Menu / State Stack managing
    *
     */

    void print() {
        // Logs every slot, including stale ones above toppos that keep the last menu written
        // there.
        for (int i = 0; i < statestack.length; i++) {
            log.i("statestack " + i + "   " + statestack[i].menu);
        }
    }

    public void set_toppos(int pos) {
        // pos must lie within statestack; the slot's current content becomes top as it is, with
        // nothing written into it.
        toppos = pos;
        top = statestack[toppos];
    }


    public void push(int nr) {
        // The helper is reset so fields from an earlier call do not leak into this entry.
        state_helper.reset();
        state_helper.menu = nr;
        push(state_helper);
    }

    public void push(int nr, int arg1) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        push(state_helper);
    }

    public void push(int nr, int arg1, int arg2) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        state_helper.menu_arg2 = arg2;
        push(state_helper);
    }

    public void push(int nr, int arg1, int arg2, int arg3) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        state_helper.menu_arg2 = arg2;
        state_helper.menu_arg3 = arg3;
        push(state_helper);
    }

    public void push(state_if st) {
        // The counter rises even when the push fails below.
        push_pop_counter++;
        toppos++;
        // On overflow toppos is put back, so top and the stack stay as they were.
        if (toppos >= statestack.length) {
            log.e("ERRzdv108 statestack can't push " + toppos);
            print();
            toppos--;
            return;
        }
        top = statestack[toppos];
        // Copying lets callers pass state_helper or an item's link_state and reuse it right after.
        st.write_to_state(top);
        redraw = true;

    }

    public boolean pop() {
        boolean back = false;
        redraw = true;
        push_pop_counter++;
        // A never_pop top stays in place and pop returns false. pop also returns false when it
        // removes the last entry, and does nothing on an empty stack.
        if (top != null && !top.never_pop) {
            toppos--;
            if (toppos < 0) {
                top = null;
            } else {
                top = statestack[toppos];
                // back is true only when an entry remains below the removed one.
                back = true;
            }
        }
        return back;
    }

    public boolean pop_to(int no) {
        boolean back = false;
        redraw = true;
        // Pops until top shows menu no, then returns true. With a stack of MAIN, GAME and SAVE,
        // pop_to(GAME) pops SAVE and returns true. pop_to(HELP) pops down to MAIN, and when pop
        // empties the stack MAIN is pushed again with its arguments reset, so the call returns
        // false with MAIN on top.
        for (; top != null; ) {
            int nr = top.menu;
            if (nr == no) {
                back = true;
                break;
            }
            if (!pop()) {
                push(nr);
                break;
            }
        }
        return back;
    }

    public boolean pop_all(int m1, int m2, int m3) {
        redraw = true;
        if (top == null)
            return false;
        // Pops while the top is m1, m2 or m3, and stops at a never_pop top. Returns true whenever
        // the stack was not already empty.
        for (; ; ) {
            if (top.menu != m1 && top.menu != m2 && top.menu != m3)
                break;
            if (!pop())
                break;
            if (top == null)
                break;
        }
        return true;
    }

    public boolean pop_all(int m1) {
        redraw = true;
        if (top == null)
            return false;
        // Same loop as the three-menu form, for a single menu number.
        for (; ; ) {
            if (top.menu != m1)
                break;
            if (!pop())
                break;
            if (top == null)
                break;
        }
        return true;
    }

    public void pop_all() {
        redraw = true;
        // Ends with an empty stack, or earlier at a never_pop entry, since pop returns false in
        // both cases.
        for (; ; ) {
            if (!pop())
                break;
        }
    }

    public void toggle(int nr) {
        redraw = true;
        // Needs a non-null top. A menu already on top is closed; any other is opened above it.
        if (top.menu == nr) {
            pop();
        } else {
            push(nr);
        }
    }



    /*
    *
    * Stuff regarding rendering of menu items
    *
     */

    public void new_frame() {
        redraw = true;
        // Setting current to 0 makes the next add_* calls overwrite rows from the first one, and
        // turning checkmode off makes them write.
        current = 0;
        checkmode = false;
    }

    public void sane_cursor(boolean down) {
        if (top == null)
            return;
        if (items_ == null) {
            top.cursor = -1;
            return;
        }

        // Keeps current inside items_ before it bounds the cursor.
        if (current >= items_.length) {
            current = items_.length - 1;
        }
        boolean fliped = false;
        // A negative cursor, such as the -1 from state.reset, starts at row 0 and counts as
        // wrapped.
        if (top.cursor < 0) {
            top.cursor = 0;
            fliped = true;
        }
        // Past the last row the cursor wraps to 0 when moving down and stops at the last row
        // otherwise. With no rows, current - 1 is -1, which the next check turns into 0.
        if (top.cursor >= current) {
            if (down) {
                fliped = true;
                top.cursor = 0;
            } else {
                top.cursor = current - 1;
            }
        }
        if (top.cursor < 0) {
            top.cursor = 0;
            return;
        }

        // Only types marked 1 in item.isactive can hold the cursor. From an inactive row it goes
        // to the first active row found from the top, except that a down move that did not wrap
        // and stands above that row sends it to the last row, current - 1.
        if (items_[top.cursor] == null || 1 != item.isactive[items_[top.cursor].type]) {
            // move the cursor onto an active item
            for (int i = 0; i < current; i++) {
                if (1 == item.isactive[items_[i].type]) {
                    if (top.cursor < i && down && !fliped) {
                        top.cursor = current - 1;
                        break;
                    } else {
                        top.cursor = i;
                        break;
                    }
                }
            }
        }
    }

    public void handle_cursor_action(int incr) {
        event = -1;
        // incr 0 activates the row under the cursor. +1 or -1 moves the cursor, and sane_cursor
        // pulls it back into range and onto an active row.
        if (incr == 0) {
            handle_hit(top.cursor);
        } else {
            top.cursor += incr;
            sane_cursor(true);
            cursor_preference = true;
        }
    }

    public void clear_item(int index) {
        // Out-of-range or missing rows are ignored. The drawn_* layout fields and pad_py are not
        // reset here.
        if (index < 0 || index >= items_.length || items_[index] == null)
            return;

        // link_state is reset in place because add_button and add_link write into it.
        // link_state2 is dropped because add_tab and add_secondary_link allocate a new one.
        items_[index].type = item.T_TEXT;
        items_[index].text = null;
        items_[index].text_anchored_right = null;
        items_[index].text_extra = null;
        items_[index].text_extra2 = null;
        items_[index].splitted_lines = null;
        items_[index].images_left = null;
        items_[index].images_right = null;
        items_[index].images_after_text = null;
        items_[index].highlight = false;
        items_[index].hint_type = item.H_NONE;
        if (items_[index].link_state != null)
            items_[index].link_state.reset();
        if (items_[index].link_state2 != null) {
            items_[index].link_state2.reset();
            items_[index].link_state2 = null;
        }
        items_[index].text_styles = null;

    }



    /*
    *
    * Item and Hit stuff
    *
     */


    public void handle_secondary_hit(int index) {
        // Long presses act only on link, button and input rows that carry a link_state2 with a
        // target other than LINK_NONE. That target is pushed, and event is not set.
        if (items_[index].type == item.T_LINK || items_[index].type == item.T_BUTTON || items_[index].type == item.T_INPUT) {
            if (items_[index].link_state2 != null && items_[index].link_state2.menu != menu.LINK_NONE) {
                push(items_[index].link_state2);
            }
        }
    }

    public void handle_hit(int index) {
        event = index;
        // Tabs swap the top entry instead of stacking. When top shows the first tab's menu
        // (tab_equals checks only menu), it is replaced by link_state2; otherwise it is replaced
        // by link_state.
        if (items_[index].type == item.T_TABS) {
            // wants toggeling
            if (top.tab_equals(items_[index].link_state)) {
                pop();
                push(items_[index].link_state2);

            } else {
                pop();
                push(items_[index].link_state);
            }

        } else {
            // A link with menu LINK_NONE keeps event at the row index so the caller sees the hit.
            // LINK_BACK pops, any other target is pushed, and both clear event.
            if (items_[index].type == item.T_LINK) {
                int nr = items_[index].link_state.menu;
                if (nr != LINK_NONE) {
                    if (nr == LINK_BACK) {
                        pop();
                        event = -1;
                    } else {
                        push(items_[index].link_state);
                        event = -1;
                    }
                }
            }
            // Buttons fall through with event = index and no navigation. Input rows instead set
            // lockstate 1, so control_menu opens the dialog and reports the row only after the
            // result.
            if (items_[index].type == item.T_INPUT) {
                lockstate = 1;
                lockitem = index;
                event = -1;
            }
        }
    }


    public boolean add_image(int im[]) {
        boolean accept = false;
        // Every add_* method works in two modes. In checkmode it counts the row and returns true
        // when its index equals event: with event 2, the third add_* call raises current to 3 =
        // event + 1 and returns true. Otherwise it refuses when all 50 rows are used, clears the
        // row, fills it, advances current and returns false.
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {
            if (current < 0 || current >= items_.length || items_[current] == null)
                return false;
            clear_item(current);
            items_[current].type = item.T_TEXT;
            // current advances before image() because image attaches to row current - 1.
            current++;
            image(im);
        }
        return accept;
    }

    public boolean add_image(int image) {
        boolean accept = false;
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {
            if (current < 0 || current >= items_.length || items_[current] == null)
                return false;
            clear_item(current);
            items_[current].type = item.T_TEXT;
            current++;
            image(image);
        }
        return accept;
    }

    public boolean add_text(String text) {
        return add_text(text, null);
    }


    public boolean add_text(String text, String text_right) {
        boolean accept = false;
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {
            if (current < 0 || current >= items_.length || items_[current] == null)
                return false;
            clear_item(current);
            items_[current].type = item.T_TEXT;
            items_[current].text = text;
            // The second string is drawn anchored right; add_text(text) passes null.
            items_[current].text_anchored_right = text_right;
            current++;
        }
        return accept;
    }

    public boolean add_button(String text) {
        return add_button(text, null, (state_if) null);
    }

    public boolean add_button(String text, int nr) {
        // These overloads build the target in state_helper; the main form copies it into the row's
        // own link_state.
        state_helper.reset();
        state_helper.menu = nr;
        return add_button(text, null, state_helper);
    }

    public boolean add_button(String text, String text_left, int nr) {
        state_helper.reset();
        state_helper.menu = nr;
        return add_button(text, text_left, state_helper);
    }

    public boolean add_button(String text, int nr, int arg1) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        return add_button(text, null, state_helper);
    }

    public boolean add_button(String text, String text_left, int nr, int arg1) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        return add_button(text, text_left, state_helper);
    }

    public boolean add_button(String text, String text_left, state_if st) {
        boolean accept = false;
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {
            if (current < 0 || current >= items_.length || items_[current] == null)
                return false;
            clear_item(current);
            items_[current].type = item.T_BUTTON;
            items_[current].text = text;
            // The second string is stored in text_anchored_right.
            items_[current].text_anchored_right = text_left;
            // Without a state, the row's link_state keeps menu 0, LINK_NONE, from clear_item;
            // handle_hit does not navigate buttons either way.
            if (st != null)
                st.write_to_state(items_[current].link_state);
            current++;
        }
        return accept;
    }

    public boolean add_input(String text) {
        // Passes an empty prompt rather than null, so control_menu's "input:" fallback does not
        // apply to rows added this way.
        return add_input(text, "");
    }

    public boolean add_input(String text, String buttontext) {
        return add_input(text, buttontext, "");
    }

    public boolean add_input(String text, String buttontext, String input) {
        boolean accept = false;
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {
            if (current < 0 || current >= items_.length || items_[current] == null)
                return false;
            clear_item(current);
            items_[current].type = item.T_INPUT;
            items_[current].text = text;
            // text_extra becomes the dialog prompt, and text_extra2 is the text the dialog starts
            // with when control_menu opens it on a tap.
            items_[current].text_extra = buttontext;
            items_[current].text_extra2 = input;
            current++;
        }
        return accept;
    }


    public boolean add_link(String text, int nr) {
        state_helper.reset();
        state_helper.menu = nr;
        return add_link(text, null, state_helper);
    }

    public boolean add_link(String text, int nr, int arg1) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        return add_link(text, null, state_helper);
    }

    public boolean add_link(String text, int nr, int arg1, int arg2) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        state_helper.menu_arg2 = arg2;
        return add_link(text, null, state_helper);
    }

    public boolean add_link(String text, int nr, int arg1, int arg2, int arg3) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        state_helper.menu_arg2 = arg2;
        state_helper.menu_arg3 = arg3;
        return add_link(text, null, state_helper);
    }

    public boolean add_link(String text, String buttontext, int nr, int arg1) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        return add_link(text, buttontext, state_helper);
    }

    public boolean add_link(String text, String buttontext, int nr, int arg1, int arg2, int arg3) {
        state_helper.reset();
        state_helper.menu = nr;
        state_helper.menu_arg1 = arg1;
        state_helper.menu_arg2 = arg2;
        state_helper.menu_arg3 = arg3;
        return add_link(text, buttontext, state_helper);
    }

    public boolean add_link(String text, state_if st) {
        return add_link(text, null, st);
    }

    public boolean add_link(String text, String buttontext, state_if st) {
        boolean accept = false;
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {

            if (current < 0 || current >= items_.length || items_[current] == null) {
                return false;
            }
            clear_item(current);
            items_[current].type = item.T_LINK;
            items_[current].text = text;
            items_[current].text_anchored_right = buttontext;
            items_[current].splitted_lines = null;
            // A null st leaves LINK_NONE, so the row reports its index through event when hit.
            if (st != null)
                st.write_to_state(items_[current].link_state);
            current++;
        }
        return accept;
    }

    public boolean add_tab(String text1, state_if st1, String text2, state_if st2) {
        boolean accept = false;
        if (checkmode) {
            current++;
            if (current == event + 1) {
                accept = true;
            }
        } else {
            if (current < 0 || current >= items_.length || items_[current] == null)
                return false;
            clear_item(current);
            items_[current].type = item.T_TABS;
            items_[current].text = text1;
            items_[current].text_anchored_right = text2;
            items_[current].splitted_lines = null;
            // text1 and st1 form the first tab, text2 and st2 the second; handle_hit switches to
            // whichever is not on top.
            if (st1 != null)
                st1.write_to_state(items_[current].link_state);
            if (st2 != null) {
                // link_state2 is allocated per row because clear_item drops it.
                items_[current].link_state2 = new state();
                st2.write_to_state(items_[current].link_state2);
            }
            current++;
        }
        return accept;
    }


    public boolean add_back_button() {
        // LINK_BACK makes this row pop the stack.
        return add_link(back_text, LINK_BACK);
    }



    /*
    *
    * Item and Hit stuff
    *
     */

    public void add_secondary_link(state_if st) {
        // Like the decorators below, this changes the row added last, at current - 1, and does
        // nothing before a row exists. The state is copied into a fresh link_state2 for
        // handle_secondary_hit.
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null || st == null) {
            return;
        }
        items_[current - 1].link_state2 = new state();
        st.write_to_state(items_[current - 1].link_state2);
    }

    public void text_extra(String text) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].text_extra = text;
    }

    public void text_extra2(String text) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].text_extra2 = text;
    }

    public void image(int image) {
        image_left(image);
    }

    public void image(int im[]) {
        image_left(im);
    }


    public void image_left(int image) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        // A single image is wrapped in a one-element array.
        items_[current - 1].images_left = new int[]{image};
    }

    public void image_left(int im[]) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        // The caller's array is stored as given, so later changes to it show in the row.
        items_[current - 1].images_left = im;
    }

    public void image_right(int image) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].images_right = new int[]{image};
    }

    public void image_right(int im[]) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].images_right = im;
    }

    public void highlight() {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].highlight = true;
    }

    public void hint(int hint_type)  {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].hint_type = hint_type;
    }

    public void text_styles(styles text_style) {
        if (current - 1 < 0 || current - 1 >= items_.length || items_[current - 1] == null) {
            return;
        }
        items_[current - 1].text_styles = text_style;
    }



    /**
     * Anything that can fill a state. push and the add_* methods accept it and let it write into a
     * slot they own.
     */
    public interface state_if {
        void write_to_state(state s);
    }

    /**
     * A stack entry or link target: a menu number, its arguments, the row cursor, and never_pop,
     * which makes pop leave the entry in place.
     */
    public static class state implements state_if, Cloneable {
        public int menu;
        public int menu_arg1;
        public int menu_arg2;
        public int menu_arg3;
        public int menu_arg4;
        public int[] menu_arg_array;
        public int[] background_color;
        public String menu_arg_s;
        public String menu_arg_s2;
        public boolean never_pop;

        public int cursor;

        void reset() {
            menu = 0;
            menu_arg1 = 0;
            menu_arg2 = 0;
            menu_arg3 = 0;
            menu_arg4 = 0;
            menu_arg_array = null;
            menu_arg_s = null;
            menu_arg_s2 = null;
            // -1 makes sane_cursor start the cursor at row 0.
            cursor = -1;
            never_pop = false;
        }

        @Override
        public void write_to_state(state s) {
            s.menu = menu;
            s.menu_arg1 = menu_arg1;
            s.menu_arg2 = menu_arg2;
            s.menu_arg3 = menu_arg3;
            s.menu_arg4 = menu_arg4;

            s.menu_arg_array = null;
            if (menu_arg_array != null) {
                // The array is cloned, so the target never shares menu_arg_array with this state.
                s.menu_arg_array = menu_arg_array.clone();
            }

            s.menu_arg_s = null;
            if (menu_arg_s != null) {
                s.menu_arg_s = new String(menu_arg_s);
            }
            s.menu_arg_s2 = null;
            if (menu_arg_s2 != null) {
                s.menu_arg_s2 = new String(menu_arg_s2);
            }
            s.cursor = cursor;
            s.never_pop = never_pop;
        }

        boolean tab_equals(state o) {
            // Tabs match on menu number alone, ignoring the arguments.
            if (this.menu != o.menu)
                return false;
            return true;
        }

        boolean equals(state o) {
            // This overloads rather than overrides Object.equals, so collections never call it.
            // menu_arg_array, cursor and never_pop are not compared.
            if (this.menu != o.menu)
                return false;
            if (this.menu_arg1 != o.menu_arg1)
                return false;
            if (this.menu_arg2 != o.menu_arg2)
                return false;
            if (this.menu_arg3 != o.menu_arg3)
                return false;
            if (this.menu_arg4 != o.menu_arg4)
                return false;

            if (this.menu_arg_s == null) {
                if (o.menu_arg_s != null)
                    return false;
            } else if (o.menu_arg_s == null || !this.menu_arg_s.equals(o.menu_arg_s)) {
                return false;
            }

            if (this.menu_arg_s2 == null) {
                if (o.menu_arg_s2 != null)
                    return false;
            } else if (o.menu_arg_s2 == null || !this.menu_arg_s2.equals(o.menu_arg_s2)) {
                return false;
            }

            return true;
        }

        @Override
        public Object clone() {
            try {
                // Shallow copy: the menu_arg_array and background_color arrays are shared with the
                // clone, unlike in write_to_state.
                return super.clone();
            } catch (CloneNotSupportedException c) {
                log.e(c);
                return null;
            }

        }
    }

    /**
     * One menu row, reused across frames. Type, texts, link targets and images are set by the
     * add_* methods of menu, while drawn_y and drawn_dy are what control_menu hit-tests against.
     */
    public static class item {
        /**
         * Values for hint_type, set through menu.hint.
         */
        public static final int H_NONE = 0;
        public static final int H_ACTION = 1;
        public static final int H_NAVIGATION = 2;
        public static final int H_NAVIGATION_MINOR = 3;
        public static final int H_INACCESSIBLE = 4;
        public static final int H_INPUT = 5;
        public static final int H_BACK = 6;
        public static final int H_TOGGLE = 7;
        public static final int H_LAST = 8;

        /**
         * Row types; each value indexes item.isactive.
         */
        public static final int T_NONE = 0;
        public static final int T_TEXT = 1;
        public static final int T_BUTTON = 2;
        public static final int T_LINK = 3;
        public static final int T_INPUT = 4;
        public static final int T_TABS = 5;

        /**
         * Indexed by T_* type: none and text rows are 0, and the four interactive types are 1. A
         * type above T_TABS would index past the array.
         */
        public static final int[] isactive = new int[]{
                0,0,1,1,1,1
        };

        public int type = T_NONE;
        public int hint_type = H_NONE;
        public int drawn_x, drawn_y, drawn_dx, drawn_dy, text_dx;

        public String text;
        public String text_anchored_right;
        public String text_extra;
        public String text_extra2;
        /**
         * Cached line breaks of text, cleared whenever a row is refilled.
         */
        public Vector<String> splitted_lines = null;
        /**
         * Preallocated so add_button and add_link can copy into it; link_state2 exists only after
         * add_tab or add_secondary_link.
         */
        public state link_state = new state();
        public state link_state2 = null;
        public int pad_py = 0;
        int images_left[], images_right[], images_after_text[];
        public styles text_styles;
        boolean highlight;

    }

}
