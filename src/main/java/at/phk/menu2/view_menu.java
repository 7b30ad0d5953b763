package at.phk.menu2;

import at.phk.frontend.frontend;
import at.phk.frontend_if.constants_color;
import at.phk.frontend_if.frontend_empty;
import at.phk.frontend_if.frontend_image_if;
import at.phk.frontend_if.frontend_screen_if;
import at.phk.frontend_if.frontend_shape_if;
import at.phk.frontend_if.frontend_text_if;
import at.phk.frontend_if.util_frontend;
import at.phk.general.arraytools;
import at.phk.strings.split;
import at.phk.strings.styles;
import at.phk.util_frontend.blit;
import at.phk.util_frontend.style;

/**
 * the base visualizer for menus
 * simple classic list menu: vertical, standard background 
 */
public class view_menu{

  /**
   * Total width of all listed images; null gives 0. For example, widths 16 and 8 give 24.
   */
  private static int get_image_dx(frontend_image_if image, int[] images){
    int ir_dx = 0;
    if (images != null){
      for (int i=0; i<images.length; i++)
        ir_dx += image.img_dx(images[i]);
    }
    return ir_dx;
  }

  /**
   * Height of the tallest listed image; null or empty gives 0.
   */
  private static int get_image_max_dy(frontend_image_if image, int[] images){
    int max = 0;
    if (images != null){
      for (int i=0; i<images.length; i++){
        int dy = image.img_dy(images[i]);
        if (dy > max) max = dy;
      }
    }
    return max;
  }

  /**
   * Row height is the larger of the text line height (text_dy + 2) and the tallest image in any of
   * the three groups, plus 10 for tabs. For example, text_dy 12 and a 20 px image give 20, or 30
   * for tabs.
   */
  private static int get_dy(frontend_image_if image, frontend_text_if text, menu.item item){
    int dy = 0;
    if (text != null){
      int linedy = text.text_dy() + 2;
      if (linedy > dy) dy = linedy;
    }
    int idy = get_image_max_dy(image, item.images_left);
    if (idy > dy) dy = idy;
    idy = get_image_max_dy(image, item.images_after_text);
    if (idy > dy) dy = idy;
    idy = get_image_max_dy(image, item.images_right);
    if (idy > dy) dy = idy;

    if (item.type == menu.item.T_TABS) dy += 10;
    return dy;
  }

  /**
   * calculate the new positions at first max area (lator groe area for scrolling)
   */
  private static int adjust_to_area(frontend_image_if image, frontend_text_if text, frontend_screen_if screen, menu.item item){
    int linedy;

    boolean recalc = true;
    // Only split items are cached: once splitted_lines is set, the lines are reused and the height
    // is taken again from them, without the padding that draw added to drawn_dy, so a text or
    // image change needs splitted_lines cleared first.
    if (recalc && item.splitted_lines != null){
      // text not change so far.. fast return
      // bullet proof:
      // recalc here always if you want to change text or images
      recalc = false;
      linedy = item.drawn_dy = get_dy(image, text, item) * item.splitted_lines.size();
    } 

    if (recalc){
      linedy = get_dy(image, text, item);

      item.splitted_lines = null;
      item.drawn_dx = -1;

      boolean need_to_split_text = true;
      if (item.text_anchored_right != null) {
        need_to_split_text = false;
        item.drawn_dx = screen.dx();
      }
      if (item.images_right != null) {
        need_to_split_text = false;
        item.drawn_dx = screen.dx();
      }

      // calculate drawn_dx
      item.drawn_dx = text.text_dx(item.text);

      // text_dx keeps the text-only width before image widths are added.
      item.text_dx = item.drawn_dx;
      int image_dx = 0;

      if (item.images_left != null){
        int dx = get_image_dx(image, item.images_left);
        item.drawn_dx += dx;
        image_dx += dx;
      }
      if (item.images_after_text != null){
        // Images after the text keep the item on a single line.
        need_to_split_text = false;
        int dx = get_image_dx(image, item.images_after_text);
        item.drawn_dx += dx;
        image_dx += dx;
      }

      if (item.drawn_dx < screen.dx()) need_to_split_text = false;

      if (! need_to_split_text){
        item.drawn_dy = linedy;
      } else {
        // break into subparts
	item.splitted_lines = split.splitstring(item.text, screen.dx() - image_dx, text);

	// for scrolling / page handling
	// we mark all full size
        item.drawn_dx = screen.dx();
	// Height is the line height times the line count. For example, 14 × 3 lines gives 42.
	item.drawn_dy = linedy * item.splitted_lines.size();
        linedy = item.drawn_dy; // USE THIS ONE TO JUMP UPSIDE
      }
    } else {
      linedy = item.drawn_dy;
    }
    return linedy;
  } // adjust_to_area

  /**
   * An explicit hint_type wins. Otherwise the hint comes from the type, and for links from the
   * target: LINK_BACK gives H_BACK, another menu gives H_NAVIGATION, and the current top menu gives
   * H_NAVIGATION_MINOR.
   */
  public static int get_hint(menu m, menu.item it){
    if (it.hint_type != menu.item.H_NONE){
      return it.hint_type;
    } else if (it.type == menu.item.T_BUTTON) {
      return menu.item.H_ACTION;
    } else if (it.type == menu.item.T_INPUT) {
      return menu.item.H_INPUT;
    } else if (it.type == menu.item.T_LINK) {
      if (it.link_state.menu == menu.LINK_BACK)
        return menu.item.H_BACK;
      else if (it.link_state.menu != m.top.menu)
        return menu.item.H_NAVIGATION;
      return menu.item.H_NAVIGATION_MINOR;
    } 
    return menu.item.H_NONE;
  }

  public static int get_hint_image(menu m, menu.item it){
      return 0;
  }


  public static void draw(frontend fe, menu m){
    if (m == null) return;
    if (m.top == null) return;
    frontend_offset offset = new frontend_offset(fe);

  /*-------------------------------------------------------------------*/
  /*--  S T E P  TWO   draw the background                              */
  /*-------------------------------------------------------------------*/

    // now fill background
    switch (m.theme){
    // Each state below toppos gets a 2 px strip in its own colour, and the top menu is drawn to
    // the right of them. For example, toppos 3 puts strips at x 0, 2 and 4, and content starts at
    // x 6.
    case menu.THEME_STACKED:
      {
        int s = 2;
        for (int i=0; i<m.toppos; i++){ 
          int[] col = m.statestack[i].background_color;
          fe.shape.draw_rectangle(i*s, 0, s, fe.dy(), col);
        }
        fe.shape.draw_rectangle(m.toppos * s, 0, fe.dx(), fe.dy(), m.top.background_color);
        offset.left_x = m.toppos * s;
      }
      break;
    default:
      if (m.background_image != -1){
        blit.tiled_blit(fe, 0, 0, fe.dx(), fe.dy(), m.background_image); 
      } else if (m.top.background_color != null) {
        fe.shape.fill(m.top.background_color);
      } else {
        fe.shape.draw_rectangle(0, 0, fe.dx(), fe.dy(), constants_color.BLACK);
      }
      break;
    } // switch theme

    // In lock states 1 and 2 only the background is drawn.
    if (m.lockstate == 2) return;
    if (m.lockstate == 1) return;

    frontend_screen_if inner_screen = offset;
    frontend_image_if inner_image = offset;
    frontend_text_if inner_text = offset;
    frontend_shape_if inner_shape = offset;

  /*-------------------------------------------------------------------*/
  /*--  S T E P  FIVE    WRITE STD MENU                                 */
  /*-------------------------------------------------------------------*/

    /* draw_offset will help to make scrolling able
     * so we add it below again and again in the shape and text writing parts
     */

    // calc size of the menu

    // where we write
    int draw_start_y = 3;
    int draw_size_y = inner_screen.dy() - 20;

    int dy = 0;
    // First pass: measure items and add padding. pad_py records the padding each item got, so
    // painting can subtract it again. The first item gets 15, and later items get the separator
    // height plus padding on both sides.
    for (int i=0; i<m.current; i++){

      dy += adjust_to_area(inner_image, inner_text, inner_screen, m.items_[i]);

      if (i == 0){
        m.items_[i].pad_py = 15;
        dy += m.items_[i].pad_py;
        m.items_[i].drawn_dy += m.items_[i].pad_py;
      }

      boolean draw_line = true;

      if (i==0) draw_line = false;

      if (draw_line){
        int s = m.line_size_y + m.line_pad_y + m.line_pad_y;
        dy += s;
        m.items_[i].drawn_dy += s;
        m.items_[i].pad_py = s;
      }
    } // for

    dy += 19;

    // Clamp the scroll offset: it is never positive, never scrolls past the end, and is zero when
    // everything fits. For example, dy 500 and draw_size_y 300 limit it to -200.
    if (m.draw_offset_y > 0) m.draw_offset_y = 0;
    if ((m.draw_offset_y - draw_size_y) < -dy) 
      m.draw_offset_y = (dy - draw_size_y) * -1;
    if (dy < draw_size_y) m.draw_offset_y = 0;

    int i;
    // adjust positions to drawed coordinates for display layer, kernel ctrl,..
    int draw_cursor_y = m.draw_offset_y;
    // Provisional positions without draw_start_y, used only for the cursor visibility checks
    // below.
    for (i=0; i<m.current; i++){
      m.items_[i].drawn_x = 0;
      m.items_[i].drawn_y = draw_cursor_y;
      draw_cursor_y += m.items_[i].drawn_dy;
    }

    //  make sure cursor is really visible
    //  readjust again this drawing coordinates and not the .draw_x/.draw_y
    if (m.cursor_preference){
      // Cursor-first mode changes the scroll offset so that the cursor item is inside the visible
      // height.
      menu.item ci = m.items_[m.top.cursor];
      int p = ci.drawn_y;
      if (ci.drawn_dy + p - m.draw_offset_y < draw_size_y){
        // we reset offset to currentpos
        // can fail here: draw_size_y < drawed space: so we force zero offset
        m.draw_offset_y = 0;
      } else {
        if (p < 0) m.draw_offset_y -= p;
        p = ci.drawn_y + ci.drawn_dy;
        if (p > draw_size_y) m.draw_offset_y -= p - draw_size_y;
      }
    } else {
      // Otherwise the offset stays and the cursor moves. Half a text line of slack decides
      // visibility: the search takes the first visible item when the cursor is above the view, and
      // the last one when it is below.
      menu.item ci = m.items_[m.top.cursor];
      int space = inner_text.text_dy() / 2;
      if (ci.drawn_y + space < 0){
        // we search a page above, where we are visible
        for (i = 0; i<m.current; i++)
        if (m.items_[i].drawn_y + space >= 0){
        m.top.cursor = i; // we found a value with some visibility
        break;
        }
      } else if (ci.drawn_y + space > draw_size_y){
        // we search one pos down if visible
        for (i = m.current - 1; i >= 0; i--)
        if (m.items_[i].drawn_y + space <= draw_size_y){
        m.top.cursor = i; break; // we found a value with some visibility
        }
      }
    }

    // This is added after scrolling is settled, so it affects painting only.
    m.items_[0].drawn_dy += 5;
    // Second pass: final positions now include draw_start_y, and they overwrite the provisional
    // drawn_y.
    draw_cursor_y = m.draw_offset_y + draw_start_y;
    int draw_cursor_x = 3;

    for (i=0; i<m.current; i++){
      draw_cursor_x = 3;
      menu.item item = m.items_[i];

      item.drawn_x = 0;
      item.drawn_y = draw_cursor_y;

      int textcol = constants_color.WHITE;
      int presentation_index = 0;

      if (item.type == menu.item.T_TABS){
        // two texts, centered in the left and right half
        int textcol_left = constants_color.WHITE, textcol_right = constants_color.WHITE;
        // Two-column rows centre one text on each quarter point of the full frontend width. For
        // example, a width of 400 centres them at x 100 and x 300, plus the 3 px margin.
        int ax = fe.dx()/4;

        inner_text.text_write(item.text, draw_cursor_x + (ax - fe.text.text_dx(item.text) / 2)  , draw_cursor_y, textcol_left);
        inner_text.text_write(item.text_anchored_right, draw_cursor_x + (ax * 3 - fe.text.text_dx(item.text_anchored_right) / 2) , draw_cursor_y, textcol_right);
        draw_cursor_y += item.drawn_dy;
      } else {
        // std
        if (i == 0) {
          // The first item gets a translucent band from the top down to the end of its content,
          // excluding its padding.
          inner_shape.draw_rectangle(0, 0, inner_screen.dx(),
              item.drawn_dy + item.drawn_y + 3 - item.pad_py, 255, 255, 255, 60);
        }

        // draw frame
        if (item.type == menu.item.T_TEXT) textcol = constants_color.LIGHTGRAY;

        if (item.highlight) 
          inner_shape.draw_rectangle(0, item.drawn_y + 3, inner_screen.dx(), item.drawn_dy, 30, 40, 20);

        if (i == m.top.cursor){
          // The cursor bar leaves out pad_py, so it does not cover the separator gap.
          inner_shape.draw_rectangle(0, item.drawn_y + 3, inner_screen.dx(), item.drawn_dy - item.pad_py, 50, 50, 50);

          textcol = constants_color.GREEN;
          presentation_index = 1;
        } 

        // first images
        if (item.images_left != null){
          for (int j=0; j<item.images_left.length; j++){
            int img = item.images_left[j];
            int idy = fe.image.img_dy(img);

            // Centres the image vertically within the content height. For example, content 30 and
            // image 20 give an offset of 5.
            idy = (idy - (item.drawn_dy - item.pad_py)) * -1 / 2;

            inner_image.img_blit(img, draw_cursor_x, draw_cursor_y + idy);
            draw_cursor_x += inner_image.img_dx(img);
          }
        }

        // Now the text
        if (item.text_styles != null){
          styles.iterator it = new styles.iterator(item.text_styles);
          it.consume_for_newline = 1;
          it.str = item.text;
          if (item.splitted_lines != null)
            it.strs = item.splitted_lines.toArray(arraytools.string_array);
          it.presentation_index = presentation_index;

          style.text_write(inner_text, draw_cursor_x, draw_cursor_y, it);
        } else {
          if (item.splitted_lines != null){
            int s = item.splitted_lines.size();
            for (int j=0; j<s; j++){
              // Line spacing of text_dy + 2 matches the line height used in get_dy.
              inner_text.text_write(item.splitted_lines.get(j), draw_cursor_x, draw_cursor_y + (inner_text.text_dy() + 2) * j, textcol);
            }
          } else {
            if (item.text != null)
              inner_text.text_write(item.text, draw_cursor_x, draw_cursor_y, textcol);
          }
        }

        if (item.text_anchored_right != null){
          // Right-anchored text starts at x 0 and is given the whole inner width.
          inner_text.text_write(item.text_anchored_right, 0, 
            draw_cursor_y, textcol, inner_screen.dx());
        }

        // hint images
        {
          int hintimgsize = 8, hintimage = get_hint_image(m, item);
          if (hintimage != 0) 
            fe.image.img_blit(hintimage, fe.dx() - hintimgsize, (item.drawn_dy / 2) + draw_cursor_y - 4); 
        }

        draw_cursor_y += item.drawn_dy;
      } // std
    }

  /*-------------------------------------------------------------------*/
  /*--  S T E P  SIX    WRITE TEXT                                      */
  /*-------------------------------------------------------------------*/
    if (m.text_extra != null){
      // Extra text goes below the last item, from draw_cursor_y down to 4 px above the bottom,
      // starting at the x where the last item's text began.
      util_frontend.write_from_bottom(fe.text_tipps, m.text_extra, constants_color.LIGHTGRAY, draw_cursor_y, fe.dy() - 4, draw_cursor_x, fe.dx() - draw_cursor_x); 
    }
      
  } // draw

  /**
   * Adapter that shifts all drawing by left_x and top_y and shrinks the reported size by both
   * margins. Calls that don't draw are passed through unchanged.
   */
  static class frontend_offset extends frontend_empty implements frontend_screen_if, frontend_shape_if, frontend_text_if, frontend_image_if {
    frontend fe = null;
    int left_x = 0, right_x = 0,
	top_y = 0, bottom_y = 0;

    frontend_offset(frontend f){
      fe = f;
    }
    @Override
    public void update(){fe.update();} 
    @Override
    public void update_area(int x, int y, int w, int h){fe.update_area(x, y, w, h);} 

    @Override
    public void set_clip(int x, int y, int w, int h) { fe.set_clip(x, y, w, h); }
    @Override
    public void set_noclip() { fe.set_noclip(); }
    @Override
    public int dx() { return fe.dx() - left_x - right_x; }
    @Override
    public int dy() { return fe.dy() - top_y - bottom_y; }
    public void exit() { fe.exit(); }
    public void debug(String str) { fe.debug(str); }

    @Override
    public int img_load(String fn) { return fe.image.img_load(fn); }
    @Override
    public int img_load(String fn, int slot) { return fe.image.img_load(fn, slot); }
    @Override
    public boolean img_is_loaded(int slot) { return fe.image.img_is_loaded(slot); }
    @Override
    public void img_unload(int n) {fe.image.img_unload(n); }
    @Override
    public int img_dx(int img) { return fe.image.img_dx(img); }
    @Override
    public int img_dy(int img) { return fe.image.img_dy(img); }
    @Override
    public void img_blit(int i, int x, int y) {
      fe.image.img_blit(i, left_x + x, top_y + y);
    }

    @Override
    public void text_write(String str, int x, int y, int color){ 
      fe.text.text_write(str, left_x + x, top_y + y, color);
    }
    @Override
    public void text_write(String str, int x, int y, int color, int right){ 
      fe.text.text_write(str, left_x + x, top_y + y, color, right);
    }
    @Override
    public void text_write(String str, int x, int y, int r, int g, int b){ 
      fe.text.text_write(str, left_x + x, top_y + y, r, g, b);
    }
    @Override
    public void text_write(String str, int x, int y, int r, int g, int b, int a){ 
      fe.text.text_write(str, left_x + x, top_y + y, r, g, b, a);
    }

    @Override
    public boolean text_set_best_font(int num_chars, int num_lines) { return fe.text.text_set_best_font(num_chars, num_lines); }

    @Override
    public int text_dx() { return fe.text.text_dx(); }
    @Override
    public int text_dy() { return fe.text.text_dy(); }
    @Override
    public int text_dx(String str) { return fe.text.text_dx(str); }

    @Override
    public void draw_rectangle(int x, int y, int w, int h, int r, int g, int b, int a){ fe.shape.draw_rectangle(left_x + x, top_y + y, w, h, r, g, b, a); }
    @Override
    public void draw_rectangle(int x, int y, int w, int h, int r, int g, int b){ fe.shape.draw_rectangle(left_x + x, top_y + y, w, h, r, g, b); }
    @Override
    public void draw_rectangle(int x, int y, int w, int h, int c){fe.shape.draw_rectangle(left_x + x, top_y + y, w, h, c);}
    @Override
    public void draw_rectangle(int x, int y, int w, int h, int[] c){fe.shape.draw_rectangle(left_x + x, top_y + y, w, h, c);}
    @Override
    public void draw_rectangle(int x, int y, int w, int h) {fe.shape.draw_rectangle(left_x + x, top_y + y, w, h);}
  }

} // class
