/*
 * Android side of the dialog interface, with three paths. special_dialog builds a text prompt on
 * the UI thread through keeper.activity and blocks its caller until a button or cancel stores the
 * answer. string_dialog shows a text prompt whose Ok and Cancel answers go to a caller listener or
 * to the backend as E_DIALOG events, and toast shows a short message. form_dialog stores the
 * listener under a new numeric key and ships the items and key in an Intent to FormActivity.
 * form_result later uses the returned key to pick that listener or fall back to a frontend event.
 */
package at.phk.frontend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import at.phk.debug.log;
import at.phk.frontend_if.constants_events;
import at.phk.frontend_if.frontend_dialog_if;

import java.util.HashMap;

public class dialog_subsys implements frontend_dialog_if
{
	/**
	 * The frontend activity, used as the context for string_dialog and toast and as the route to
	 * backend and frontend events.
	 */
	private frontend fe;


	dialog_subsys( frontend fe_in )
	{
		fe = fe_in;
	}



	public static String special_dialog( final String title, final String message, final String content )
	{
		// One-element array so the anonymous handlers can set the answer; its monitor pairs the
		// caller's wait with the handlers' notify.
		final String[] res = new String[1];
		// Called from the UI thread, this would run the builder at once and then block that same
		// thread in wait, so no button handler could run; callers must be on another thread.
		keeper.activity.runOnUiThread( new Runnable()
		{
			@Override public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder( keeper.activity );

				if( title != null )
					builder.setTitle( title );
				if( message != null )
					builder.setMessage( message );

				final EditText input = new EditText( keeper.activity );
				if( content != null )
					input.setText( content );
				input.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
				builder.setView( input );

				builder.setPositiveButton( "Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which_button )
					{
						log.i( "ok " );
						// The answer is stored before notify, so the woken caller reads it once it
						// holds the monitor again.
						res[0] = input.getText().toString();
						synchronized( res )
						{
							res.notify();
						}
					}
				} );

				builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which_button )
					{
						log.i( "cancel" );
						res[0] = null;
						synchronized( res )
						{
							res.notify();
						}
					}
				} );

				// back or a tap outside answers like Cancel
				builder.setOnCancelListener( new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel( DialogInterface dialog )
					{
						res[0] = null;
						synchronized( res )
						{
							res.notify();
						}
					}
				} );

				android.app.AlertDialog alert = builder.create();
				log.i("show");
				alert.show();
				log.i("postshow");
			}
		} );

		// block the calling thread until a dialog button was pressed
		synchronized( res )
		{
			try
			{
				log.i("wait");
				res.wait();
				log.i("postwait " + res[0] );
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
		}

		// The field's text on Ok; null on Cancel, back or a tap outside.
		return res[0];
	}



	public void string_dialog( final String question, final String content )
	{
		string_dialog( question, content, null, null );
	}



	public void string_dialog( final String question )
	{
		string_dialog( question, null, null, null );
	}


	public void string_dialog( final String question, final frontend_dialog_if.listener listener )
	{
		string_dialog( question, null, null, listener );
	}


	public void string_dialog(
		final String question,
		final String content,
		final String default_text,
		final frontend_dialog_if.listener dialog_listener
	)
	{
		// default_text becomes the title and content the prefilled field, each replaced by an
		// empty string when null; question is the message.
		String title = default_text == null ? "" : default_text;
		String text = content == null ? "" : content;

		AlertDialog.Builder alert = new AlertDialog.Builder( fe );
		alert.setTitle( title );
		alert.setMessage( question );

		final EditText input = new EditText( fe );
		input.setText( text );
		input.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
		alert.setView( input );
		
		
		// Without a caller listener, an instance is its own target and forwards to backend event
		// E_DIALOG, using id 1 for Ok and id 0 for Cancel.
		class EventListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, frontend_dialog_if.listener
		{
			private frontend_dialog_if.listener target = null;	
			String result = "";
			int id;

			EventListener( int id_in )
			{
				id = id_in;
			}


			/**
			 * Any button other than the negative one reads the field, so only the Ok instance ever
			 * reports text.
			 */
			public void onClick(DialogInterface dialog, int which_button)
			{
				if( which_button == DialogInterface.BUTTON_NEGATIVE )
					target.dialog_event( id, null );
				else
				{
					log.i( "dialog onclick " + which_button );
					result = input.getText().toString();
					target.dialog_event( id, result );
				}
			}

			public void onCancel(DialogInterface dialog)
			{
				target.dialog_event( id, null );
			}

			/**
			 * Used only when this instance is its own target; the answer becomes the event's
			 * string argument, with zero for the other numbers.
			 */
			public void dialog_event( int id, String result )
			{
				fe.backend.event( constants_events.E_DIALOG, id, 0, 0, result );
			}

		}
		
		
		
		// Two instances carry separate ids: Ok uses 1 and Cancel uses 0. The cancel listener
		// shares the Cancel instance, so back or a tap outside reports id 0 with null, like
		// Cancel.
		EventListener el = new EventListener(1);
		if( dialog_listener == null )
			el.target = el;
		else
			el.target = dialog_listener;
		alert.setPositiveButton("Ok", el  );

		el = new EventListener(0);
		if( dialog_listener == null )
			el.target = el;
		else
			el.target = dialog_listener;
		alert.setNegativeButton("Cancel", el );
		
		alert.setOnCancelListener( el );

		// Shown directly on the calling thread, unlike special_dialog and form_dialog, which post
		// to the UI thread.
		alert.show();
	}



	public void toast( final String text )
	{
		Toast.makeText( fe, text, Toast.LENGTH_SHORT ).show();
	}



	public void form_dialog( frontend_dialog_if.Items items )
	{
		form_dialog( items, null );
	}


	/**
	 * Pending form listeners keyed by the decimal string of listener_counter; form_result removes
	 * each entry it looks up.
	 */
	private HashMap<String, form_listener> listeners = new HashMap<String, form_listener>();
	private int listener_counter = 0;
	/**
	 * Request code passed to startActivityForResult for the form activity.
	 */
	static final int ACTIVITY_CREATE = 7821811;
	/**
	 * Extra keys shared by form_dialog, FormActivity and form_result; sender and receiver must use
	 * the same constants.
	 */
	private static final String EXTRA_DATAARRAY = "at.phk.frontend.form.dataarray";
	private static final String EXTRA_ID = "at.phk.frontend.form.id";
	private static final String EXTRA_CHOICE = "at.phk.frontend.form.choice";
	private static final String EXTRA_TYPEARRAY = "at.phk.frontend.form.typearray";
	private static final String EXTRA_TEXTARRAY = "at.phk.frontend.form.textarray";
	private static final String EXTRA_LISTENERKEY = "at.phk.frontend.form.listenerkey";
	

	public void form_dialog( frontend_dialog_if.Items items, frontend_dialog_if.form_listener listener )
	{
		// The counter rises before use, so the first form gets key "1" and the second "2". A null
		// listener is stored too, and form_result then falls back to the event.
		listener_counter++;
		String listener_key = "" + listener_counter;
		listeners.put( listener_key, listener );

		log.i( "form_dialog listener " + listener_key + " " +listener );

		final Intent intent = new Intent( fe, FormActivity.class );
		intent.putExtra( EXTRA_LISTENERKEY, listener_key );
		items_to_intent( items, intent );
		
		// The Intent is filled on the calling thread; only starting the activity is posted to the
		// UI thread.
		keeper.activity.runOnUiThread( new Runnable()
		{
			@Override public void run()
			{
				keeper.activity.startActivityForResult( intent, ACTIVITY_CREATE );
			}
		} );

	}
	
	
	/**
	 * Puts the Items as a serializable extra that items_from_intent casts back, so both directions
	 * rely on the same key.
	 */
	public static void items_to_intent( frontend_dialog_if.Items items, Intent intent )
	{
		intent.putExtra( EXTRA_DATAARRAY, items );
	}
	
	public static frontend_dialog_if.Items items_from_intent( Intent intent )
	{
		return (frontend_dialog_if.Items) intent.getSerializableExtra( EXTRA_DATAARRAY );
	}


	/**
	 * Builds one view per item from the Intent's Items and returns the filled items, the clicked
	 * button group and the listener key through setResult.
	 */
	public static final class FormActivity extends Activity implements View.OnClickListener
	{
		/**
		 * Three arrays parallel to items: slot i holds the view built for item i, or null when
		 * that item has a different kind of view.
		 */
		EditText[] edittextarray;
		TextView[] textviewarray;
		Button[][] buttonarray;
		Button okButton;
		Bundle extras;
		int id;
		Items items;
		String listener_key;

		public void onCreate( Bundle savedInstanceState )
		{
			try
			{
				super.onCreate( savedInstanceState );

				requestWindowFeature( Window.FEATURE_NO_TITLE );
				getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );


				LinearLayout ll = new LinearLayout( this );
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
				lp.weight = 0.1f;
				ll.setLayoutParams( lp );
				ll.setOrientation( LinearLayout.VERTICAL );


				LinearLayout.LayoutParams lp_ml = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
				lp_ml.weight = 0.2f;



				// The listener key is only carried through and returned unchanged with the result.
				items = items_from_intent( getIntent() );
				listener_key = getIntent().getStringExtra( EXTRA_LISTENERKEY );

				int size = items.size();
				edittextarray = new EditText[ size ];
				textviewarray = new TextView[ size ];
				buttonarray = new Button[ size ][];

				int submitcount = 0;

				for( int i = 0; i < size; i++ )
				{
					frontend_dialog_if.Item it = items.get( i );
					switch( it.type )
					{
					case T_HEADER:
						textviewarray[ i ] = new TextView( this );
						textviewarray[ i ].setText( it.text[0] );
						// Headers get 30 pixels of padding above and 20 below, or 50 below when
						// the form has at most three items, so a two-item form gets 50.
						int s = 20;
						if( size <= 3 )
							s = 50;
						textviewarray[ i ].setPadding( 0, 30, 0, s );
						ll.addView( textviewarray[ i ] );
						break;


					// labelled inputs: label first, then fall through to the input field
					case T_INPUT_TEXT_ML:
					case T_LABELED_INPUT_TEXT:
					case T_LABELED_INPUT_NUMBER:
						textviewarray[ i ] = new TextView( this );
						textviewarray[ i ].setText( it.text[0] );
						ll.addView( textviewarray[ i ] );
					case T_INPUT_TEXT:
					case T_INPUT_NUMBER:
						edittextarray[ i ] = new EditText( this );
						if( it.data != null )
							edittextarray[ i ].setText( it.data );

						// Number items get decimal number input, and multi-line items get input sized
						// to fill the parent. The other input items get single-line text.
						switch( it.type )
						{
						case T_INPUT_NUMBER:
							edittextarray[ i ].setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
							break;
						case T_INPUT_TEXT_ML:
							edittextarray[ i ].setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
							edittextarray[ i ].setLayoutParams( lp_ml );
							break;
						default:
							edittextarray[ i ].setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
							break;
						}
						ll.addView( edittextarray[ i ] );
						break;

					case T_SPACER:
						textviewarray[ i ] = new TextView( this );
						textviewarray[ i ].setText( "---" );
						ll.addView( textviewarray[ i ] );
						break;

					case T_LABEL:
						textviewarray[ i ] = new TextView( this );
						textviewarray[ i ].setText( it.text[0] );
						ll.addView( textviewarray[ i ] );
						break;

					case T_SUBMIT:
					case T_BUTTON:
					case T_TABS:
					case T_BUTTON_ROW:
					case T_NAV:
					case T_BUTTON_SMALL:
						// One button per label in text, and every button routes its clicks to
						// onClick on this activity.
						buttonarray[ i ] = new Button[it.text.length];

						int last = buttonarray[ i ].length - 1;
						for( int j = 0; j < buttonarray[ i ].length; j++ )
						{
							buttonarray[ i ][ j ] = new Button( this );
							buttonarray[ i ][ j ].setText( it.text[ j ] );
							buttonarray[ i ][ j ].setOnClickListener( this );
							ll.addView( buttonarray[ i ][ j ] );

							// In tabs, labels that start with '[' are shown disabled.
							if( it.type == T_TABS && it.text[ j ].charAt( 0 ) == '[' )
								buttonarray[ i ][ j ].setEnabled( false );
						}

						// In a nav row, the last button is always disabled.
						if( it.type == T_NAV )
							buttonarray[ i ][ last ].setEnabled( false );

						// Counts button items, not buttons; a form with none of them gets a plain
						// ok button at the bottom.
						submitcount++;

						break;

					// A newline adds no view.
					case T_NEWLINE:
						break;

					case T_CHOICE:
					{
						Spinner spinner = new Spinner( this );
						ArrayAdapter<String> adapter = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item );
						for( int j = 0; j < it.text.length; j++ )
							adapter.add( it.text[ j ] );
						spinner.setAdapter( adapter );
						ll.addView( spinner );
						break;
					}

					default:
						log.e( "type not handled: " + i + "  " + it.type );
						break;
					}
				}

				if( submitcount == 0 )
				{
					okButton = new Button( this );
					okButton.setText( "ok" );
					okButton.setOnClickListener( this );
					ll.addView( okButton );
				}

				// The whole column is wrapped in a ScrollView so long forms can scroll.
				ScrollView sv = new ScrollView( this );
				sv.addView( ll );
				setContentView( sv );

			}
			catch( Exception e )
			{
				log.error( "Exception " + e );
				e.printStackTrace();
			}
		}


		public void onClick( View v )
		{
			Intent intent = new Intent( "abc" );
			log.i( "form onClick " + edittextarray.length );

			int i;
			// Edit text contents are copied back into each item's data before the result is built,
			// so the receiver sees what was typed.
			for( i = 0; i < edittextarray.length; i++ )
				if( edittextarray[ i ] != null )
					items.get( i ).data = edittextarray[ i ].getText().toString();

			// choice is the item index of the clicked button group, and that item's data the index
			// of the button within it; choice stays -1 for the ok button.
			int choice = -1;
			for( i = 0; i < buttonarray.length; i++ )
			{
				if( buttonarray[ i ] != null && buttonarray[ i ].length > 0 )
					for( int j = 0; j < buttonarray[ i ].length; j++ )
					{
						// Clicking the second button of item 4 gives choice 4 and sets that item's
						// data to "1"; the break leaves only the inner loop.
						if( v == buttonarray[ i ][ j ] )
						{
							choice = i;
							items.get( i ).data = "" + j;
							break;
						}
					}
			}

			intent.putExtra( EXTRA_LISTENERKEY, listener_key );
			intent.putExtra( EXTRA_CHOICE, choice );
			items_to_intent( items, intent );

			// The activity closes right after setting the result, so any button, including ok,
			// ends the form.
			setResult( Activity.RESULT_OK, intent );

			finish();
		}
	}


	/**
	 * The listener is removed after lookup, so a key is delivered once. An unknown key or a null
	 * listener sends frontend event E_FORM_DIALOG carrying choice and items.
	 */
	void form_result( Intent intent )
	{
		// A missing choice reads as -1, the same value the ok button produces.
		int choice = intent.getIntExtra( EXTRA_CHOICE, -1 );
		frontend_dialog_if.Items items = items_from_intent(intent);
		String listener_key = intent.getStringExtra( EXTRA_LISTENERKEY );
		
		frontend_dialog_if.form_listener l = listeners.get( listener_key );
		log.i( "got form result " + listener_key + "  " + l );
		listeners.remove( listener_key );
		
		if( l == null )
			fe.send_event( constants_events.E_FORM_DIALOG, choice, 0, 0, items );
		else
			l.dialog_event( choice, items );
	}


}
