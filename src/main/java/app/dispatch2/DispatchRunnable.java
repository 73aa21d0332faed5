package app.dispatch2;

import android.app.Activity;

import com.inmobi.media.N1;
import com.inmobi.media.P6;
import com.ironsource.dj_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;

import app.activity.ActiveActivityManager;
import app.device.AndroidUtils;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;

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
            case 0: {
                N1 basePostSdk = (N1) first;
                P6 state = (P6) second;
                P6.a(basePostSdk, state);
                break;
            }

            case 1: {
                dj_2 adTracker = (dj_2) first;
                IronSourceError error = (IronSourceError) second;
                dj_2.c(adTracker, error);
                break;
            }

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

            case 3: {
                BiddingBaseManager target = (BiddingBaseManager) this.first;
                BiddingSignals signals = (BiddingSignals) this.second;
                BiddingBaseManager.c(target, signals);
                break;
            }

            case 4: {
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) first;
                AudioSink.AudioTrackConfig config = (AudioSink.AudioTrackConfig) second;
                AudioRendererEventListener.EventDispatcher.f(dispatcher, config);
                break;
            }

            // Any action other than 0 to 4 lands here.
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
