package at.phk.frontend_if;

/**
 * Asks the frontend a numbered question; the answer's meaning depends on the number.
 */
public interface frontend_query_if
{
  public int query(int q);
}
