/*
 * Defers one of several unrelated actions to run later. The constructor stores a kind code with an
 * untyped target and payload, and run() switches on the kind, casts both objects to the types that
 * branch expects and hands them on. The default branch shows the landing screen's native app-open
 * ad when remote config allows it and the ad is ready; otherwise it reports why and finishes the
 * landing activity. Kinds 1 to 4 pass target and payload straight to static methods of ad SDK
 * classes. Each creator must pair the kind with matching objects, because a mismatch throws
 * ClassCastException in run().
 */
package app.dispatch;

import android.app.Activity;

import admodel.AdType;

import app.main.listener.LandingAppOpenTimer;
import app.main.listener.LandingNativeAppOpenListener;
import app.remoteconfig.RemoteConfigManager2;

import com.applovin.impl.mediation.g_2;
import com.google.firebase.perf.metrics.Trace;
import com.inmobi.media.pc_2;
import com.ironsource.ol_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;

import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.main.ui.activity.LandingActivity;
import com.velvotra.core.AdsManager;

public final class ActionRunnable implements Runnable {

    /**
     * Any value other than 1 to 4 takes the default branch, so 0 and 9 both run the app-open
     * check.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                final LandingAppOpenTimer timer = (LandingAppOpenTimer) target;
                final Trace trace = (Trace) payload;

                // The remote flag is read with true as its default argument; either a false flag
                // or a native ad that is not ready leads to the early exit.
                if (!app.remoteconfig.RemoteConfigManager2.getInstance().getBoolean("ads", "NativeAppOpen", true)
                        || !AdsManager.getInstance().isNativeAdReady()) {
                    // The reason depends only on initialized, not on which check failed; a disabled flag is
                    // also reported this way.
                    String reason;
                    if (!AdsManager.getInstance().initialized) {
                        reason = "not_init";
                    } else {
                        reason = "not_ready";
                    }
                    AdsManager.getInstance().notifyAdEvent(AdType.AppOpen, timer.activity.adPlacement, reason);
                    // Returning right after finishing keeps NativeAppOpenActivity from starting
                    // when no ad will be shown.
                    LandingActivity.finishAfterAd(timer.activity);
                    return;
                }

                NativeAppOpenActivity.start(timer.activity, timer.activity.adPlacement,
                        new LandingNativeAppOpenListener(timer, trace));
                break;
            }
            case 1: {
                final g_2 loader = (g_2) target;
                final Activity preloadActivity = (Activity) payload;
                g_2.a(loader, preloadActivity);
                break;
            }
            case 2: {
                pc_2.a((pc_2) target, payload);
                break;
            }
            case 3: {
                final ol_2 router = (ol_2) target;
                final String slotKey = (String) payload;
                ol_2.h(router, slotKey);
                break;
            }
            case 4: {
                final VungleInitializer initializer = (VungleInitializer) target;
                final VungleError error = (VungleError) payload;
                VungleInitializer.c(initializer, error);
                break;
            }
        }
    }
}
