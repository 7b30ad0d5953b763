/*
 * Drives the device vibrator through keeper.context. available checks the VIBRATE permission, and
 * vibrate, vibrate_pattern and cancel fetch the Vibrator service on every call. Each action logs
 * an error and returns when keeper.context is null, and logs instead of throwing on
 * SecurityException, so callers get no result either way.
 */
package at.phk.frontend;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_vibration_if;

public final class vibration_subsys implements frontend_vibration_if
{
    private final frontend fe;
    public vibration_subsys(frontend f)
    {
        fe=f;
    }

    public boolean available()
    {
        // The null check runs first, so a missing context gives false instead of an exception; the
        // permission is checked for fe.packagename, not keeper.packagename.
        return (keeper.context!=null) &&
               (keeper.context.getPackageManager().checkPermission(
                    Manifest.permission.VIBRATE,fe.packagename
                )!=PackageManager.PERMISSION_DENIED);
    }

    public void vibrate(long delay)
    {
        try
        {
            if(keeper.context==null)
            {
                log.e("no context for vibrate ");
                return;
            }
            Vibrator v =
                (Vibrator)keeper.context.getSystemService(Context.VIBRATOR_SERVICE);
            // delay is the length of the vibration in milliseconds.
            v.vibrate(delay);
        }
        catch(SecurityException x)
        {
            log.e("vibrate security exception ");
        }
    }

    public void vibrate_pattern(long[] vibpat, int repeat)
    {
        try
        {
            if(keeper.context==null)
            {
                log.e("no context for vibrate ");
                return;
            }
            Vibrator v  =
                (Vibrator) keeper.context.getSystemService(
                    Context.VIBRATOR_SERVICE
                );
            // vibpat alternates off and on times in milliseconds, starting with a wait; repeat is
            // the index to loop back to, or -1 to play the pattern once.
            v.vibrate(vibpat, repeat);
        }
        catch(SecurityException x)
        {
            log.e("vibrate security exception ");
        }
    }

    public void cancel()
    {
        try {
            if(keeper.context==null)
            {
                log.e("no context for vibrate ");
                return;
            }

            Vibrator v =
                (Vibrator) keeper.context.getSystemService(
                    Context.VIBRATOR_SERVICE
                );
            // Stops any running vibration, including a repeating pattern started by
            // vibrate_pattern.
            v.cancel();
        }
        catch(SecurityException x)
        {
            log.e("vibrate security exception ");
        }
    }
}
