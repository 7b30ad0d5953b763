/*
 * Turns a Serializable into bytes with an ObjectOutputStream over an in-memory buffer, and back
 * with an ObjectInputStream. Any exception, such as data that is not a serialization stream or a
 * class that cannot be found, is logged and gives null, so callers must check for null.
 */
package at.phk.io;

import at.phk.debug.log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to and from byte arrays. Errors are logged and give null.
 */
public final class serialize
{
    public static byte[] serialize(Serializable o) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            out.writeObject(o);
            // Closing flushes the object stream's buffered data before the bytes are taken.
            out.close();
            return bout.toByteArray();
        } catch (Exception e) {
            log.e("ERR serialize", e);
            return null;
        }
    }

    public static Object deserialize(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object o = in.readObject();
            in.close();
            return o;
        } catch (Exception e) {
            log.e("ERR deserialize", e);
            return null;
        }
    }
}
