/*
 * Static logging front end: each level prints its text to the console, then writes the same text
 * to every non-null writer in that level's array, which callers fill by assigning the public
 * fields. Short names such as i, w, v, e and d only forward to the long-named methods. Verbose
 * output is dropped while discard_verbose is true, its initial value. Errors go to stderr and the
 * error writers, and a throwable adds its string form and stack trace.
 */
package at.phk.debug;

public final class log {


	public static java.io.Writer[] info_writers = null;
	public static java.io.Writer[] verbose_writers = null;
	public static java.io.Writer[] error_writers = null;
	public static java.io.Writer[] debug_writers = null;
	public static java.io.Writer[] should_never_happen_writers = null;

	/**
	 * Starts true, so verbose and v print nothing until a caller sets this to false.
	 */
	public static boolean discard_verbose = true;


	public static void w( String txt ) {	info( txt );	}
	public static void i( String txt ) {	info( txt );	}

	public static void info( String txt )
	{
		System.out.println(txt);
		// Writers get the text with no line separator added. The try wraps the whole loop, so an
		// IOException from one writer skips the writers after it and is reported on stderr.
		try {
			if( info_writers != null )
				for( int i=0; i<info_writers.length; i++ )
					if( info_writers[i] != null )
						info_writers[i].write(txt);
		}
		catch( java.io.IOException e ) { System.err.println( "ERRzdv10b info problem " + e );	}
	}



	public static void v( String txt )
	{
		verbose(txt);
	}

	public static void verbose( String txt )
	{
		if( discard_verbose == true )
			return;

		System.out.println(txt);
		try {
			if( verbose_writers != null )
				for( int i=0; i<verbose_writers.length; i++ )
					if( verbose_writers[i] != null )
						verbose_writers[i].write(txt);
		}
		catch( java.io.IOException e ) { System.err.println( "ERRzdv10c verbose problem " + e ); }
	}



	public static void e( String txt )	{	error( txt );	}
	public static void e( Throwable throwable ) {	error( null, throwable );	}
	public static void e( String txt, Throwable throwable ) { error( txt, throwable );	}


	public static void error( String txt )
	{
		error( txt, null );
	}

	public static void error( Throwable throwable )
	{
		error( null, throwable );
	}

	public static void error( String txt, Throwable throwable )
	{
		if( txt != null )
		{
			System.err.println( txt );
			try {
				if( error_writers != null )
					for( int i=0; i<error_writers.length; i++ )
						if( error_writers[i] != null )
							error_writers[i].write(txt);
			}
			catch( java.io.IOException e ) { System.err.println( "ERRzdv10d error problem " + e ); }
		}
		if( throwable != null )
		{
			// Reuses the text path, so the throwable's toString reaches stderr and the error
			// writers before its stack trace.
			error( throwable + "" );
			throwable.printStackTrace();
			// Each writer gets the stack trace through a new PrintWriter wrapped around it,
			// outside any try block.
			if( error_writers != null )
				for( int i=0; i<error_writers.length; i++ )
					if( error_writers[i] != null )
						throwable.printStackTrace( new java.io.PrintWriter(error_writers[i]) );
		}
		if( throwable == null && txt == null )
		{
			System.err.println( "ERRzdv10e null error " );
		}
	}

	public static void e_stack()
	{
		// The empty string is non-null, so an empty line is printed first, then a stack trace of a
		// fresh exception showing where e_stack was called.
		error( "", new Exception() );
	}


	public static void d( String txt )	{	debug( txt );	}

	public static void debug( String txt )
	{
		System.out.println(txt);
		try {
			if( debug_writers != null )
				for( int i=0; i<debug_writers.length; i++ )
					if( debug_writers[i] != null )
						debug_writers[i].write(txt);
		}
		catch( java.io.IOException e ) { System.err.println( "ERRzdv10f debug problem " + e ); }
	}



	public static void should_never_happen( String txt )
	{
		// Goes to standard output, not stderr, unlike error.
		System.out.println(txt);
		try {
			if( should_never_happen_writers != null )
				for( int i=0; i<should_never_happen_writers.length; i++ )
					if( should_never_happen_writers[i] != null )
						should_never_happen_writers[i].write(txt);
		}
		catch( java.io.IOException e ) { System.err.println( "ERRzdv110 should_never_happen problem " + e ); }
	}




}
