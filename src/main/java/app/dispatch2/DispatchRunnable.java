package app.dispatch2;

import android.app.Activity;

import app.activity.ActiveActivityManager;
import app.device.AndroidUtils;

import java.util.ArrayList;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import model.RiskItem;

/**
 * Two-argument Runnable. The action selects the branch and the runtime types of first and second.
 */
public final class DispatchRunnable implements Runnable {

    public final int action;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (action) {
            // 0 (InMobi post-SDK state) and 1 (ironSource ad tracker error) were SDK internals that no app code creates.

            case 2: {
                ActiveActivityManager activeActivityManager = (ActiveActivityManager) first;
                Activity activity = (Activity) second;
                // Foreground state is checked when this runs. If the app is in the foreground
                // again, nothing is reported and the flag is left as it was.
                if (!AndroidUtils.isAppInForeground(false)) {
                    ActiveActivityManager.LOG.debug("onBackground. activity: " + activity);
                    activeActivityManager.isInForeground = false;
                    // Listeners are notified in list order on the running thread. The field must
                    // hold an ArrayList for this cast.
                    for (ActiveActivityManager.Listener listener
                            : (ArrayList<ActiveActivityManager.Listener>) activeActivityManager.listeners) {
                        listener.onBackground();
                    }
                }
                break;
            }

            // 3 (Unity GMA bidding signals) and 4 (media3 audio track event) were SDK internals that no app code creates.

            // Any other action lands here (the Wi-Fi security screen posts 5).
            default: {
                WifiSecurityMainActivity mainActivity = (WifiSecurityMainActivity) first;
                RiskItem riskItem = (RiskItem) second;
                // The third argument is true only when riskItem.state is 0; the second is always
                // false.
                WifiSecurityMainActivity.updateStateIcon(mainActivity.wifiAuthStateIcon, false, riskItem.state == 0);
                break;
            }
        }
    }
}
