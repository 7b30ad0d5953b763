/*
 * UI texts that the menus and the completion screen read directly as static fields. They are not
 * final, so they can be reassigned at runtime. Labels followed by a value (boardsize, type, theme,
 * time, moves, hints) carry their own colon. The score label does not, because the menus use it
 * bare and the completion screen appends ":" itself.
 */
package at.phk.app;

public final class lingua {
	/**
	 * Shown alone on the GOLD menu, which opens when a gold-only option is picked while the game
	 * is not the gold version.
	 */
	public static String goldtext = "This option is only available in the gold version of TVex.";
	public static String back = "Back";
	public static String boardsize = "Boardsize:";
	public static String type = "Type:";
	public static String manyfixed = "many fixed blocks";
	public static String somefixed = "some fixed blocks";
	/**
	 * The variants ending in 2 are lowercase forms shown in parentheses beside the current choice
	 * on the start menu.
	 */
	public static String manyfixed2 = "many fixed";
	public static String somefixed2 = "some fixed";
	public static String classic = "classic";
	public static String theme = "Theme:";
	public static String numbers = "Numbers";
	public static String plain = "Plain";
	public static String mechanical = "Mechanical";
	public static String mechanicalgray = "Mechanical gray";
	public static String numbers2 = "numbers";
	public static String plain2 = "plain";
	public static String mechanical2 = "mechanical";
	public static String mechanicalgray2 = "mechanical gray";
	public static String moveall = "Move all";
	/**
	 * The leading space on each direction is kept, and the move menu adds one more in front,
	 * giving two spaces before the word.
	 */
	public static String up = " up";
	public static String down = " down";
	public static String left = " left";
	public static String right = " right";
	public static String settings = "Settings";
	public static String disableaudio = "Disable audio";
	public static String enableaudio = "Enable audio";
	/**
	 * The HELP menu shows help1 to help4 as four separate text lines in this order.
	 */
	public static String help1 = "TVex is an edge-matching puzzle game.";
	public static String help2 = "Drag all tiles to the destination grid.";
	public static String help3 = "Tiles can only be placed next to each other if the colour/configuration of the opposing sides matches.";
	public static String help4 = "Black tiles match any colour.";
	public static String cont = "Continue";
	public static String hint = "Hint";
	public static String restart = "Restart";
	public static String endgame = "End game";
	public static String start = "Start";
	public static String chooseboardsize = "Boardsize";
	public static String choosetype = "Type";
	public static String choosetheme = "Theme";
	public static String about = "About";
	public static String help = "Help";
	public static String changelog= "Changelog";
	public static String quit = "Quit";
	public static String system = "System";
	public static String time = "Time:";
	public static String moves = "Moves:";
	public static String hints = "Hints:";
	public static String score = "Score";
	public static String name = "Name";
	
}
