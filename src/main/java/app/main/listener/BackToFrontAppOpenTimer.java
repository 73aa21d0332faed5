/*
 * Counts down while the back-to-front landing screen waits for an app open ad, checking every 200
 * ms. On a tick it hands off to a UI-thread task once the ad presenter is ready, enough time
 * remains and the native format isn't forced; if time runs out, onFinish posts a different
 * UI-thread task. Both tasks get this timer and the performance trace. On hand-off the activity's
 * adLoadTimer is cancelled and its isAdShown flag set, before the task is posted.
 */
package app.main.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import results.ResultTask;

import com.velvotra.core.AdsManager;
import com.applovin.impl.sdk.q0_2;
import com.google.firebase.perf.metrics.Trace;

import app.remoteconfig.RemoteConfigManager2;

import ora.lib.main.ui.activity.BackToFrontLandingActivity;

public final class BackToFrontAppOpenTimer extends CountDownTimer
{
    public static final int DEFAULT_STATE;

    public final BackToFrontLandingActivity activity;
    public final Trace trace;

    public BackToFrontAppOpenTimer(final BackToFrontLandingActivity activity, long millisInFuture, Trace trace)
    {
        // The 200 ms interval sets how often onTick looks for a ready ad.
        super(millisInFuture, 200L);
        this.activity = activity;
        this.trace = trace;
    }

    @Override
    public void onFinish()
    {
        BackToFrontLandingActivity.log.debug("No app open ad loaded");

        final BackToFrontLandingActivity context = this.activity;
        Runnable runnable = new q0_2(7, this, trace);

        context.runOnUiThread(runnable);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        final BackToFrontLandingActivity context = this.activity;
        // Once the activity is finishing there is nowhere to show an ad, so the activity's
        // adLoadTimer is cancelled and the tick stops.
        if (context.isFinishing())
        {
            context.adLoadTimer.cancel();
            return;
        }

        AdsManager.AdPresenter presenter = AdsManager.getInstance().appOpenPresenter;
        // No presenter or an unready one means waiting for the next tick.
        if (presenter == null || !presenter.isReady()) return;

        long minDuration = RemoteConfigManager2.getInstance().getTime(800L, "ads", "LoadAppOpenAdMinDuration_V2");
        // Example: with a minimum of 800 ms, a ready ad found with 600 ms left is skipped, and
        // later ticks have even less time, so the onFinish path runs instead.
        if (millisUntilFinished < minDuration) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (preferences != null) {
            // When force_native_app_open is true, ticks never hand off, so the wait always ends in
            // onFinish.
            if (preferences.getBoolean("force_native_app_open", false)) {
                return;
            }
        }

        context.adLoadTimer.cancel();

        BackToFrontLandingActivity context2 = this.activity;
        // The flag is set on this timer's thread before the task is posted to the UI thread.
        context2.isAdShown = true;
        context2.runOnUiThread(new ResultTask(7, this, trace));

    }

    static {
        DEFAULT_STATE = 0;
    }

}
