/*
 * Counts down while the landing screen waits for an app open ad. On a tick it hands off to a
 * UI-thread task once the ad presenter is ready, enough time remains and the native format isn't
 * forced; if time runs out, onFinish posts a different UI-thread task. Both tasks get this timer
 * and the performance trace. On hand-off the activity's loadingTimer is cancelled and its
 * isAppOpenAdShown flag set, before the task is posted.
 */
package app.main.listener;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import app.dispatch2.MultiActionRunnable;

import app.remoteconfig.RemoteConfigManager2;

import com.velvotra.core.AdsManager;
import com.applovin.impl.mediation.t_2;
import com.google.firebase.perf.metrics.Trace;

import ora.lib.main.ui.activity.LandingActivity;

public final class LandingAppOpenTimer extends CountDownTimer {
    public static final int DEFAULT_STATE;

    public final LandingActivity activity;
    public final Trace trace;

    public LandingAppOpenTimer(final LandingActivity landingActivity, long timeoutMillis, Trace trace)
    {
        // Polls every 200 ms for a ready app open ad until timeoutMillis ms have passed.
        super(timeoutMillis, 200L);
        this.activity = landingActivity;
        this.trace = trace;
    }

    @Override
    public void onFinish() {
        LandingActivity.log.debug("No app open ad loaded");
        final LandingActivity context = activity;
        final Trace recordNetwork = trace;
        context.runOnUiThread(new MultiActionRunnable(5, this, recordNetwork));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A finishing activity has nowhere to show an ad, so the activity's loadingTimer is
        // cancelled and the tick stops.
        if (activity.isFinishing()) {
            activity.loadingTimer.cancel();
            return;
        }
        AdsManager.AdPresenter presenter = AdsManager.getInstance().appOpenPresenter;
        // No presenter or an unready one means waiting for the next tick.
        if (presenter == null || !presenter.isReady())
        {
            return;
        }
        long minDuration = RemoteConfigManager2.getInstance().getTime(800L, "ads", "LoadAppOpenAdMinDuration_V2");
        // Example: with a minimum of 800 ms, a ready ad found with 500 ms left is skipped, and
        // later ticks have even less time, so the wait ends in onFinish.
        if (millisUntilFinished < minDuration) {
            return;
        }
        // DEFAULT_STATE is 0, the same value as Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ad_config", DEFAULT_STATE);
        if (sharedPreferences != null) {
            boolean bz = sharedPreferences.getBoolean("force_native_app_open", false);
            // When force_native_app_open is true, ticks never hand off, so the wait always ends in
            // onFinish.
            if (bz) {
                return;
            }
        }
        activity.loadingTimer.cancel();

        LandingActivity context2 = this.activity;
        // The flag is set on this timer's thread before the task is posted to the UI thread.
        context2.isAppOpenAdShown = true;
        context2.runOnUiThread(new t_2(7, this, trace));
    }


    static {
        DEFAULT_STATE = 0;
    }
}
