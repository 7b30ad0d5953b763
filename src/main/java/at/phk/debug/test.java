/*
 * Small test harness kept entirely in static state: each check overload compares a result, counts
 * it as success or error, and prints a coloured status marker followed by the text and values.
 * Output goes to standard output unless a writer was set. The first check or module call runs
 * start, which resets both counters. Module and end each add a check that the previous module was
 * closed, and end prints the totals and returns whether no check failed.
 */
package at.phk.debug;

public class test
{
	/**
	 * ANSI terminal escape sequences for reset, red and green.
	 */
	private static final String COLOR_END = "\u001B[0m";
	private static final String COLOR_ERROR = "\u001B[31m";
	private static final String COLOR_SUCCESS = "\u001B[32m";

	private final static String errormsg = COLOR_ERROR + "  ERROR   " + COLOR_END;
	private final static String successmsg = COLOR_SUCCESS + "    ok    " + COLOR_END;
	private static int success_counter = 0;
	private static int error_counter = 0;
	/**
	 * Null means standard output; set through set_writer and read by print and println.
	 */
	private static java.io.Writer writer = null;

	private static boolean last_result = false;
	private static boolean start_done = false;
	private static String current_module = null;



	private static void print( String txt )
	{
		if( writer == null )
			System.out.print(txt);
		else
			try {
				writer.write(txt);
			} catch( java.io.IOException e ) { log.e( "ERRzdv109", e );	}
	}

	private static void println( String txt )
	{
		if( writer == null )
			System.out.println(txt);
		else
			try {
				writer.write(txt);
				writer.write("\n");
			} catch( java.io.IOException e ) { log.e( "ERRzdv10a", e );	}
	}

	/**
	 * Starts the run lazily, so a first check without an explicit start still resets the counters.
	 * The marker is printed without a newline so the caller's text completes the same line, e.g. "
	 * ok    value matches".
	 */
	private static void report_result( boolean b )
	{
		if( start_done == false )
			start();

		last_result = b;
		if( b == true )
		{
			print(successmsg);
			success_counter++;
		}
		else
		{
			print(errormsg);
			error_counter++;
		}
	}




	//
	// sets all printing to a io stream
	// used to send the test output to an other terminal or a file
	//
	public void set_writer( java.io.Writer writer_in )
	{
		// Assigns the shared static writer, so every later check from any caller prints there.
		writer = writer_in;
	}



	//
	// checks results
	//
	public static boolean check( String text, boolean wanted )
	{
		report_result( wanted );
		println( text );
		return last_result;
	}


	public static boolean check( String text, String got, String wanted )
	{
		// Two nulls count as equal and one null as a mismatch; otherwise equals decides, so ("a",
		// "a") passes.
		boolean b = false;
		if( got != null && wanted != null )
			b = got.equals(wanted);
		else if( got == null && wanted == null)
			b = true;

		report_result( b );
		println( text + "  (" +
			at.phk.strings.util_strings.escape(got) + ")  (" +
			at.phk.strings.util_strings.escape(wanted) + ")"
			);
		return last_result;
	}


	public static boolean check( String text, int got, int wanted )
	{
		report_result( got == wanted );
		println( text + "  " + got + "  " + wanted );
		return last_result;
	}


	public static boolean check( String text, long got, long wanted )
	{
		report_result( got == wanted );
		println( text + "  " + got + "  " + wanted );
		return last_result;
	}


	public static boolean check( String text, byte got, byte wanted )
	{
		report_result( got == wanted );
		println( text + "  " + got + "  " + wanted );
		return last_result;
	}


	public static boolean check( String text, boolean got, boolean wanted )
	{
		report_result( got == wanted );
		println( text + "  " + got + "  " + wanted );
		return last_result;
	}

	
	public static boolean check( String text, Object got, Object wanted )
	{
		// Compares references, not equals: two distinct but equal objects fail.
		report_result( got == wanted );
		println( text + "  " + got + "  " + wanted );
		return last_result;
	}


	//
	// funcs for global testing
	//
	public static void start()
	{
		success_counter = 0;
		error_counter = 0;
		start_done = true;
		println("---------------");
	}


	public static void module( String s )
	{
		// From the second module on, the closing check counts as a test, so three module calls
		// without close_module produce two failures.
		if( start_done == false )
			start();
		else
			check( "closed module ", current_module == null );

		println("----------");
		println(s);
		println("----------");
		current_module = s;
	}


	public static void close_module()
	{
		current_module = null;
	}


	public static boolean end()
	{
		boolean successfull = true;

		// This check is always counted, so a run of three passing checks reports Tests: 4.
		check( "closed module ", current_module == null );

		println("---------------");
		println( "Tests: " + (success_counter + error_counter) );
		if( error_counter == 0 )
		{
			println("  Success: " + COLOR_SUCCESS + success_counter + COLOR_END);
			println("---------------");
		}
		else
		{
			println("  Success: " + success_counter);
			println("  Errors:  " + COLOR_ERROR + error_counter + COLOR_END);
			println("---------------");
			successfull = false;
		}
		return successfull;
	}


}
