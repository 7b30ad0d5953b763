/*
 * Routes the frontend's draw and input callbacks either to the running puzzle game or to the menu
 * system, depending on which menu is on top of the menu stack. When the top is the GAME menu,
 * drawing goes to view and input goes to the tetvex game through layout's screen-to-model mapping.
 * Otherwise control_menu and menu_ui handle input and view_menu draws. connect must run first,
 * because it creates the layout, random source, menu stack and highscore and then restores saved
 * state. get_state and set_state write and read the menu stack and the game, framed by a version
 * and three guard values.
 */
package at.phk.app;

import at.phk.debug.log;
import at.phk.frontend.frontend;
import at.phk.frontend_if.frontend_if;
import at.phk.general.tests;
import at.phk.io.streamin;
import at.phk.io.streamout;
import at.phk.menu2.control_menu;
import at.phk.menu2.menu;
import at.phk.menu2.saveload;
import at.phk.menu2.view_menu;
import at.phk.random.random;

/**
 * The frontend drives this class through draw and event; the fields fe, ly, rg, menus and score
 * are only set in connect.
 */
public class backend implements at.phk.frontend_if.backend_if {

	frontend fe;
	tetvex tv;
	view view;
	random rg;
    menu menus;
	layout ly;
	highscore score;
	
	/**
	 * Side length of the square around the pointer that is repainted during a drag; drag_x and
	 * drag_y hold the last drag point and are -1 when no drag is in progress.
	 */
	final int drag_size = 50;
	int drag_x = -1;
	int drag_y = -1;
	
	static final int TYPE_CLASSIC = 0;
	static final int TYPE_SOME = 1;
	static final int TYPE_MANY = 3;
	
	static final int THEME_COLOR = 1;
	static final int THEME_NUMBER = 2;
	static final int THEME_COG = 3;
	static final int THEME_GRAYCOG = 4;
	
	/**
	 * Indexed by the THEME_ constants 1 to 4, so index 0 is unused. Together with type_shortcut it
	 * is appended to a highscore name, e.g. size 4, TYPE_SOME and THEME_NUMBER give "4sN".
	 */
	static final String[] theme_shortcut = new String[] {
		"", "P", "N", "M", "G"
	};
	
	/**
	 * Indexed by the TYPE_ values 0, 1 and 3, so index 2 only fills the gap.
	 */
	static final String[] type_shortcut = new String[] {
		"c", "s", "m", "m"
	};
	
	// check save format compatibility of any of these are changed
	static final int save_guard1 = 134646;
	static final int save_guard2 = 264906;
	static final int save_guard3 = 365461;
	/**
	 * Saved data whose first int differs from save_version is ignored by set_state.
	 */
	static final int save_version = 22;
	/**
	 * Passed to fe.timer after an error move; the E_TIMER that follows clears the error hint.
	 */
	static final int hint_timeout = 199;
	
	int audio_victory = -1;
	int audio_error = -1;

	int action_count = 0;
	/**
	 * -1 means no rating image; 0 means the image is requested but not yet drawn; any other value
	 * is the frontend time when it was first drawn.
	 */
	long shown_rating = -1;

	void user_interface(menu m) {
		menu_ui.handle(m, this);
	}

	public void draw(int x, int y, int dx, int dy) {
		menus.back_text = lingua.back;
		if(view == null) {
			view = new view();
		}
		if(menus != null) {
			if(menus.top == null)
				menus.push(menu.START);

			if(menus.top != null) {
				if(menus.top.menu == menu.GAME) {
					// The highscore check runs once per finished game: a negative have_hiscore
					// means unchecked, and it then becomes 1 for a top score and 0 otherwise.
					if(tv.is_finished()) {
						score.load_if_necessary();
						if(tv.have_hiscore < 0) {
							tv.have_hiscore = 0;
							if(score.is_top(tv.get_score())) {
								tv.have_hiscore = 1;
							}
						}
				}

					view.draw(this, fe, ly, x, y, dx, dy);
				} else {
					if(shown_rating >= 0) {
						// The first frame arms a 4000 timer whose E_TIMER dismisses the image in
						// inner_event; the image is picked by the screen's aspect ratio.
						if(shown_rating == 0) {
							fe.timer.timer(4000);
						}
						if(shown_rating == 0)
							shown_rating = fe.time();

						if(fe.dx() > fe.dy())
							fe.image.img_blit(db_res.I_RATING_KO_LANDSCAPE, 0, 0, fe.dx(), fe.dy());
						else
							fe.image.img_blit(db_res.I_RATING_KO_PORTRAIT, 0, 0, fe.dx(), fe.dy());
					} else {
						// The menu is rebuilt every frame: new_frame resets it, menu_ui.handle
						// fills it in, and view_menu draws the result.
						menus.background_image = db_res.I_MENU_TILE;
						menus.new_frame();
						user_interface(menus);
						menus.sane_cursor(false);
						view_menu.draw(fe, menus);
					}
				}
			}
		}
	}

	public void event(int type, int num, int x, int y, Object o) {
        inner_event(type, num, x, y, o);

		// Drag events leave the ad state unchanged.
		if(type != E_DRAG) {
			// Ads are shown only outside the game screen and only when angora() returns 0.
			if(menus != null && menus.top != null 
					&& menus.top.menu != menu.GAME && angora() == 0) {
				fe.show_ad("puzzle game dinosaur");
			} else {
				fe.show_ad(null);
			}
		}
	}

	public void inner_event(int type, int num, int x, int y, Object o) {

		// While the rating image is shown, every event is swallowed, and only E_TIMER or E_RELEASE
		// dismisses it.
		if(shown_rating >= 0) {
			if(type == E_TIMER || type == E_RELEASE) {
				shown_rating = -1;
				fe.update();
			}
			return;
		}

		if(type == E_SCREENSIZE) {
			layout.adapt_size(fe);
			return;
		}

		if(type == E_TIMER) {
			if(tv != null && tv.hint_type == tetvex.HINT_ERROR) {
				tv.hint_type = tetvex.HINT_NONE;
				fe.update();
			}
			return;
		}
		if(menus == null || menus.top == null)
			return;

		if(menus.top.menu == menu.GAME) {
			// E_DIALOG is the answer to the name dialog opened below; num 1 means a name was
			// entered, anything else drops the score.
			if(type == E_DIALOG) {
				menus.pop_all();
				menus.push(menu.START);

				if(num == 1) {
					// Trimmed, then cut to its first 10 characters if longer than 11, and every
					// character other than letters, digits, ". ! ?" and space becomes a space.
					String inp = ((String)o).trim();
					if(inp.length() > 11) {
						inp = inp.substring(0, 10);
					}

                    try {
                        inp = inp.replaceAll("[^a-zA-Z0-9.!? ]", " ");
                    } catch(Exception e) {
                        inp = "...";
                        log.info("exe: " + e);
                    }

					String name = inp + "   " +
					tv.size + 
					type_shortcut[tv.type] + theme_shortcut[tv.theme];
					log.info(" highscore name (" + name + ")   " + o + 
							" " + tv.size + " " + tv.special + " " + tv.theme);

					score.submit(fe, name, tv.get_score());
					menus.push(menu.SCORE);
				}				

				tv.close();
				fe.update();

				log.info("dialog " + menus.top.menu);
				return;
			}

			// The menu, enter and back keys push INGAME on top of GAME and re-fit the layout for
			// the menu screen.
			if(type == E_KEYDOWN) {
				if(num == K_MENU || num == K_ENTER || num == K_BACK) {
					menus.push(menu.INGAME);
					layout.reset();
					layout.adapt_size(fe);
					fe.update();
					return;
				}
				return;
			}

			if(type != E_DRAG && type != E_RELEASE && type != E_CLICK) {
				return;
			}

			// A finished game ignores everything but E_RELEASE, which either asks for a name or goes
			// back to the start menu.
			if(tv.is_finished()) {
				if(type != E_RELEASE) {
					return;
				}

				int pscore = tv.get_score();
				String previous_name = "...";
				// A top score opens a name dialog whose answer comes back as the E_DIALOG handled
				// above.
				if(score.is_top(fe, pscore)) {
					fe.dialog.string_dialog(lingua.name + ":", previous_name);
				} else {
					tv.close();
					menus.pop_all();
					menus.push(menu.START);
					layout.reset();
					layout.adapt_size(fe);
					fe.update();
				}
				return;
			}

			if(type == E_DRAG) {
				// Repaints the union of the old and new squares, e.g. drag_size 50, previous point
				// (100,100), new point (120,90): old box 75..125 by 75..125, new box 95..145 by
				// 65..115, giving update_area(75, 65, 70, 60).
				if(drag_x >= 0) {
					// mark outer limit of old position
					int old_x = drag_x - drag_size / 2;
					int old_y = drag_y - drag_size / 2;
					int old_px = old_x + drag_size;
					int old_py = old_y + drag_size;

					// add outer limit of new position
					int new_x = x - drag_size / 2;
					int new_y = y - drag_size / 2;
					int new_px = new_x + drag_size;
					int new_py = new_y + drag_size;

					// get total area to update
					int ux = old_x; if(new_x < ux) ux = new_x;
					int uy = old_y; if(new_y < uy) uy = new_y;
					int upx = old_px; if(new_px > upx) upx = new_px;
					int upy = old_py; if(new_py > upy) upy = new_py;

					// update total area (including intermediates)
					fe.update_area(ux, uy, upx - ux, upy - uy);
					drag_x = x;
					drag_y = y;
				} else {
					drag_x = x;
					drag_y = y;

					fe.update_area(
							drag_x - drag_size / 2,
							drag_y - drag_size / 2,
							drag_size,
							drag_size);
				}
				return;
			}

			// A click or release ends any drag, so the next E_DRAG repaints only a single square.
			action_count++;
			drag_x = -1;
			drag_y = -1;

			// screen_to_model writes its result into the static layout.model; a negative first
			// entry means the point is off the board.
			ly.screen_to_model(tv.size, x, y);
			if(layout.model[0] < 0) {
				tv.deselect();
				if(audio_error == -1) {
					audio_error = fe.audio.audio_load("error", 2);
				}
				fe.audio.audio_play(audio_error);
				fe.update();
				return;
			}

			// E_CLICK only selects; the move itself happens on E_RELEASE through tv.click with the
			// current time.
			if(type == E_CLICK) {
				tv.select(layout.model[0], layout.model[1], layout.model[2]);
				fe.update();
				return;
			}

			int res = tv.click(layout.model[0], layout.model[1], layout.model[2],
					fe.time());

			if(res == tetvex.MOVE_VICTORY) {
				if(audio_victory == -1) {
					audio_victory = fe.audio.audio_load("victory", 1);
				}					
				fe.audio.audio_play(audio_victory);	
			}

			if(tv.hint_type == tetvex.HINT_ERROR && type == E_RELEASE) {
				if(audio_error == -1) {
					audio_error = fe.audio.audio_load("error", 2);
				}					
				fe.audio.audio_play(audio_error);

				// The hint timer's E_TIMER event later clears HINT_ERROR.
				fe.timer.timer(hint_timeout);
			}

			fe.update();
			return;
		}

		// Outside the game, a menus.event of 0 or more means control_menu picked an entry, so the
		// menu is rebuilt with checkmode set before menu_ui.handle runs.
		control_menu.handle(fe, menus, type, num, x, y, o);
		if(menus.event >= 0) {
			menus.new_frame();
			menus.checkmode = true;
			user_interface(menus);
		} 

		fe.update();
	}

	void start_game() {
		fe.debug("  test false");
        fe.show_ad(null);

		// Defaults are size 3, the number theme and the classic type.
		int size = fe.filesystem.preferences_get_int("tvex_size", 3);
		int theme = fe.filesystem.preferences_get_int("tvex_theme", THEME_NUMBER);
		int type = fe.filesystem.preferences_get_int("tvex_type", TYPE_CLASSIC);
		int special = 0;

		// TYPE_SOME gives special 1 for size 3 or less, rising by one per size to 4 at size 6 and
		// above; TYPE_MANY doubles that, e.g. size 5 gives 6; any other type keeps 0.
		switch(type) {
		case TYPE_CLASSIC:
			special = 0;
			break;

		case TYPE_SOME: {
			special = 0;

			if(size <= 3)
				special = 1;

			if(size == 4)
				special = 2;

			if(size == 5)
				special = 3;

			if(size >= 6)
				special = 4;
		} break;

		case TYPE_MANY: {
			special = 0;

			if(size <= 3)
				special = 2;

			if(size == 4)
				special = 4;

			if(size == 5)
				special = 6;

			if(size >= 6)
				special = 8;
		} break;
		}

		fe.debug("start_game size: " + size + " " + type + " " + theme);
		tv = new tetvex();
		tv.start(size, rg, special, fe.time());
		tv.type = type;
		tv.theme = theme;
		tv.print();
		tv.print_nesw();

		drag_x = -1;
		drag_y = -1;
	}

	/**
	 * Writes, in order: version, guard1, menu stack, guard2, a 0 or 1 flag for the game followed
	 * by its data, and guard3; set_state reads in the same order.
	 */
	public byte[] get_state() {
		streamout o = new streamout();
		o.w_int(save_version);
		o.w_int(save_guard1);

		saveload.save(menus, o);
		o.w_int(save_guard2);

		if(tv == null) {
			o.w_int(0);
		} else {
			o.w_int(1);
			tv.streamout(o);
		}
		o.w_int(save_guard3);
	
		return o.tobytes();
	}

	public void set_state(byte[] data) {
		drag_x = -1;
		drag_y = -1;
		view = null;
		tv = null;

		// Null data or data shorter than 2 bytes starts at the start menu.
		if(data == null || data.length < 2) {
			log.info("failed to set_state " + data);
			menus.push(menu.START);
			return;
		}

		streamin i = new streamin(data);

		int ver = i.r_int();
		if(ver != save_version) {
			log.info("wrong state version");
			return;
		}

		int guard = i.r_int();
		if(guard != save_guard1) {
			log.info("save_guard1 error " + guard);
			i.close();
			return;
		}
			
		// A failed menu load replaces menus with a fresh menu and skips the game data.
		if(saveload.load(menus, i) == false) {
			fe.debug("load failed menu ");
			menus = new menu();
		} else {
			guard = i.r_int();
			if(guard != save_guard2) {
				fe.debug("save_guard2 error " + guard);
				i.close();
				return;
			}

			int have_tetvex = i.r_int();
			if(have_tetvex == 0) {
				tv = null;
			} else {
				tv = new tetvex();
				if(tv.streamin(i) == false) {
					fe.debug("tv streamin error");
				}
			}

			// A guard3 mismatch discards the game that was just read.
			guard = i.r_int();
			if(guard != save_guard3) {
				fe.debug("save_guard3 error " + guard);
				tv = null;
				i.close();
				return;
			}

			i.close();
			log.info("done set_state " + data);
			fe.update();
		}		

	}

	public int angora() {
		return fe.query(4);
	}
		
	public void connect(frontend frontend, byte[] b, String[] s) {
		this.fe = frontend;

		// handle cmd line parameters (if any)
		if(s != null && s.length > 0) {
			boolean all = false;
			if(s[0].equals("test_all")) {
				all = true;
			}

			if(all || s[0].equals("test_general")) {
				tests.run();
				if(!all) return;
			}
			
			if(all || s[0].equals("test_math")) {
				at.phk.math.tests.run();
				if(!all) return;
			}

			if(all || s[0].equals("test_highscore")) {
				highscore.tests();
				if(!all) return;
			}

			if(all) return;
		}

		System.out.println("backend connect");
		ly = new layout();
		layout.reset();

		rg = new random();
		menus = new menu();

		score = new highscore(frontend);
		frontend_if.FrontendOptions options = new frontend_if.FrontendOptions();
		
		// The frontend is connected before resources are synced, the layout is sized and saved
		// state is restored; set_state needs the menus created above because it loads into it or
		// pushes onto it.
		frontend.connect(this, options);
        
		db_res.sync(frontend);
		layout.adapt_size(frontend);
		set_state(b);

		// Sounds are preloaded here; the event handlers load them on demand only if a handle is
		// still -1.
		audio_error = frontend.audio.audio_load("error", 2);
		audio_victory = frontend.audio.audio_load("victory", 1);
	}
}
