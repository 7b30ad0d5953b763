/*
 * Builds every menu screen in an immediate style. On each call, handle looks at the menu on top of
 * the stack and adds that screen's images, texts, links and buttons. It acts at once when
 * add_button or add_input returns true, by pushing, popping, or writing a preference. The choices
 * are stored as the preferences tvex_size, tvex_type and tvex_theme. The start screen reads them
 * back to show the current choice, and the chooser screens read them to mark it. Gold-only options
 * check b.angora(). cache runs first on every call and does nothing unless the CACHE menu is on
 * top.
 */
package at.phk.app;

import at.phk.frontend.frontend;
import at.phk.menu2.menu;

/*
 * 	Menu
 */

final class menu_ui {
	/**
	 * Menu ids for push and add_link. They must stay distinct from menu.GAME, START, INGAME and
	 * SCORE used below.
	 */
	static final int ABOUT = 57,
					HELP = 58,
					SETTINGS = 56,
					SYSTEM = 55,
					C_TYPE = 53,
					C_THEME = 54,
					C_SIZE = 52,
					CACHE = 61,
					MOVE = 60,
					GOLD = 59;
					
	
	static int start_image=-1,
		ingame_image=-1,
		moveall_image=-1,
		theme_image=-1,
		type_image=-1,
		size_image=-1,
		system_image=-1,
		settings_image=-1,
		about_image=-1,
		help_image=-1;
	
	static int[] score_images = null;

	/**
	 * Only acts on menu CACHE. menu_arg1 0 shows the list; any other value shows and edits entry
	 * "cac_"+(menu_arg1-1), which the list's link k opens with k+1.
	 */
	static void cache(menu m, frontend f) {
		// Every handle call passes through here, so this guard keeps the other menus untouched.
		if ( m.top.menu != CACHE )
			return;
	
		if ( m.top.menu_arg1 == 0 ) {
			int i;
			
			// Finds the first index whose entry has no positive timestamp. i is then the number of
			// consecutive existing entries, or 5000 if all are taken. With cac_0 and cac_1
			// present, the loop stops at i = 2.
			for(i=0;i<5000;i++)
				if ( f.filesystem.storage_timestamp("cac_"+i) > 0)
						continue;
				else
					break;
			
			m.add_text("...");
			m.add_back_button();
						
			// Pressing "+" saves "data 2" (in the example above) under the first free key. The
			// entry links are skipped on that pass.
			if ( m.add_button("+")) {
				f.filesystem.save("cac_"+i, ("data "+i).getBytes());
			}
			else
			for(int k=0;k<i;k++) 
				m.add_link(" " + k, CACHE, k+1);
		}
		else {			
			m.add_text("" + (m.top.menu_arg1-1));
			
			String text = "";
			// A missing entry loads as null and is shown as empty text.
			byte[] data = f.filesystem.load("cac_"+(m.top.menu_arg1-1));
			
			if ( data != null )
				text = new String(data);
			
			m.add_text(text);
			m.add_back_button();
			
			// The entered text arrives in m.eventobject, cast to String, and overwrites the shown
			// entry.
			if ( m.add_input("=")) {
				String text2 = (String)m.eventobject;
				f.filesystem.save("cac_"+(m.top.menu_arg1-1), text2.getBytes());
			}
		}
	} 
	
	/**
	 * The SCORE branch returns early. Every other menu falls through to the START branch or to the
	 * chain of else-ifs.
	 */
	static void handle(menu m, backend b) {    			
		cache(m,b.fe);
		
		if ( m.top.menu == menu.SCORE ) {
			m.add_image(db_res.I_HIGHSCORE);
			m.add_text(lingua.score);
			
			b.score.load_if_necessary();
			
			for(int i=0;i<b.score.data.length;i++) {
				String n; 
				
				// Ranks below 10 get a leading space so that "1:" lines up with "10:".
				if ( (i+1) < 10 )
					n = " " + (i+1);
				else 
					n = "" + (i+1);
				
				m.add_text(n+": "+b.score.data[i].name, "" + b.score.data[i].score );
				
				// A row whose submitted flag is set calls highlight right after its text is added.
				if (b.score.data[i].submitted)
					m.highlight();
			}
						   
			m.add_back_button();
			return;
		}
		
		if ( m.top.menu == menu.START ) {
			// Any type but some or many fixed shows classic, and any theme but plain, mechanical or
			// mechanical gray shows numbers.
			int size = b.fe.filesystem.preferences_get_int("tvex_size", 3);
			// Here the type defaults to TYPE_CLASSIC and the theme defaults to 0. The preference
			// keys are the same ones the chooser menus write.
			int special = b.fe.filesystem.preferences_get_int("tvex_type", backend.TYPE_CLASSIC);
			int theme = b.fe.filesystem.preferences_get_int("tvex_theme", 0);
			
			String specialtext = "("+lingua.classic+")";
			
			if ( special == backend.TYPE_SOME ) {
				specialtext = "("+lingua.somefixed2+")";
			}
			if ( special == backend.TYPE_MANY ) {
				specialtext = "("+lingua.manyfixed2+")";
			}
						
			String theme2 = "(" + lingua.numbers2 + ")";
			if ( theme == backend.THEME_COLOR )
				theme2 = "("+lingua.plain2+")";
			if ( theme == backend.THEME_COG )
				theme2 = "("+lingua.mechanical2+")";
			if ( theme == backend.THEME_GRAYCOG )
				theme2 = "("+lingua.mechanicalgray2+")";

			m.add_image(db_res.I_START);
			
			if  ( b.angora() == 1 ) {
			}
			
			// Once Start is pressed, the game starts and GAME is pushed, and the remaining items
			// are not added on that pass.
			if ( m.add_button(lingua.start)) {				
				b.start_game();
				m.push(menu.GAME);
			}
			else {
				// With tvex_size 4, the label ends in "(4x4)".
				m.add_link(lingua.chooseboardsize + "   ("+size+"x"+size+")",
							C_SIZE);
				m.add_link(lingua.choosetype+"   " +specialtext, C_TYPE);
				m.add_link(lingua.choosetheme+"   " +theme2, C_THEME);
				
				m.add_link(lingua.score, menu.SCORE);
				m.add_link(lingua.system, SYSTEM);
				
				if ( m.add_button(lingua.quit)) {
					b.fe.exit();
				}
			}
		} else {		
			// The current choice is wrapped in parentheses, and every other choice gets a leading
			// space instead. For example, size 3 shows "(3x3)" while the others show " 4x4".
			String current_string1 = "(";
			String current_string2 = ")";
			String angora = "  ";
			
			// When angora() is 0, gold-only options are prefixed with " *". Otherwise they get two
			// spaces, the same as ordinary options.
			if ( b.angora() == 0 )
				angora = " *";
			
			if ( m.top.menu == GOLD ) {
				m.add_text(lingua.goldtext);
				m.add_back_button();
			}
			else if ( m.top.menu == C_SIZE ) {        		
				m.add_image(db_res.I_MENU_SIZE);
				m.add_text(lingua.boardsize);
				m.add_back_button();
				
				int s = b.fe.filesystem.preferences_get_int("tvex_size", 3);
				{
					String cur1 = " ";
					String cur2 = "";
					
					if (s == 3) {
						cur1 = current_string1;
						cur2 = current_string2;
					}
					// Each following size button is added only in the else branch of the one
					// before. A press therefore saves its size, pops, and stops adding buttons.
					if ( m.add_button("  "+cur1+"3x3"+cur2)) {
						b.fe.filesystem.preferences_set_int("tvex_size", 3);
						m.pop();
	
					} else {
						cur1 = " ";
						cur2 = "";
						if (s == 4) {
							cur1 = current_string1;
							cur2 = current_string2;
						}
						if ( m.add_button("  "+cur1+"4x4"+cur2)) {
							b.fe.filesystem.preferences_set_int("tvex_size", 4);
							m.pop();
	
						} else {
							cur1 = " ";
							cur2 = "";
							if (s == 5) {
								cur1 = current_string1;
								cur2 = current_string2;
							}
							if ( m.add_button("  "+cur1+"5x5"+cur2)) {
								b.fe.filesystem.preferences_set_int("tvex_size", 5);
								m.pop();
	
							} else {
								cur1 = " ";
								cur2 = "";
								if (s == 6) {
									cur1 = current_string1;
									cur2 = current_string2;
								}
								// Without gold (angora() is 0), 6x6 pushes GOLD instead of saving
								// the size.
								if ( m.add_button(angora+cur1+"6x6"+cur2)) {
									if ( b.angora() == 0 )
										m.push(GOLD);
									else {
										b.fe.filesystem.preferences_set_int("tvex_size", 6);
										m.pop();
									}
								}
							} 
						}                    		
					}           
				}        				
			} else if ( m.top.menu == C_THEME ) {
				m.add_image(db_res.I_MENU_THEME);
				m.add_text(lingua.theme);
				m.add_back_button();
								
				int t = b.fe.filesystem.preferences_get_int("tvex_theme", backend.THEME_NUMBER);
				{
				String cur1 = " ";
				String cur2 = "";
				if (t == backend.THEME_NUMBER) {
					cur1 = current_string1;
					cur2 = current_string2;
				}
				if ( m.add_button("  "+cur1+lingua.numbers+cur2)) {
					b.fe.filesystem.preferences_set_int("tvex_theme", backend.THEME_NUMBER);
					m.pop();
				}
				}
				{
				String cur1 = " ";
				String cur2 = "";
				if (t == backend.THEME_COLOR) {
					cur1 = current_string1;
					cur2 = current_string2;
				}
				if ( m.add_button("  "+cur1+lingua.plain+cur2)) {
					b.fe.filesystem.preferences_set_int("tvex_theme", backend.THEME_COLOR);
					m.pop();
				}
				}
				{
					String cur1 = " ";
					String cur2 = "";
					if (t == backend.THEME_COG) {
						cur1 = current_string1;
						cur2 = current_string2;
					}
					// Without gold, pushing GOLD and returning keeps the preference unchanged and
					// skips the mechanical gray button.
					if ( m.add_button(angora+cur1+lingua.mechanical+cur2)) {
						if ( b.angora() == 0 ) {
							m.push(GOLD); 
							return;
						}
						b.fe.filesystem.preferences_set_int("tvex_theme", backend.THEME_COG);
						m.pop();
					}
				}
				{
					String cur1 = " ";
					String cur2 = "";
					if (t == backend.THEME_GRAYCOG) {
						cur1 = current_string1;
						cur2 = current_string2;
					}
					// Mechanical gray has no gold check and saves directly.
					if ( m.add_button("  "+cur1+lingua.mechanicalgray+cur2)) {
						b.fe.filesystem.preferences_set_int("tvex_theme", backend.THEME_GRAYCOG);
						m.pop();
					}
				}
											
			} else if ( m.top.menu == C_TYPE  ) {
				m.add_image(db_res.I_MENU_TYPE);
				m.add_text(lingua.type);
				m.add_back_button();
				
				int t = b.fe.filesystem.preferences_get_int("tvex_type", backend.TYPE_CLASSIC);
				{
					String cur1 = " ";
					String cur2 = "";
					if (t == backend.TYPE_MANY) {
						cur1 = current_string1;
						cur2 = current_string2;
					}    
					if ( m.add_button(" "+cur1+lingua.manyfixed+cur2)) {
						b.fe.filesystem.preferences_set_int("tvex_type", backend.TYPE_MANY);
						m.pop();
					}
				}

				{
				String cur1 = " ";
				String cur2 = "";
				if (t == backend.TYPE_SOME) {
					cur1 = current_string1;
					cur2 = current_string2;
				}    				
				if ( m.add_button(" "+cur1+lingua.somefixed+cur2)) {
					b.fe.filesystem.preferences_set_int("tvex_type", backend.TYPE_SOME);
					m.pop();
				}
				}
				{
				String cur1 = " ";
				String cur2 = "";
				if (t == backend.TYPE_CLASSIC) {
					cur1 = current_string1;
					cur2 = current_string2;
				}    				
				if ( m.add_button(" "+cur1+lingua.classic+cur2)) {
					b.fe.filesystem.preferences_set_int("tvex_type", backend.TYPE_CLASSIC);
					m.pop();
				}
				}
			} else if ( m.top.menu == SYSTEM) {
				m.add_image(db_res.I_A73_4_OBEN_3);
				m.add_text(lingua.system + ":");
				m.add_back_button();
				
				m.add_link("  " + lingua.settings, SETTINGS);
				m.add_link("  " + lingua.about, ABOUT);
				m.add_link("  " + lingua.help, HELP);			
			} else if ( m.top.menu == SETTINGS ) {
				m.add_image(db_res.I_A73_4_OBEN_4);

				boolean au = true;
				
				// check_audio chooses which one of the two toggle buttons appears. Each button
				// sets the opposite state and leaves the menu open.
				if ( b.fe.filesystem.check_audio() == false ) 
					au = false;
				
				if ( b.fe.filesystem.preferences_get_int("ads", 1) == 0) {
				}
				
				m.add_text(lingua.settings + ":");
				m.add_back_button();
				{
					if ( au ) {						
						if ( m.add_button("   " + lingua.disableaudio)) {
							b.fe.filesystem.set_audio(false);
						}
					}else {
						if ( m.add_button("   " + lingua.enableaudio)) {
							b.fe.filesystem.set_audio(true);
						}
					}
				}        		
			} else if ( m.top.menu == HELP ) {					
				m.add_text(lingua.help1);
				m.add_text(lingua.help2);
				m.add_text(lingua.help3);
				m.add_text(lingua.help4);
				
				m.add_back_button();
			} else if ( m.top.menu == ABOUT ) {					
				m.add_image(db_res.I_ICON);
				if ( b.angora() == 1 )
					m.add_text("TVex Gold");		    
				else		    
				m.add_text("TVex");

				m.add_text("  Version 1.25");
				m.add_text("  (c) 2009-2014 games.example");
				m.add_text("  http://games.example");
				m.add_text("");
				
				m.add_back_button();
			} else if ( m.top.menu == menu.INGAME ) {
				m.add_image(db_res.I_A73_3_RECHTS_6);
				
				// Continue and Restart call show_ad(null) before leaving the in-game menu.
				if (m.add_button( lingua.cont)) {
					// show_ad(null) is called before popping back to the game.
					b.fe.show_ad(null);
										
					m.pop();
				} else {
					m.add_link(lingua.moveall+"...", MOVE);
					if (m.add_button(lingua.hint)) {					    	
						// The hint is applied, and then the menu pops so the game becomes visible.
						b.tv.hint();
						m.pop();
					} else if (m.add_button(lingua.restart)) {
						b.fe.show_ad(null);
						b.tv.restart();
						m.pop();
					} else {
						m.add_link(lingua.system, SYSTEM);					    	
						if (m.add_button(lingua.endgame)) {	
							b.tv.end_game();
							// Ending the game returns to the main menu.
							m.pop_to(menu.START);
						}
					}
				}
		    } else if ( m.top.menu == MOVE ) {
		    	m.add_image(db_res.I_MENU_MOVEALL);
		    	
		    	m.add_text(lingua.moveall+":");
		    	
		    	// Thanks to the short-circuit, a direction button is added only when can_we_move
		    	// allows it. After a move the menu returns to the game.
		    	if ( b.tv.can_we_move(0,-1) && m.add_button(" "+lingua.up)) {
					b.tv.move(0,-1);
	    			m.pop_to(menu.GAME);
				} else if ( b.tv.can_we_move(0,1) && m.add_button(" "+lingua.down)) {
					b.tv.move(0,1);
	    			m.pop_to(menu.GAME);
				} else if ( b.tv.can_we_move(-1,0) && m.add_button(" "+lingua.left)) {
					b.tv.move(-1,0);
	    			m.pop_to(menu.GAME);
				} else if ( b.tv.can_we_move(1,0) && m.add_button(" "+lingua.right)) {
					b.tv.move(1,0);
	    			m.pop_to(menu.GAME);
				} else {
					// Back is added only when no direction button was pressed on this pass,
					// including when no move is allowed.
					m.add_back_button();			    	
				}
		    		
		    }
		}

	}

}
