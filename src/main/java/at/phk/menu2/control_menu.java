package at.phk.menu2;

import at.phk.frontend.frontend;

/**
 * Dispatches frontend pointer, key and dialog events to a menu. Each call first clears event, so
 * it only reports the hit from this event.
 */
public final class control_menu {


    /*
    *
    * Event and cursor stuff
    *
     */

    public static int get_id_for_click(menu top, int clicky) {
        int i;
        for (i = 0; i < top.current; i++) {
            if (clicky < top.items_[i].drawn_y)
                continue;
            // Rows take 4 pixels of slack below them and the last row takes 60, so taps just under
            // the list still hit it.
            int bottomextra = 4;
            if (i == top.current - 1)
                bottomextra = 60;
            if (clicky <= top.items_[i].drawn_y + top.items_[i].drawn_dy + bottomextra)
                break;
        }
        if (i >= top.current) {
            i = -1;
        }
        return i;
    }

    public static void handle(frontend fe, menu top, int fire_event, int key_code, int clickx, int clicky, Object eventobject) {
        top.event = -1;
        if (fire_event == 1003) {
            // pointer pressed
            top.start_x = clickx;
            // Stored relative to the scroll offset, so the drag test measures only movement beyond
            // the current scroll.
            top.start_y = clicky - top.draw_offset_y;
            top.start_time = fe.time();
            top.dragged = false;

            int id = get_id_for_click(top, clicky);
            if (id != -1) {
                top.top.cursor = id;
            }

        } else if (fire_event == 1005) {
            // pointer dragged
            int diffy = (clicky - top.start_y - top.draw_offset_y);
            // There is a 20-pixel dead zone. Pressed at 100 with offset 0, dragging to 115 changes
            // nothing, while 125 scrolls by 25 and marks a drag, which cancels the release hit.
            if (diffy >= 20 || diffy <= -20) {
                top.draw_offset_y = (clicky - top.start_y);
                top.cursor_preference = false;
                top.dragged = true;
            }
        } else if (fire_event == 1004) {
            // pointer released
            if (!top.dragged) {
                // A press held over 900 time units without dragging triggers the secondary action
                // instead.
                if (fe.time() - top.start_time > 900) {
                    int id = get_id_for_click(top, clicky);
                    if (id != -1) {
                        top.handle_secondary_hit(id);
                    }
                } else {
                    int id = get_id_for_click(top, clicky);
                    if (id != -1) {
                        top.handle_hit(id);
                        // handle_hit sets lockstate 1 for an input row. Setting 2 marks the dialog
                        // as open until event 1009 or 1010 returns its result.
                        if (top.lockstate == 1) {
                            // need text input
                            top.lockstate = 2;
                            String text = top.items_[id].text_extra;
                            String input = top.items_[id].text_extra2;
                            if (text == null)
                                text = "input:";
                            if (input == null)
                                input = "";
                            fe.dialog.string_dialog(text, input);
                            top.event = -1;
                            top.eventobject = null;
                        }
                    }
                }
            }
        } else if (fire_event == 1001) {
            // key pressed

            // global key stuff
            if (key_code == 304) {
                top.pop();
            }

            // item key stuff
            if (key_code == 102) {
                top.handle_cursor_action(-1);
            }
            if (key_code == 108) {
                top.handle_cursor_action(1);
            }
            if (key_code == 203) {
                top.handle_cursor_action(0);
            }

            if (top.lockstate == 1) {
                // need text input
                top.lockstate = 2;
                String text = top.items_[top.top.cursor].text_extra;
                if (text == null)
                    text = "input:";
                fe.dialog.string_dialog(text);
            }
        } else if (fire_event == 1009 || fire_event == 1010) {
            // result of the input dialog
            top.eventobject = eventobject;
            top.handle_hit(top.lockitem);
            // Must follow handle_hit, which sets lockstate back to 1 and event to -1 for an input
            // row.
            top.lockstate = 0;
            top.event = top.lockitem;
        }


    }

}
