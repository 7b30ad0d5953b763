/*
 * Terminal escape strings: ESC as octal 033, the CSI prefix built from it, the SGR reset and the
 * eight foreground colours 30 to 37. Text written after a colour keeps that colour until RESET is
 * written.
 */
package at.phk.strings;

public final class ansi_escape
{
  public static final String ESC          = "\033";
  public static final String CSI          = ESC+"[";
  public static final String RESET        = CSI+"0m";
  
  public static final String COLOR_BLACK       = CSI+"30m";
  public static final String COLOR_RED         = CSI+"31m";
  public static final String COLOR_GREEN       = CSI+"32m";
  public static final String COLOR_YELLOW      = CSI+"33m";
  public static final String COLOR_BLUE        = CSI+"34m";
  public static final String COLOR_MAGENTA     = CSI+"35m";
  public static final String COLOR_CYAN        = CSI+"36m";
  public static final String COLOR_WHITE       = CSI+"37m";
}
