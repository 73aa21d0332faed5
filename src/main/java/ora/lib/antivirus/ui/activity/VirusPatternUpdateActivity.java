/*
 * Screen that runs a virus-definition update and animates the outcome. onCreate binds the views
 * and then asks the presenter to start the update. The view methods move the screen between
 * states: showUpdating loops a scan animation and records startTime, showUpdateProgress counts to
 * 100 then reveals the completed state, onNoUpdateNeeded shows the up-to-date state, and
 * showUpdateFailed shows a retry button. onNoUpdateNeeded depends on startTime from showUpdating
 * and delays through noUpdateHandler, which onDestroy clears. finish waits on an interstitial
 * before the screen closes.
 */
package ora.lib.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads5.AnalyticsScreen;
import app.base.AdBaseActivity;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.interstitial.InterstitialAds;
import app.ui.listener.ToolActionClickListener;
import app.ui.listeners.MultiTypeAnimatorUpdateListener;
import app.ui.listeners.PatternAlphaUpdateListener;
import app.ui.listeners.PatternPercentUpdateListener;
import app.ui.listeners.PatternScaleUpdateListener;

import contract.VirusPatternPresenter;
import contract.VirusPatternView;

import ora.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import compat.ColorResolver;

import mvp.PresenterBinding;

import admodel.AdType;
import com.velvotra.core.AdsManager;

@PresenterBinding(VirusPatternUpdatePresenter.class)
public class VirusPatternUpdateActivity extends AdBaseActivity<VirusPatternPresenter> implements VirusPatternView, AnalyticsScreen {
    public static final int INITIAL_FLAG = 0;
    public View textArea;
    public LottieAnimationView lottieAnimation;
    public Button actionButton;
    public TextView statusText;
    public TextView detailsText;
    public ImageView failedIcon;

    /**
     * Wall-clock milliseconds set by showUpdating. It stays zero until then, so if
     * onNoUpdateNeeded runs first the elapsed time is huge and the result shows at once.
     */
    public long startTime;
    /**
     * Bound to the main looper so the delayed no-update step runs on the UI thread; onDestroy
     * removes whatever it still holds.
     */
    public final Handler noUpdateHandler = new Handler(Looper.getMainLooper());
    public ImageView okIcon;

    /**
     * No placement is given before the result; the screen's own interstitial is requested in
     * finish under "I_VirusPatternUpdate" instead.
     */
    @Override
    public String getInterstitialPlacementBeforeResult() {
        return null;
    }

    /**
     * No placement on back either; leaving still goes through finish and its interstitial.
     */
    @Override
    public String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public void onResumeAfterAd() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_virus_pattern_update);
        // Prepares the same placement name that finish later loads, so the ad can be ready by the
        // time the user leaves.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_VirusPatternUpdate");

        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_virus_definitions_update);
        configure.k(R.drawable.th_ic_vector_arrow_back, new ToolActionClickListener(this, 1));
        configure.b();

        // All views are bound before startUpdate runs below, so any view callback it leads to
        // finds these fields set.
        this.lottieAnimation = (LottieAnimationView) findViewById(R.id.lottie_animation);
        this.okIcon = (ImageView) findViewById(R.id.iv_ok);
        this.statusText = (TextView) findViewById(R.id.tv_status);
        this.detailsText = (TextView) findViewById(R.id.tv_details);
        this.actionButton = (Button) findViewById(R.id.btn_action);
        this.failedIcon = (ImageView) findViewById(R.id.iv_image_failed);
        this.textArea = findViewById(R.id.v_text_area);

        // If the presenter has no view attached yet, startUpdate returns without starting
        // anything.
        presenterDelegate.getPresenter().startUpdate();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed no-update step so it cannot touch the views after the screen is
        // destroyed.
        this.noUpdateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showUpdating() {
        // Each state method resets the status bar to white so the colour matches whichever state
        // is showing.
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.white));
        // Marks the start of the minimum display window that onNoUpdateNeeded measures against.
        this.startTime = System.currentTimeMillis();
        this.failedIcon.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.GONE);
        this.lottieAnimation.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.updating);
        // Clears details left from an earlier state, such as the failure text when the update runs
        // again.
        this.detailsText.setText(null);
        this.lottieAnimation.setAnimation(R.raw.lottie_virus_pattern_scan);
        // A repeat count of -1 loops the scan animation until a result state cancels or replaces
        // it.
        this.lottieAnimation.setRepeatCount(-1);
        this.lottieAnimation.playAnimation();
    }

    @Override
    public void showUpdateProgress() {
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.white));
        // The button gets its label and click listener now but stays hidden until the percent
        // animation ends.
        this.actionButton.setText(R.string.ok);
        this.actionButton.setOnClickListener(new io.bidmachine.media3.ui.e_2(this, 2));
        this.detailsText.setText(R.string.text_update_virus_definitions);
        // Counts 0 to 100 over 4000 ms with ease-in-out; each value goes to
        // PatternPercentUpdateListener, bound to this screen.
        ValueAnimator percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.addUpdateListener(new PatternPercentUpdateListener(this));
        percentAnimator.setDuration(4000L);
        percentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Runs once the counter reaches 100. It swaps the scan animation for the completed state
        // and starts four reveal animations together.
        percentAnimator.addListener(new PatternAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancels the loop started in showUpdating before hiding the animation view.
                VirusPatternUpdateActivity.this.lottieAnimation.cancelAnimation();
                VirusPatternUpdateActivity.this.lottieAnimation.setVisibility(View.GONE);
                VirusPatternUpdateActivity.this.actionButton.setVisibility(View.VISIBLE);
                VirusPatternUpdateActivity.this.statusText.setText(R.string.text_update_complete);
                SharedPreferences sharedPreferences = VirusPatternUpdateActivity.this.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                // The version falls back to "0" when the key is missing. The resource is parsed as
                // HTML so markup in it is rendered.
                VirusPatternUpdateActivity.this.detailsText.setText(Html.fromHtml(VirusPatternUpdateActivity.this.getString(R.string.text_pattern_version, sharedPreferences != null ? sharedPreferences.getString("pattern_version_name", "0") : "0")));
                // Scales the OK icon from 0 to 1 over 700 ms. The icon is made visible just before
                // start so it grows in from nothing.
                ValueAnimator okIconScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                okIconScaleAnimator.addUpdateListener(new PatternScaleUpdateListener(this));
                okIconScaleAnimator.setDuration(700L);
                okIconScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                VirusPatternUpdateActivity.this.okIcon.setVisibility(View.VISIBLE);
                okIconScaleAnimator.start();
                // Lifts the text area by 30 dp, converted to pixels, over one second.
                ObjectAnimator textAreaAnimator = ObjectAnimator.ofFloat(VirusPatternUpdateActivity.this.textArea, View.TRANSLATION_Y, 0.0f, -DensityUtil.dpToPixels(30.0f));
                textAreaAnimator.setDuration(1000L);
                textAreaAnimator.setInterpolator(new LinearInterpolator());
                textAreaAnimator.start();
                // The button starts 30 dp below its layout position and ends 50 dp above it, an 80
                // dp rise in one second, while buttonFadeAnimator takes it from 0 to 1 over the
                // same second.
                ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(VirusPatternUpdateActivity.this.actionButton, View.TRANSLATION_Y, DensityUtil.dpToPixels(30.0f), -DensityUtil.dpToPixels(50.0f));
                buttonAnimator.setDuration(1000L);
                buttonAnimator.setInterpolator(new LinearInterpolator());
                buttonAnimator.start();
                ValueAnimator buttonFadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                buttonFadeAnimator.addUpdateListener(new MultiTypeAnimatorUpdateListener(this, 0));
                buttonFadeAnimator.setDuration(1000L);
                buttonFadeAnimator.setInterpolator(new LinearInterpolator());
                buttonFadeAnimator.start();
            }
        });
        percentAnimator.start();
    }

    @Override
    public void onNoUpdateNeeded() {
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.white));
        // Example: a result 500 ms after showUpdating posts the no-update state 1500 ms later; a
        // result at 2500 ms shows it at once.
        long elapsedMillis = System.currentTimeMillis() - this.startTime;
        // Keep the updating animation on screen for at least two seconds.
        if (elapsedMillis >= 2000) {
            showNoNeedUpdate();
        } else {
            // Posted on noUpdateHandler, which onDestroy clears, so the step is dropped if the
            // screen goes first.
            this.noUpdateHandler.postDelayed(new com.applovin.impl.mediation.ads.c_2(this, 4), 2000 - elapsedMillis);
        }
    }

    /**
     * Shows the up-to-date state, either directly or after the delay set in onNoUpdateNeeded.
     */
    public void showNoNeedUpdate() {
        // A repeat count of 0 plays the new animation once, replacing the endless loop set in
        // showUpdating.
        this.lottieAnimation.setRepeatCount(0);
        this.lottieAnimation.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.text_no_need_update_pattern);
        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        this.detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version, sharedPreferences != null ? sharedPreferences.getString("pattern_version_name", "0") : "0")));
        this.lottieAnimation.setAnimation(R.raw.lottie_virus_pattern_no_need_update);
        this.lottieAnimation.playAnimation();
        this.actionButton.setText(R.string.ok);
        this.actionButton.setOnClickListener(new io.bidmachine.media3.ui.g_2(this, 4));
        this.actionButton.setVisibility(View.VISIBLE);
        // Unlike the completed state, the text and button both rise 30 dp from their layout
        // position, and the pixel conversion uses this screen as context.
        ObjectAnimator textAreaAnimator = ObjectAnimator.ofFloat(this.textArea, View.TRANSLATION_Y, 0.0f, -DensityUtil.dpToPx(this, 30.0f));
        textAreaAnimator.setDuration(1000L);
        textAreaAnimator.setInterpolator(new LinearInterpolator());
        textAreaAnimator.start();
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(this.actionButton, View.TRANSLATION_Y, 0.0f, -DensityUtil.dpToPx(this, 30.0f));
        buttonAnimator.setDuration(1000L);
        buttonAnimator.setInterpolator(new LinearInterpolator());
        buttonAnimator.start();
        // Fades the button in from 0 to 1 over the same second as the slide.
        ValueAnimator buttonFadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        buttonFadeAnimator.addUpdateListener(new PatternAlphaUpdateListener(this));
        buttonFadeAnimator.setDuration(1000L);
        buttonFadeAnimator.setInterpolator(new LinearInterpolator());
        buttonFadeAnimator.start();
    }

    @Override
    public void showUpdateFailed() {
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.white));
        // In the failed state, the failure icon takes the animation's place and the button becomes
        // a visible retry action.
        this.failedIcon.setVisibility(View.VISIBLE);
        this.lottieAnimation.setVisibility(View.GONE);
        this.statusText.setText(R.string.text_pattern_update_failed_title);
        this.detailsText.setText(R.string.text_pattern_update_failed_details);
        this.actionButton.setText(R.string.retry);
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setOnClickListener(new io.bidmachine.media3.ui.d_2(this, 2));
    }

    @Override
    public void finish() {
        // Closing waits on the interstitial: finishActivity is called whether the ad shows or
        // fails to show, so the screen closes in both cases.
        InterstitialAds.loadInterstitial(this, "I_VirusPatternUpdate", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                VirusPatternUpdateActivity.this.finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                VirusPatternUpdateActivity.this.finishActivity();
            }
        });
    }

    @Override
    public Context getContext() {
        // The screen serves as its own context; the presenter uses it to build the update task.
        return this;
    }

    /**
     * The percent animator's end step. The OK icon and button animators it starts read the screen
     * through it (app.ui.listeners PatternScaleUpdateListener, MultiTypeAnimatorUpdateListener 0).
     */
    public class PatternAnimatorListener extends AnimatorListenerAdapter {
        public final VirusPatternUpdateActivity activity = VirusPatternUpdateActivity.this;
    }
}
