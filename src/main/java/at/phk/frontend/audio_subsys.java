package at.phk.frontend;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import at.phk.frontend_if.frontend_audio_if;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Sounds from the app's raw resources, by name, played only while audio is switched on.
 */
public final class audio_subsys implements frontend_audio_if
{
    private final filesystem_subsys filesystem;
    private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private String[] names = new String[0];
    private int[] sounds = new int[0];

    /**
     * Without a frontend the audio switch is read through a filesystem_subsys of its own.
     */
    public audio_subsys(frontend f)
    {
        filesystem = f != null ? f.filesystem : new filesystem_subsys(null);
    }

    /**
     * Loads the raw resource name into slot. Returns the slot, or -1 when there is no such sound.
     */
    public int audio_load(String name, int slot)
    {
        Context c = keeper.context;
        int res = c.getResources().getIdentifier(name, "raw", c.getPackageName());
        if (res == 0 || slot < 0)
            return -1;
        if (slot >= sounds.length)
        {
            sounds = Arrays.copyOf(sounds, slot + 1);
            names = Arrays.copyOf(names, slot + 1);
        }
        names[slot] = name;
        sounds[slot] = pool.load(c, res, 1);
        return slot;
    }

    public void audio_play(int id)
    {
        if (id >= 0 && id < sounds.length && sounds[id] != 0 && filesystem.check_audio())
            pool.play(sounds[id], 1f, 1f, 0, 0, 1f);
    }

    /**
     * On: the names of all raw resources, in alphabetical order, become the slots 0, 1, ...
     */
    public void audio_set_auto_filenames(boolean on)
    {
        if (!on)
            return;
        try
        {
            Field[] fields = Class.forName(keeper.context.getPackageName() + ".R$raw").getFields();
            names = new String[fields.length];
            for (int i = 0; i < fields.length; i++)
                names[i] = fields[i].getName();
            Arrays.sort(names);
        }
        catch (ClassNotFoundException e)
        {
            names = new String[0];
        }
    }

    /**
     * Loads every named slot.
     */
    public void audio_load_all()
    {
        String[] all = names.clone();
        for (int i = 0; i < all.length; i++)
            if (all[i] != null)
                audio_load(all[i], i);
    }
}
