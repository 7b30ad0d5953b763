/*
 * Backend contract: receives frontend events, hands out and restores its state as bytes, and
 * draws.
 */
package at.phk.frontend_if;

public interface backend_if extends constants_events
{
  public void event(int id, int key, int x, int y, Object data);

  public byte[] get_state();

  public void set_state(byte[] state);

  public void draw(int type, int x, int y, int node);
}
