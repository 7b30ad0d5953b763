package at.phk.general;

/*
 * 
 * used by the inform_div and inform_split containers 
 * 
 */
public interface inform1_if
{
	/**
	 * Single callback with no arguments and no result.
	 */
	public void	inform1();
}
