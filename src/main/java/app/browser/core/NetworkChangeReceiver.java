/*
 * Receives connectivity-change and Wi-Fi-state broadcasts. For either action it reads the active
 * network and posts a NetworkStateChangedEvent on the default EventBus, then takes further
 * download steps only when that network is connected. Any other action is logged as an error and
 * nothing else happens.
 */
package app.browser.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core3.CrashReporter;
import app.core3.Logger2;
import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskRetryController;
import app.task2.NetworkStateChangedEvent;
import com.applovin.impl.mediation.a0_2;

import org.greenrobot.eventbus.EventBus;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = new Logger2("NetworkChangeReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = null;
        String action = intent.getAction();
        if (action != null && (action.equals("android.net.conn.CONNECTIVITY_CHANGE") || action.equals("android.net.wifi.WIFI_STATE_CHANGED"))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                try {
                    // getActiveNetworkInfo can throw SecurityException without the network-state
                    // permission. The exception is logged and reported, networkInfo stays null,
                    // and the method returns below.
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                } catch (SecurityException e) {
                    LOG.error(null, e);
                    CrashReporter.getInstance().reportException(e);
                }
            }
            // A null result means there is no active network, and no event is posted in that case.
            if (networkInfo == null) {
                LOG.debug("ActiveNetwork info is null, Network Is Not Available");
                return;
            }
            boolean isConnected = networkInfo.isConnected();
            // Posted for both connected and disconnected networks, before any download work.
            EventBus.getDefault().post(new NetworkStateChangedEvent());
            // Only a connected network submits work to DownloadTaskProgressEvents and clears all
            // download retries.
            if (isConnected) {
                LOG.debug("Network Available");
                DownloadTaskProgressEvents instance = DownloadTaskProgressEvents.getInstance(context);
                instance.executor.execute(new a0_2(instance, 8));
                DownloadTaskRetryController.getInstance(context).clearAllRetries();
                // 0 is ConnectivityManager.TYPE_MOBILE, and any other connected type takes the
                // Wi-Fi log line. Both branches only log.
                if (networkInfo.getType() == 0) {
                    LOG.info("Now Mobile Network Connected");
                    return;
                } else {
                    LOG.debug("Now WIFI Network Connected");
                    return;
                }
            }
            LOG.debug("Network Is Not Connected");
            return;
        }
        // Reached for a null action as well as for any action other than the two checked above.
        LOG.error("Unknown action: " + action, null);
    }
}
