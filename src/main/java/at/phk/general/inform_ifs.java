package at.phk.general;

public final class inform_ifs {
	
	/**
	 * A very general informer interface, these are run implicit whe some state 
	 * changes, fe the canvas gets resized we need a relayout
	 */
	public interface inform1
	{
		/**
		 * Same single no-argument method as the top-level inform1_if interface.
		 */
		public void	inform1();
	}

}
