package at.phk.frontend_if;

/** 
 * some global frontend stuff,
 * 
 * everything that doesn't fit into other if
 */
public interface frontend_system_if {

	/** 
	 * send an event to the event pool.
	 * delivery will happen in the order of calling send_event for
	 * events of the same type, for generally inter-event ordering we 
	 * can't guarantee anything, since all events may or may not 
	 * be delivered over multiple calls to update and getnextevent
	 * on the application side. 
	 */
	public void send_event(int type, int param1, int param2, int param3, Object event);
	
	/** 
	 * get milisecond time, basically System.currentTimeMillis
	 */
	public long time();
	
	/** 
	 * terminate the program 
	 */
	public void exit();
	
	/** 
	 * print a debug message 
	 */
	public void debug(String msg);
	
}
