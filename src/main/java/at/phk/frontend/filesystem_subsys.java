/*
 * Stores and reads byte blobs for the frontend, either in the app's private file area through the
 * Android Context or under the external storage root. Private and public-state saves put an 8-byte
 * current-time header before the payload, which load skips and storage_timestamp reads back, while
 * the external type stores raw bytes with no header. The overloads that take a boolean or no type
 * map onto the int-type versions, which adjust external paths and then dispatch on the type. The
 * class also wraps the default SharedPreferences for ints and strings and caches the "audio" flag
 * in a field. The methods reach Android through the static keeper.context, not through the
 * constructor argument.
 */
package at.phk.frontend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_filesystem_if;
import at.phk.general.conversion;
import at.phk.strings.util_strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class filesystem_subsys implements frontend_filesystem_if {


    /**
     * The passed Context is not stored; every file and preference call below uses keeper.context,
     * so that must be set before any of them run.
     */
    filesystem_subsys(Context ctx) {
    }

    @Override
    public String[] list(String path) {
        return list(path, FS_PRIVATE_STATE);
    }

    @Override
    public String[] list(String path, boolean isprivate) {
        return list(path, isprivate ? FS_PRIVATE_STATE : FS_PUBLIC_STATE);
    }

    @Override
    public String[] list(String path, int type) {
        // only the external storage areas can be listed, from the root that save uses
        if (type == FS_PUBLIC_STATE || type == FS_PUBLIC_EXTERNAL) {
            // The path is resolved against the external storage root, the same root that
            // save_public and read_bytes_from_file_public use. File.list returns null when the
            // target is not a directory or cannot be read, and private types always return null.
            File dirFile = new File(Environment.getExternalStorageDirectory(), path);
            return dirFile.list();
        }
        return null;
    }

    /**
     * Only FS_PUBLIC_EXTERNAL names are changed. They are passed with the two sdcard prefixes to
     * util_strings.remove_one_from_start, and the result is later joined to the external storage
     * root by the callers. Every other type gets the name back unchanged.
     */
    private static String fix_filename(String filename, int type) {
        String[] extdirs = new String[]{"/sdcard/", "/mnt/sdcard/"};

        if (type == FS_PUBLIC_EXTERNAL) {
            return util_strings.remove_one_from_start(filename, extdirs);
        }
        return filename;
    }

    @Override
    public long storage_timestamp(String filename) {
        return storage_timestamp(filename, FS_PRIVATE_STATE);
    }

    @Override
    public long storage_timestamp(String filename, boolean isprivate) {
        return storage_timestamp(filename, isprivate ? FS_PRIVATE_STATE : FS_PUBLIC_STATE);
    }

    @Override
    public long storage_timestamp(String filename, int type) {
        // -1 means no timestamp, which covers a null or empty name, a read failure, or a header
        // shorter than 8 bytes. External files have no header, so they report 0.
        long result = -1L;
        if ((filename != null) && (filename.length() > 0)) {
            filename = fix_filename(filename, type);

            try {
                if (type == FS_PUBLIC_EXTERNAL) {
                    result = 0L;
                } else {

                    // Reads at most 8 bytes with no skip. A 5-byte file gives a 5-byte array, so
                    // the length check below fails and the result stays -1.
                    byte[] data = read_bytes_from_file(keeper.context, filename, 8, 0, type);

                    if (data != null) {
                        if (data.length == 8) {
                            result = conversion.bytes_to_long(data);
                        }
                    }
                }
            } catch (Exception e) {
                // no timestamp found
            }
        }

        return result;
    }

    @Override
    public boolean delete(String filename, int type) {
        filename = fix_filename(filename, type);

        boolean result = false;
        // Private and cache files are removed from the app's private area. Public types are
        // removed relative to the external root. Any other type deletes nothing and returns false.
        switch (type) {
            case FS_PRIVATE_STATE:
            case FS_CACHE:
                result = keeper.context.deleteFile(filename);
                break;

            case FS_PUBLIC_STATE:
            case FS_PUBLIC_EXTERNAL: {
                try {
                    File root = android.os.Environment.getExternalStorageDirectory();
                    if (root == null) {
                        log.e("ERRzdv19a no external storage dir (" + filename + ")");
                        return result;
                    }
                    // Deleting on external storage needs the root to be writable. Otherwise false
                    // is returned with only a log line.
                    if (!root.canWrite()) {
                        log.e("ERRzdv19b can't write to  external storage dir (" + filename + ")");
                        return result;
                    }
                    File delfile = new File(root, filename);

                    if (delfile == null) {
                        log.e("ERRzdv19c error deleting file (" + filename + ")");
                        return result;
                    }
                    result = delfile.delete();


                } catch (Exception e) {
                    log.e("ERRzdv19d exception for external storage dir ", e);
                }

            }
            break;
        }
        return result;
    }


    @Override
    public boolean save(String name, byte[] data) {
        return save(name, data, FS_PRIVATE_STATE);
    }

    @Override
    public boolean save(String filename, byte[] data, boolean isprivate) {
        return save(filename, data, isprivate ? FS_PRIVATE_STATE : FS_PUBLIC_STATE);
    }

    @Override
    public boolean save(String filename, byte[] data, int type) {
        filename = fix_filename(filename, type);

        boolean result = false;

        // FS_PRIVATE_STATE, FS_CACHE and any unlisted type go to the private area. FS_PACKAGE_DATA
        // writes nothing and reports false. Only FS_PUBLIC_STATE gets the timestamp header on
        // external storage.
        switch (type) {
            default:
                result = save_private(filename, data);
                break;
            case FS_PACKAGE_DATA:
                break;
            case FS_PUBLIC_STATE:
                result = save_public(filename, data, true);
                break;
            case FS_PUBLIC_EXTERNAL:
                result = save_public(filename, data, false);
                break;
        }
        return result;
    }


    /**
     * File layout is an 8-byte System.currentTimeMillis value followed by the payload.
     * MODE_PRIVATE replaces any earlier content. A null payload still writes the header, and load
     * later reads such a file as null, because nothing remains after the 8 skipped bytes.
     */
    public boolean save_private(String filename, byte[] data) {

        boolean result = false;
        log.i("save_private (" + filename + ") " + data + "  " + keeper.context);

        // Each failure path returns false. Once the stream is open, each failure path closes it
        // first so the handle is not left open.
        if (keeper.context == null) {
            return result;
        }
        if (filename == null) {
            return result;
        }
        if (filename.length() <= 0) {
            return result;
        }
        FileOutputStream output;
        try {
            output = keeper.context.openFileOutput(filename, Context.MODE_PRIVATE);
        } catch (Exception e) {
            log.e("ERRzdv140 open file save_private (" + filename + ")", e);
            return result;
        }
        if (output == null) {
            log.e("ERRzdv141 no file ");
            return result;
        }
        try {
            final long timestamp = System.currentTimeMillis();
            // The header must be exactly 8 bytes, because load and storage_timestamp skip or read
            // exactly 8 bytes.
            byte[] timebytes = conversion.long_to_bytes(timestamp);
            if ((timebytes == null) || (timebytes.length != 8)) {
                log.e("ERRzdv142 no timestamp ");
                output.close();
                return result;
            }
            output.write(timebytes);
        } catch (Exception e) {
            log.e("ERRzdv143 timestamp exception ", e);
            try { output.close(); } catch (Exception x) { }
            return result;
        }
        try {
            if (data != null) {
                output.write(data);
            }
        } catch (Exception e) {
            log.e("ERRzdv144 write exception ", e);
            try { output.close(); } catch (Exception x) { }
            return result;
        }

        try {
            // Success is reported only after close succeeds, since a failed close can mean
            // buffered bytes never reached the file.
            output.close();
            result = true;
        } catch (Exception e) {
            log.e("ERRzdv145 close exception ", e);
        }
        return result;
    }

    /**
     * When timestamp is true, the file has the same 8-byte header layout as save_private. When
     * false, it holds only the payload, as load expects for FS_PUBLIC_EXTERNAL.
     */
    public boolean save_public(String filename, byte[] data, boolean timestamp) {
        boolean result = false;

        log.i("save_public (" + filename + ") " + data + "  " + timestamp + "  " + keeper.context);

        if (filename == null) {
            return result;
        }
        if (filename.length() <= 0) {
            return result;
        }
        FileOutputStream output;

        try {
            File root = android.os.Environment.getExternalStorageDirectory();
            if (root == null) {
                log.e("ERRzdv146 no external storage dir (" + filename + ")");
                return result;
            }
            if (!root.canWrite()) {
                log.e("ERRzdv147 can't write to  external storage dir (" + filename + ")");
                return result;
            }
            File savefile = new File(root, filename);

            if (savefile == null) {
                log.e("ERRzdv148 error creating file (" + filename + ")");
                return result;
            }
            // FileOutputStream truncates an existing file. It throws if the file cannot be
            // created, for example when a parent directory is missing, and that exception is
            // caught below and reported as false.
            output = new FileOutputStream(savefile);

        } catch (Exception e) {
            log.e("ERRzdv149 exception for external storage dir ", e);
            return result;
        }

        if (output == null) {
            log.e("ERRzdv14a no file created ");
            return result;
        }
        if (timestamp) {
            try {
                final long timestampval = System.currentTimeMillis();
                byte[] timebytes = conversion.long_to_bytes(timestampval);
                if ((timebytes == null) || (timebytes.length != 8)) {
                    log.e("ERRzdv14b error creating timestamp " + timestampval + "  " + timebytes);
                    output.close();
                    return result;
                }
                output.write(timebytes);
            } catch (Exception e) {
                log.e("ERRzdv14c timestamp exception ", e);
                try { output.close(); } catch (Exception x) { }
                return result;
            }
        }
        try {
            if (data != null) {
                output.write(data);
            }
        } catch (Exception e) {
            log.e("ERRzdv14d write exception ", e);
            try { output.close(); } catch (Exception x) { }
            return result;
        }

        try {
            output.close();
            result = true;
        } catch (Exception e) {
            log.e("ERRzdv14e close exception ", e);
        }
        return result;
    }


    @Override
    public byte[] load(String filename) {
        return load(filename, FS_PRIVATE_STATE);
    }

    @Override
    public byte[] load(String filename, boolean isprivate) {
        // maxbytes 0 means no size cap, and 8 skips the timestamp header. For example, a file
        // holding an 8-byte header and 20 payload bytes returns those 20 bytes.
        return read_bytes_from_file(keeper.context, filename, 0, 8, isprivate);
    }

    @Override
    public byte[] load(String filename, int type) {
        // The skip must match how save wrote the file: 8 for the typed formats with a header, 0
        // for raw external files.
        int offset = 8;

        // files of the external area carry no timestamp
        if (type == FS_PUBLIC_EXTERNAL) {
            offset = 0;
        }
        return read_bytes_from_file(keeper.context, filename, 0, offset, type);
    }


    private static byte[] read_bytes_from_file(Context ctx, String filename, int maxbytes, int skipbytes, boolean isprivate) {
        // The ctx argument is ignored and keeper.context is passed on; true maps to
        // FS_PRIVATE_STATE and false to FS_PUBLIC_STATE.
        return isprivate ? read_bytes_from_file(keeper.context, filename, maxbytes, skipbytes, FS_PRIVATE_STATE) : read_bytes_from_file(keeper.context, filename, maxbytes, skipbytes, FS_PUBLIC_STATE);
    }


    private static byte[] read_bytes_from_file(Context ctx, String filename, int maxbytes, int skipbytes, int type) {
        // Both public types read from the external root. Every other type, including FS_CACHE and
        // FS_PACKAGE_DATA, reads from the private area.
        filename = fix_filename(filename, type);

        byte[] result = null;
        switch (type) {
            default:
                result = read_bytes_from_file_private(ctx, filename, maxbytes, skipbytes);
                break;

            case FS_PUBLIC_STATE:
            case FS_PUBLIC_EXTERNAL:
                result = read_bytes_from_file_public(ctx, filename, maxbytes, skipbytes);
                break;
        }
        return result;
    }


    /**
     * Returns null on bad arguments, a missing file, an empty remainder after skipping, or any I/O
     * error. Otherwise it returns up to maxbytes bytes starting at skipbytes.
     */
    private static byte[] read_bytes_from_file_private(Context ctx, String filename, int maxbytes, int skipbytes) {
        byte[] data = null;

        if (ctx == null) {
            return data;
        }
        if (filename == null) {
            return data;
        }
        if (maxbytes < 0) {
            return data;
        }
        if (skipbytes < 0) {
            return data;
        }
        FileInputStream input;

        try {
            // If the app's own private file is missing, the same name is tried in the private
            // files of another installed package, opened through createPackageContext. If that
            // also fails, the result is null.
            input = keeper.context.openFileInput(filename);
        } catch (Exception e) {
            keeper.debug("file not found ... checking fallback (" + filename + ")  ");
            try {
                Context allowed_context = keeper.context.createPackageContext("at.phk.keye_android_demo", 0);
                input = allowed_context.openFileInput(filename);
            } catch (Exception ex) {
                keeper.debug("not found " + ex);
                return data;
            }
            keeper.debug("   found " + input);
        }

        if (input == null) {
            keeper.debug(" giving up on (" + filename + ")");
            return data;
        }

        try {
            if (skipbytes > 0) {
                input.skip(skipbytes);
            }
            // The count of bytes still available after the skip sets the array size. A header-only
            // file gives 0 here and returns null.
            int available = input.available();
            if (available <= 0) {
                input.close();
                return data;
            }
            // Example: 100 bytes remain and maxbytes is 8, so an 8-byte array is read. With
            // maxbytes 0 all 100 bytes are read.
            if ((maxbytes != 0) && (available > maxbytes)) {
                available = maxbytes;
            }
            data = new byte[available];

            if (data == null) {
                return data;
            }
        } catch (Exception e) {
            log.e(e);
            try { input.close(); } catch (Exception x) { }
            return data;
        }

        try {
            // A single read call fills the buffer. A read exception discards the data and returns
            // null.
            input.read(data);
        } catch (Exception e) {
            log.e(e);
            try { input.close(); } catch (Exception x) { }
            return data = null;
        }

        try {
            input.close();
        } catch (Exception e) {
            log.e(e);
            // A failed close also discards what was read, so callers see either full success or
            // null.
            data = null;
        }
        return data;
    }

    /**
     * Applies the same argument, skip, cap and error rules as the private reader, but against the
     * external root. The root must be readable, and there is no fallback package.
     */
    private static byte[] read_bytes_from_file_public(Context ctx, String filename, int maxbytes, int skipbytes) {
        byte[] data = null;
        if (ctx == null) {
            return data;
        }
        if (filename == null) {
            return data;
        }
        if (maxbytes < 0) {
            return data;
        }
        if (skipbytes < 0) {
            return data;
        }

        FileInputStream input;

        try {
            File root = android.os.Environment.getExternalStorageDirectory();
            if (root == null) {
                return data;
            }

            if (!root.canRead()) {
                return data;
            }
            File readfile = new File(root, filename);
            if (readfile == null) {
                return data;
            }

            input = new FileInputStream(readfile);

            if (input == null) {
                return data;
            }
        } catch (Exception e) {
            log.e(e);
            return data;
        }

        try {
            if (skipbytes > 0) {
                input.skip(skipbytes);
            }
            int available = input.available();
            if (available <= 0) {
                input.close();
                return data;
            }
            if ((maxbytes != 0) && (available > maxbytes)) {
                available = maxbytes;
            }
            data = new byte[available];

            if (data == null) {
                return data;
            }
        } catch (Exception e) {
            log.e(e);
            try { input.close(); } catch (Exception x) { }
            return data;
        }

        try {
            input.read(data);
        } catch (Exception e) {
            log.e(e);
            try { input.close(); } catch (Exception x) { }
            return data = null;
        }

        try {
            input.close();
        } catch (Exception e) {
            log.e(e);
            data = null;
        }


        return data;
    }


    /**
     * Cached audio flag: -1 means not yet read from preferences, 0 means off and 1 means on.
     */
    int audio = -1;

    /**
     * The first call loads the "audio" preference with a default of 1, so audio is on until a 0 is
     * stored. Any stored value other than 1 counts as off. Later calls use the cached value
     * without reading preferences again.
     */
    public boolean check_audio() {

        if (audio == -1) {
            audio = 0;
            int prefaudio = preferences_get_int("audio", 1);
            if (prefaudio == 1) {
                audio = 1;
            }
        }

        if (audio == 1) {
            return true;
        }
        return false;
    }

    /**
     * Goes through preferences_set_int, so the cached flag changes along with the stored
     * preference.
     */
    public void set_audio(boolean set) {

        if (set) {
            preferences_set_int("audio", 1);
        } else {
            preferences_set_int("audio", 0);
        }

    }


    public String preferences_get_string(String key, String def) {

        // Without a context the default is returned unchanged and the miss is only logged.
        if (keeper.context == null) {
            log.e("no keeper.context");
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(keeper.context);
            def = prefs.getString(key, def);
        }
        return def;
    }

    public void preferences_set_string(String key, String val) {

        if (keeper.context == null) {
            log.e("no keeper.context");
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(keeper.context);
            // commit writes synchronously, so the value is on disk before this returns.
            prefs.edit().putString(key, val).commit();
        }

    }

    @Override
    public int preferences_get_int(String key, int def) {

        if (keeper.context == null) {
            log.e("no keeper.context");
        } else {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(keeper.context);
            def = prefs.getInt(key, def);
        }

        return def;
    }

    @Override
    public void preferences_set_int(String key, int val) {
        // Keeps check_audio's cache in step; storing 0 makes the next check_audio false without
        // rereading. The cache updates even when there is no context to persist to, so the change
        // then lasts only in memory.
        if (key.equals("audio")) {
            audio = val;
        }

        if (keeper.context == null) {
            log.e("no keeper.context");
        } else {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(keeper.context);
            prefs.edit().putInt(key, val).commit();
        }

    }


    /**
     * Reads the private "state" file once. If it exists, it is overwritten with an empty payload,
     * so the file then holds only a fresh header, and the next call returns null because nothing
     * remains after the 8-byte skip.
     */
    byte[] get_state_data() {
        byte[] data = load("state");
        keeper.debug("loading state " + data);
        if (data != null) {
            keeper.debug("   " + data.length);
            save("state", new byte[0]);
        }
        return data;
    }


}
