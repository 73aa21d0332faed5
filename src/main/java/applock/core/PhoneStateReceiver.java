/*
 * Tracks call-state changes from phone-state broadcasts in the static lastCallState, reading the
 * state from TelephonyManager rather than from the intent.
 */
package applock.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.core3.Logger2;

public final class PhoneStateReceiver extends BroadcastReceiver {
    public static final Logger2 Logger = Logger2.create(PhoneStateReceiver.class);
    /**
     * Static so it persists across receiver instances.
     */
    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.debug("intent.getAction()=" + intent.getAction());

        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Logger.error("TelephonyManager is null", null);
            return;
        }

        int callState = telephonyManager.getCallState();
        // Repeats of the stored state are ignored. Only ringing and idle are stored, not off-hook,
        // so the sequence ringing, off-hook, idle logs the incoming call and then the call end.
        if (lastCallState == callState) {
            return;
        }

        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.debug("Incoming call");
                lastCallState = callState;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Logger.debug("Call ended");
                lastCallState = callState;
                break;
        }


    }
}
