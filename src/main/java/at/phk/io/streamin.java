package at.phk.io;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_filesystem_if;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
* this class handles all basic types for the
* input of binary streams.
* these streams can be file-based, byte-arrays, or string-based
*/
public final class streamin {
    ByteArrayInputStream bin;
    /**
     * Number of the next part to load. Parts are named name plus counter from 1, matching
     * streamout.
     */
    int counter;
    DataInputStream din;
    /**
     * the in-data
     */
    byte[] indata;
    /**
     * where to load data from
     */
    frontend_filesystem_if ci;
    /**
     * the name of the stream to read
     */
    String name;
    /**
     * this parameter remains pvt!
     */
    private boolean fail;

    /**
     * create a new stream without input
     */
    public streamin() {
        init();
    }

    /**
     * read the named stream from the filesystem
     */
    public streamin(frontend_filesystem_if c, String n) {
        init();
        ci = c;
        name = n;
    }

    /**
     * apply in-data onto this stream
     */
    public streamin(String id) {
        init();
        indata = null;
        if (id != null) {
            // getBytes uses the platform default charset.
            indata = id.getBytes();
        }
    }

    /**
     * apply in-data onto this stream
     */
    public streamin(byte[] id) {
        init();
        indata = id;
    }

    /**
     * reset all settings of this stream
     */
    public void init() {
        // This also clears the fail flag, which otherwise stays set once set.
        ci = null;
        name = null;
        counter = 1;
        din = null;
        bin = null;
        indata = null;
        fail = false;
    }

    private void silentClose(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        }
        catch (IOException ignore) {
            log.e(ignore);
        }
    }

    /**
     * read this stream from the given byte array.
     */
    public void frombytes(byte[] b) {
        bin = new ByteArrayInputStream(b);
        din = new DataInputStream(bin);
    }

    /**
     * the stream is still open, but we need to pick up another stream
     */
    public void check() {

        try {
            // Keep reading the current buffer while it has bytes; only an empty or absent buffer
            // moves on to another source.
            if (bin != null && din != null && din.available() > 0) {
                return;
            }
        }
        catch (Exception ex) {
            log.e(ex);
            fail = true;
            return;
        }

        // The byte array is used once and then cleared. When it runs out and there is no
        // filesystem, din stays exhausted and the next read fails.
        if (indata != null) {
            frombytes(indata);
            indata = null;
        }
        else if (ci != null) {
            if (name != null) {
                // A missing part sets fail and leaves the old buffer in place; counter advances
                // only on a successful load.
                byte[] ti = ci.load(name + counter);
                if (ti == null) {
                    fail = true;
                }
                else {
                    counter++;
                    frombytes(ti);
                }
            }
        }
    }

    /**
     * open streamin
     */
    public boolean open() {
        check();

        return !fail;
    }

    /**
     * close streamin
     */
    public boolean close() {

        silentClose(din);

        return !fail;
    }

    /**
     * read a 32-bit integer
     */
    public boolean r_int(int expect) {
        // The value is consumed even when it does not match; a mismatch only sets fail.
        boolean z = false;
        if (r_int() == expect) {
            z = true;
        }
        else {
            fail = true;
        }
        return z;
    }

    /**
     * read a 32-bit integer
     */
    public int r_int() {
        int z;

        check();
        try {
            z = din.readInt();
        }
        catch (Exception ex) {
            // On a read error the result is 0 and fail is set; callers find out through open() or
            // close().
            z = 0;
            fail = true;
            log.e(ex);
        }

        return z;
    }

    /**
     * read a 64-bit long
     */
    public long r_long() {
        long z;

        check();

        try {
            z = din.readLong();
        }
        catch (Exception ex) {
            z = 0;
            log.e(ex);
            fail = true;
        }

        return z;
    }

    /**
     * read a 8-bit byte
     */
    public byte r_byte() {
        byte z;

        check();

        try {
            z = din.readByte();
        }
        catch (Exception ex) {
            z = 0;
            log.e(ex);
            fail = true;
        }

        return z;
    }

    /**
     * read a boolean
     */
    public boolean r_bool() {
        boolean z;

        check();

        try {
            z = din.readBoolean();
        }
        catch (Exception ex) {
            z = false;
            log.e(ex);
            fail = true;
        }

        return z;
    }

    /**
     * read an int[]
     */
    public int[] r_inta() {
        int sx;
        int[] z;

        check();
        try {
            sx = din.readInt();
            z = new int[sx];
            for (int i = 0; i < sx; i++) {
                z[i] = din.readInt();
            }
        }
        catch (Exception ex) {
            // A negative length throws inside the try, giving null and fail.
            z = null;
            log.e(ex);
            fail = true;
        }
        return z;
    }

    /**
     * read an int[][]
     */
    public int[][] r_inta2() {
        int sx, sy;
        int[][] z;

        check();
        try {
            sx = din.readInt();
            sy = din.readInt();
            z = new int[sx][sy];
            for (int i = 0; i < sx; i++) {
                for (int j = 0; j < sy; j++) {
                    z[i][j] = din.readInt();
                }
            }
        }
        catch (Exception ex) {
            z = null;
            log.e(ex);
            fail = true;
        }
        return z;
    }

    /**
     * read a string
     */
    public String r_string() {
        int x;
        byte[] bx;
        int z;
        String res = null;

        check();

        try {
            x = r_int();
            // -1 marks a null string, matching w_string; 0 is the empty string.
            if (x < 0) {
                res = null;
            }
            else if (x == 0) {
                res = "";
            }
            else {
                bx = new byte[x];
                // The length counts the UTF-8 bytes that w_string wrote, which may start the next
                // part. A short read gives null and sets fail.
                check();
                z = din.read(bx);

                if (z != x) {
                    res = null;
                    fail = true;
                }
                else {
                    res = new String(bx, "UTF-8");
                }
            }
        }
        catch (Exception ex) {
            log.e(ex);
            fail = true;
            res = null;
        }
        return res;
    }
}
