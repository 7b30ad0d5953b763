/*
 * Turns frontend pointer, key and dialog events into actions on a menu: handle dispatches on the
 * event kind, and get_id_for_click maps a screen y to a row. A press records position and time,
 * and a drag scrolls through draw_offset_y. A release without a drag is a tap or, when held long,
 * a secondary hit. Input rows move lockstate from 1 to 2 while the text dialog is open, and back
 * to 0 when its result arrives.
 */
package at.phk.menu2;

import at.phk.frontend.frontend;
import at.phk.frontend_if.constants_events;

public final class control_menu {


    /*
    *
    * Event and cursor stuff
    *
     */

    public static int get_id_for_click(menu m, int clicky) {
        // Rows are tested in order and the first whose span covers clicky wins. A span runs from
        // drawn_y to drawn_y + drawn_dy plus 4, or plus 60 for the last row so taps just below the
        // list still hit it. Example: drawn_y 100 with drawn_dy 20 accepts 100 to 124.
        int i;
        for (i = 0; i < m.current; i++) {
            if (clicky < m.items_[i].drawn_y)
                continue;
            int bottomextra = 4;
            if (i == m.current - 1)
                bottomextra = 60;
            if (clicky <= m.items_[i].drawn_y + m.items_[i].drawn_dy + bottomextra)
                break;
        }
        if (i >= m.current) {
            i = -1;
        }
        return i;
    }

    public static void handle(frontend fe, menu m, int fire_event, int key_code, int clickx, int clicky, Object eventobject) {
        m.event = -1;
        if (fire_event == constants_events.E_CLICK) {
            // pointer pressed
            m.start_x = clickx;
            // start_y is kept relative to the current scroll offset, so later drags measure how
            // far the content moved.
            m.start_y = clicky - m.draw_offset_y;
            m.start_time = fe.time();
            m.dragged = false;

            int id = get_id_for_click(m, clicky);
            if (id != -1) {
                m.top.cursor = id;
            }

        } else if (fire_event == constants_events.E_DRAG) {
            // pointer dragged
            int diffy = (clicky - m.start_y - m.draw_offset_y);
            // Scrolling waits for a 20-unit move from the last applied offset. Pressed at 200 with
            // offset 0, a drag to 215 changes nothing, while a drag to 225 sets the offset to 25.
            if (diffy >= 20 || diffy <= -20) {
                m.draw_offset_y = (clicky - m.start_y);
                m.cursor_preference = false;
                m.dragged = true;
            }
        } else if (fire_event == constants_events.E_RELEASE) {
            // pointer released
            if (!m.dragged) {
                // A press held longer than 900 in fe.time() units opens the row's secondary link
                // instead of a normal hit.
                if (fe.time() - m.start_time > 900) {
                    int id = get_id_for_click(m, clicky);
                    if (id != -1) {
                        m.handle_secondary_hit(id);
                    }
                } else {
                    int id = get_id_for_click(m, clicky);
                    if (id != -1) {
                        m.handle_hit(id);
                        // handle_hit sets lockstate 1 for an input row. Setting 2 marks the dialog
                        // as open until E_DIALOG or E_FORM_DIALOG returns its result.
                        if (m.lockstate == 1) {
                            // need text input
                            m.lockstate = 2;
                            String text = m.items_[id].text_extra;
                            String input = m.items_[id].text_extra2;
                            if (text == null)
                                text = "input:";
                            if (input == null)
                                input = "";
                            fe.dialog.string_dialog(text, input);
                            m.event = -1;
                            m.eventobject = null;
                        }
                    }
                }
            }
        } else if (fire_event == constants_events.E_KEYDOWN) {
            // key pressed

            // global key stuff
            if (key_code == constants_events.K_BACK) {
                m.pop();
            }

            // item key stuff
            if (key_code == constants_events.K_UP) {
                m.handle_cursor_action(-1);
            }
            if (key_code == constants_events.K_DOWN) {
                m.handle_cursor_action(1);
            }
            if (key_code == constants_events.K_ENTER) {
                m.handle_cursor_action(0);
            }

            if (m.lockstate == 1) {
                // need text input
                m.lockstate = 2;
                // On the key path the dialog gets only the prompt; unlike the tap path it starts
                // without the row's text_extra2.
                String text = m.items_[m.top.cursor].text_extra;
                if (text == null)
                    text = "input:";
                fe.dialog.string_dialog(text);
            }
        } else if (fire_event == constants_events.E_DIALOG || fire_event == constants_events.E_FORM_DIALOG) {
            // result of the input dialog
            m.eventobject = eventobject;
            // handle_hit on the input row sets lockstate to 1 again, so lockstate is cleared only
            // after it. event then reports the input row to the caller, with the dialog result in
            // eventobject.
            m.handle_hit(m.lockitem);
            m.lockstate = 0;
            m.event = m.lockitem;
        }


    }

}
