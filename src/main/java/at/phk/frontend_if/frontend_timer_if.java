package at.phk.frontend_if;

/**
 * Timers come in two forms: one with a listener callback, and one without.
 */
public interface frontend_timer_if {

	/** 
	 *  call of update with the specified event after 
	 *  some time (paused)
	 *  nice side effect: a timer will keep the applcation alive.
	 *   
	 *  on call, for the same id again, replace old timer
	 *  or as class member constant, assign a timer id, 
	 *  in this case the event is just the time delay
	 *   
	 */ 
	public void timer(int timeoutms, listener callfor);
	
	/** 
	 *  set one shot timer with the last callfor param, 
	 *  when default timer is set, each call to list_new_events 
	 *  will give the next milisecond time code, 
	 *  event-mask doesn't have to contain events, for
	 *  that the default time has to be non 0 and has 
	 *  to be repeated....
	 *  a peroid of 0 will disable the timer
	 */ 
	public void timer(int timeoutms);
	
	/**
	 * Callback passed to timer(int, listener). timer_event is called when that timeout runs out.
	 */
	public static interface listener {
		public void timer_event();
	}
}
