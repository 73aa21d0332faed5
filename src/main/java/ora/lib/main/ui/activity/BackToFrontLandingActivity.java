/*
 * Holds the screen while the app returns to the foreground, optionally waiting for an app-open ad.
 * onCreate registers the activity with AdsManager, starts ad loading and blocks the back button.
 * onResume then either starts a timed wait for the ad, animating the progress bar toward 80, or
 * runs the bar to 100 and posts a delayed action. finishAfterAd closes the activity without a
 * transition.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import browser.web.file.ora.R;

import com.google.firebase.perf.metrics.Trace;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.core3.Logger2;
import app.main.listener.BackToFrontAppOpenTimer;
import app.remoteconfig.RemoteConfigManager2;

import app.perf.PerfTracer;

import ora.lib.main.ui.view.LandingProgressBar;

import admodel.AdType;
import com.velvotra.core.AdsManager;

/**
 * Landing activity displayed when user brings the app back to foreground.
 */
public class BackToFrontLandingActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 log = new Logger2("BackToFrontLandingActivity");

    public final Handler handler = new Handler(Looper.getMainLooper());

    public LandingProgressBar progressBar;

    /**
     * Set once a timed wait starts, so later onResume calls return early instead of starting a
     * second timer.
     */
    public volatile boolean isAdLoading = false;

    public BackToFrontAppOpenTimer adLoadTimer;

    /**
     * Reset in onCreate; while true, onResume skips the ad wait entirely.
     */
    public volatile boolean isAdShown = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdsManager.setHeldActivity(this);
        AdsManager.getInstance().startLoading();

        setContentView(R.layout.activity_landing);

        progressBar = findViewById(R.id.pb_loading);

        isAdShown = false;

        AdsManager.getInstance().notifyAdPrepared(AdType.AppOpen, "O_AppBackToFront");

        getOnBackPressedDispatcher().addCallback(this, new BackPressBlocker(true));
    }

    @Override
    public final void onResume() {
        super.onResume();

        log.d("==> onResume");


        progressBar.setVisibility(View.VISIBLE);

        if (!isAdShown) {
            if (RemoteConfigManager2.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
                SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                // launch_times must be above 0, so the ad is not tried until at least one launch
                // has been counted.
                if (sharedPreferences != null && sharedPreferences.getInt("launch_times", 0) > 0) {
                    if (AdsManager.getInstance().isAdReady(AdType.AppOpen, "O_AppBackToFront")) {
                        if (isAdLoading) {
                            return;
                        }
                        isAdLoading = true;

                        PerfTracer.getInstance();
                        Trace trace = Trace.create("LoadAppOpenOfBackToFront");

                        // The wait length is in ms and comes from remote config, 8000 by default.
                        // The bar is animated to 80 over that same span.
                        long loadTotalDuration = RemoteConfigManager2.getInstance().getLong(
                                8000L,
                                "ads",
                                "LoadAppOpenAdDurationOfBackToFront");

                        progressBar.animateTo(80.0F, loadTotalDuration, null);

                        adLoadTimer = new BackToFrontAppOpenTimer(this, loadTotalDuration, trace);
                        trace.start();
                        adLoadTimer.start();

                        return;
                    }
                }
            }
        }

        // No app open ad to wait for: complete the progress and leave shortly.
        progressBar.animateTo(100, 1000, null);
        handler.postDelayed(new com.applovin.mediation.nativeAds.b_2(this, 10), 1000);
    }

    public final void finishAfterAd() {
        log.d("==> afterShowAppOpenAd");
        finish();
        // Zero animation resources make the activity vanish without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onPause() {
        log.d("==> onPause");
        super.onPause();
    }

}
