package at.phk.io;

/**
 * An object that writes itself to a streamout and reads itself back from a streamin. Both return
 * false when the data could not be handled.
 */
public interface serial_if
{
    public boolean streamout(streamout st);

    public boolean streamin(streamin st);
}
