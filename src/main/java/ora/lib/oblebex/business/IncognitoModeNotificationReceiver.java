/*
 * Turns a tap on the incognito notification into an in-process "close_incognito_tabs" broadcast,
 * so that only receivers registered with this app's LocalBroadcastManager get it.
 */
package ora.lib.oblebex.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core3.Logger2;

public class IncognitoModeNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 logger = new Logger2("IncognitoModeNotificationReceiver");

    public IncognitoModeNotificationReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A null intent is ignored without logging and without relaying anything.
        if (intent == null) {
            return;
        }
        logger.d("==> onReceive");

        Intent closeIncognitoTabsActionIntent = new Intent("close_incognito_tabs");
        // The package restriction keeps the relayed intent aimed at this app, on top of its
        // local-only delivery.
        closeIncognitoTabsActionIntent.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(closeIncognitoTabsActionIntent);
    }
}
