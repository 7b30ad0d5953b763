/*
 * Answers telephony queries for the frontend by id. get_string and get_int read TelephonyManager
 * on each call, while the cell location comes from a cache that only the inner Listener fills.
 * listen registers that Listener with the telephony service and keeps one callback per id, which
 * onCellLocationChanged calls after updating the cache. A SecurityException on a telephony read
 * becomes null or -1, and the permission checks only compare the package manager result with
 * PERMISSION_DENIED. The other methods hand text to SmsManager, open the SMS or dialer screens
 * through intents, and map ringer modes between AudioManager constants and three local codes.
 */
package at.phk.frontend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_phone_if;

public final class phone_subsys
    extends frontend_phone_if.phone_query
    implements frontend_phone_if
{
    frontend fe=null;
    public phone_subsys(frontend f)
    {
        fe=f;
        dataobj=this;
    }

    public boolean available()
    {
        // Returns true unless the package manager reports READ_PHONE_STATE as denied for
        // keeper.packagename; it does not touch the telephony service itself.
        return keeper.context.getPackageManager().checkPermission(
                   Manifest.permission.READ_PHONE_STATE,keeper.packagename
               )!=PackageManager.PERMISSION_DENIED;
    }

    public boolean available_sms()
    {
        // Same test as available, for SEND_SMS; sms() does not consult it before sending.
        return keeper.context.getPackageManager().checkPermission(
                   Manifest.permission.SEND_SMS,keeper.packagename
               )!=PackageManager.PERMISSION_DENIED;
    }


    /**
     * Returns null for an unlisted id, a missing telephony service, or a SecurityException.
     * PHONE_CELLLOCATION is not queried live but read from the cache filled by Listener, so it
     * stays null until the first cell location event.
     */
    public String get_string(int id)
    {
        String rc=null;
        try
        {
            // The service is looked up on every call rather than kept in a field, so each query
            // goes through the current keeper.context.
            TelephonyManager pmanager=
                    (TelephonyManager)keeper.context.getSystemService( Context.TELEPHONY_SERVICE );
            if(pmanager==null)
                return null;

            switch(id)
            {
            case PHONE_DEVICE_ID:
                // These reads can throw SecurityException when phone permissions are missing; the
                // catch below turns that into a null result.
                rc= pmanager.getDeviceId();
                break;
            case PHONE_SUBSCRIBER_ID:
                rc= pmanager.getSubscriberId();
                break;
            case PHONE_COUNTRY:
                rc= pmanager.getNetworkCountryIso();
                break;
            case PHONE_NUMBER:
                rc= pmanager.getLine1Number();
                break;
            case PHONE_SIM_COUNTRY:
                rc= pmanager.getSimCountryIso();
                break;
            case PHONE_SIM_SERIAL_NUMBER:
                rc= pmanager.getSimSerialNumber();
                break;
            case PHONE_OPERATOR:
                rc= pmanager.getNetworkOperator();
                break;
            case PHONE_OPERATOR_NAME:
                rc= pmanager.getNetworkOperatorName();
                break;

            case PHONE_SIM_OPERATOR:
                rc= pmanager.getSimOperator();
                break;
            case PHONE_SIM_OPERATOR_NAME:
                rc= pmanager.getSimOperatorName();

                break;
            case PHONE_DEVICE_SOFTWAREVERSION:
                rc= pmanager.getDeviceSoftwareVersion();
                break;
            case PHONE_VOICEMAIL_NUMBER:
                rc= pmanager.getVoiceMailNumber();
                break;
            case PHONE_VOICEMAIL_TAG:
                rc= pmanager.getVoiceMailAlphaTag();
                break;

            case PHONE_CELLLOCATION:
                // last cell location reported by the listener
                rc= strings[id];
                break;
            }
        }
        catch(SecurityException x)
        {
            return null;
        }

        return rc;
    }


    /**
     * Returns -1 for an unlisted id, a missing service, or a SecurityException. PHONE_ROAMING maps
     * roaming to 1 or 0.
     */
    public int get_int(int id)
    {
        int rc=-1;
        try
        {
            TelephonyManager pmanager=
                (TelephonyManager)
                keeper.context.getSystemService(
                    Context.TELEPHONY_SERVICE
                );
            if(pmanager==null)
                return -1;

            switch(id)
            {
            case PHONE_AVAILABLE:
                // PHONE_AVAILABLE yields 1 whenever the telephony service exists, since a null
                // service already returned -1 above.
                rc=1;
                break;
            case PHONE_ALLOWED:
                // The result is discarded. The call only probes permission, so PHONE_ALLOWED yields
                // 1 only when it did not throw.
                pmanager.getDeviceId();
                rc=1;
                break;
            case PHONE_ROAMING:
                rc=pmanager.isNetworkRoaming()?1:0;
                break;
            }
        }
        catch(SecurityException x)
        {
            return -1;
        }
        return rc;
    }

    /**
     * Only PHONE_AVAILABLE and PHONE_DEVICE_ID report data; every other id, including
     * PHONE_CELLLOCATION, reports false.
     */
    public boolean has_data(int id)
    {
        switch(id)
        {
        case PHONE_AVAILABLE:
        case PHONE_DEVICE_ID:
            return true;
        default:
            return false;
        }
    }

    /**
     * Local ringer codes shared by set_ringer and get_ringer; get_ringer returns -1 for any
     * platform mode outside these three.
     */
    final static int RINGER_SILENT=0;
    final static int RINGER_VIBRATE=1;
    final static int RINGER_NORMAL=2;


    /**
     * Sized PHONE_LAST so that PHONE_CELLLOCATION, the highest id used, indexes directly.
     */
    String[] strings=new String[PHONE_LAST];
    int[] ints=new int[PHONE_LAST];
    /**
     * One callback slot per id, indexed like strings; listen writes only the PHONE_CELLLOCATION
     * slot.
     */
    frontend_phone_if.listener listeners[]=
        new frontend_phone_if.listener[PHONE_LAST];
    /**
     * A single PhoneStateListener is reused by every listen call, so registering again updates the
     * same subscription instead of adding a second one.
     */
    Listener slistener=new Listener();
    /**
     * Accumulated LISTEN_* flags; each listen call ORs in its flag and registers with the whole
     * mask, so earlier subscriptions are kept.
     */
    int listening=0;


    /**
     * Only PHONE_CELLLOCATION is handled; other ids are ignored. One callback per id, and a later
     * call replaces the earlier one.
     */
    public void listen(int id, frontend_phone_if.listener li)
    {
        try
        {
            TelephonyManager pmanager=
                (TelephonyManager)
                keeper.context.getSystemService(
                    Context.TELEPHONY_SERVICE
                );

            switch(id)
            {
            case PHONE_CELLLOCATION:
                // Example: starting from 0, the first call sets the mask to LISTEN_CELL_LOCATION;
                // a repeat call leaves it unchanged and just registers again.
                listening|=PhoneStateListener.LISTEN_CELL_LOCATION;
                pmanager.listen(slistener,listening);
                // The callback is stored after registration, so if pmanager.listen throws
                // SecurityException the previous callback stays in place.
                listeners[id]=li;
                break;
            }
        }
        catch(SecurityException x)
        {
            return;
        }
    }




    /**
     * Receives telephony callbacks on the registered listener; only cell location changes are
     * acted on, and the other overrides do nothing.
     */
    class Listener
        extends PhoneStateListener
    {
        public void onCallStateChanged(int a, String b)
        {
        }
        public void onSignalStrengthChanged(int a)
        {
        }
        /**
         * Caches the location as a string (""+l gives "null" for null) before notifying.
         * ints[PHONE_CELLLOCATION] is never written, so the callback receives 0.
         */
        public void onCellLocationChanged(CellLocation l)
        {
            int id=PHONE_CELLLOCATION;
            // The cache is written first, so a get_string(PHONE_CELLLOCATION) made from inside the
            // callback already sees the new value.
            strings[id]=""+l;
            if(listeners[id]!=null)
                listeners[id].phone_event(id,ints[id],strings[id]);
            // Logs every change, whether or not a callback is registered.
            log.i("onCellLocationChanged "+l+" "+id);
        }
        public void onServiceStateChanged(ServiceState state)
        {
        }
    }


    public void sms(String number,String sms)
    {
        SmsManager smgr=SmsManager.getDefault();
        // Sends the text as one message with no sent or delivery intents, so the caller gets no
        // result; the text is not split here.
        smgr.sendTextMessage(number,null,sms,null,null);
    }

    public void sms_dialog(String num, String sms)
    {
        // Opens the messaging compose screen prefilled through the sms_body and address extras;
        // the user still has to send it.
        Intent send=new Intent(Intent.ACTION_VIEW);
        send.putExtra("sms_body",sms);
        send.putExtra("address",num);
        send.setType("vnd.android-dir/mms-sms");
        keeper.activity.startActivity(send);
    }

    public void call_dialog(String num)
    {
        // ACTION_DIAL only fills in the dialer, and the user must start the call.
        Intent send=new Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:"+num)
        );
        keeper.activity.startActivity(send);
    }

    public void set_ringer(int nmode)
    {
        AudioManager smgr=
            (AudioManager)keeper.context.getSystemService(Context.AUDIO_SERVICE);

        // Maps local codes to AudioManager modes; an unknown code is only logged and the ringer
        // mode is left as it was.
        switch(nmode)
        {
        case RINGER_SILENT:
            smgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            break;
        case RINGER_NORMAL:
            smgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            break;
        case RINGER_VIBRATE:
            smgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            break;
        default:
            log.e("invalid ringer mode"+nmode);
            break;
        }
    }

    public int get_ringer()
    {
        AudioManager smgr=
            (AudioManager)keeper.context.getSystemService(Context.AUDIO_SERVICE);
        if(smgr==null) return -1;

        // Reverse of set_ringer: platform modes become local codes, for example
        // RINGER_MODE_VIBRATE gives 1.
        switch(smgr.getRingerMode())
        {
        case AudioManager.RINGER_MODE_SILENT:
            return RINGER_SILENT;
        case AudioManager.RINGER_MODE_NORMAL:
            return RINGER_NORMAL;
        case AudioManager.RINGER_MODE_VIBRATE:
            return RINGER_VIBRATE;
        default:
            break;
        }
        return -1;
    }


}
