/*
 * Runs the main speed test screen: the bound presenter reports download progress, then upload
 * progress, through the view callbacks, which update the speed texts, the chart and the gauge. The
 * gauge is set up only after onInterstitialResult(true), and every later callback that touches
 * gaugeView depends on that having happened first. The upload outcome is the end of a test: it
 * sends one analytics event with both results, saves the finish time, and schedules a delayed task
 * on the shared main-thread handler. Closing the screen always goes through the overridden
 * finish(), which first tries to show an interstitial.
 */
package ora.lib.networkspeed.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.bc_2;
import com.github.mikephil.charting.charts.LineChart;
import com.welvelix.common.ui.view.TitleBar;

import analytics.AnalyticsTracker;

import admodel.AdType;

import gauge.GaugeResetEndListener;

import app.base.BaseActivity;

import callbacks.ExitDialogClickListener;
import callbacks.GaugeViewHolder;

import chart.SpeedChartHelper;

import contract.NetworkSpeedTestContract;
import contract.NetworkSpeedTestView;

import app.device.LocaleFormatter;

import app.dialog.BaseDialogFragment;

import dispatch.NavigationClickListener;

import app.ui.handlers.ActionClickListener2;

import app.interstitial.InterstitialAds;

import app.util.LicenseChecker;

import app.ui.listeners.MultiTypeAnimatorUpdateListener;

import model.SpeedValue;

import mvp.PresenterBinding;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.networkspeed.ui.view.GaugeAnimationEndListener;
import ora.lib.networkspeed.ui.view.GaugeView;

import app.ads5.AnalyticsScreen;

import util.SpeedTestUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import analytics.EventParams;
import com.velvotra.core.AdsManager;

@PresenterBinding(NetworkSpeedTestPresenter.class)
public class NetworkSpeedTestMainActivity extends BaseActivity<NetworkSpeedTestContract> implements NetworkSpeedTestView, AnalyticsScreen {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Bound to the main looper so runnables posted from the upload callbacks run on the UI thread;
     * onDestroy clears every pending message so none runs after the screen is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextView errorText;
    public View lottieContainer;
    public LottieAnimationView lottieAnimation;
    public TextView downloadSpeedText;
    public TextView uploadSpeedText;
    public GaugeView gaugeView;
    public View locationContainer;
    public TextView locateInfoText;
    public TextView ipInfoText;
    public View adPlaceholder;
    public SpeedChartHelper chartHelper;
    /**
     * Holds the native ad handle returned by loadNativeAd in onCreate; it is loaded at most once
     * per instance and is destroyed and nulled in onDestroy.
     */
    public AdsManager.NativeAdPresenter interstitialAd;

    /**
     * Start false and are set by the finish and failure callbacks; reportTestDone reads them to
     * choose between "success" and "failure".
     */
    public boolean downloadSucceeded = false;
    public boolean uploadSucceeded = false;
    /**
     * Holds the last reported speed, so after a failure it keeps the last progress value, or 0 if
     * no update ever arrived.
     */
    public long downloadSpeed;
    public long uploadSpeed;

    /**
     * Builds "value unit" from SpeedTestUtils and makes the unit smaller with a span that starts
     * one character past the value, skipping the space; for value "12.5" the span covers index 5
     * to the end.
     */
    public static SpannableString formatSpeedText(long speed) {
        Object[] formatArgs = new Object[2];
        SpeedValue speedValue = SpeedTestUtils.toSpeedValue(speed);
        String value = speedValue.value;
        formatArgs[0] = value;
        formatArgs[1] = speedValue.unit;
        String format = String.format("%s %s", formatArgs);
        SpannableString spannableString = new SpannableString(format);
        // The unit after the number is drawn at 12sp
        int unitTextSize = (int) (12.0f * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
        int length = value.length();
        spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize), length + 1, format.length(), 18);
        return spannableString;
    }

    /**
     * Called only from the two upload outcome callbacks, so a download failure alone sends no
     * event; each speed is formatted with SpeedTestUtils.formatSpeed before it goes into the
     * parameters.
     */
    public final void reportTestDone() {
        String downloadStatus = this.downloadSucceeded ? "success" : "failure";
        String uploadStatus = this.uploadSucceeded ? "success" : "failure";
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap params = EventParams.of("speed_test_status_download", downloadStatus, "speed_test_status_upload", uploadStatus);
        params.put("speed_test_download", SpeedTestUtils.formatSpeed(this.downloadSpeed));
        params.put("speed_test_upload", SpeedTestUtils.formatSpeed(this.uploadSpeed));
        tracker.trackEvent("network_speed_test_done", params);
    }

    @Override
    public final void onDownloadFailed() {
        // Returns the needle to rest but leaves downloadSpeed untouched, so the final event
        // reports the last progress value.
        this.gaugeView.resetPointer();
        this.downloadSucceeded = false;
    }

    @Override
    public final void onDownloadFinished(long speed) {
        this.downloadSucceeded = true;
        this.downloadSpeed = speed;
        this.downloadSpeedText.setText(formatSpeedText(speed));
        // Bytes per second to MB per second
        this.chartHelper.addDownloadSpeed(speed / 1048576.0f);
        this.gaugeView.resetPointer();
    }

    @Override
    public final void onDownloadSpeedUpdate(long speed) {
        this.downloadSpeed = speed;
        this.downloadSpeedText.setText(formatSpeedText(speed));
        // Same scaling as the finish callback: 5242880 becomes 5.0 on the chart.
        this.chartHelper.addDownloadSpeed(speed / 1048576.0f);
        this.gaugeView.updateSpeed(speed, GaugeView.SpeedMode.Download);
    }

    /**
     * A false result goes through the overridden finish(), so the interstitial is still attempted
     * before the screen closes.
     */
    @Override
    public final void onInterstitialResult(boolean granted) {
        if (granted) {
            // This is the only place gaugeView is assigned; the reset and update calls in the
            // other callbacks need it to be set.
            GaugeView gaugeView = (GaugeView) findViewById(R.id.gaugeView);
            this.gaugeView = gaugeView;
            gaugeView.setListener(new GaugeViewHolder(this));
            // Intro animation: sweep the dial, then fade it in
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 270.0f);
            ValueAnimator ofInt = ValueAnimator.ofInt(0, 255);
            ofFloat.setDuration(gaugeView.animationDuration).addUpdateListener(new MultiTypeAnimatorUpdateListener(gaugeView, 1));
            // The alpha animator is handed to the sweep's end listener and is not started directly
            // here; only the 0 to 270 sweep is started.
            ofFloat.addListener(new GaugeResetEndListener(gaugeView, ofInt));
            // The fade from 0 to 255 runs for half the sweep duration.
            ofInt.setDuration(gaugeView.animationDuration / 2).addUpdateListener(animation -> GaugeView.onAlphaAnimationUpdate(gaugeView, animation));
            ofInt.addListener(new GaugeAnimationEndListener(gaugeView));
            ofFloat.start();
        } else {
            finish();
        }
    }

    @Override
    public final void onRetry() {
        this.errorText.setVisibility(View.GONE);
        this.gaugeView.resetPointer();
    }

    @Override
    public final void onTestReady() {
        this.errorText.setVisibility(View.GONE);
        this.gaugeView.resetPointer();
    }

    @Override
    public final void onUploadFailed() {
        // Reports the finished test with an upload failure, then schedules the same delayed task
        // as a successful upload.
        this.uploadSucceeded = false;
        reportTestDone();
        this.gaugeView.resetPointer();
        Runnable finishTask = new androidx.activity.e_2(this, 7);
        this.handler.postDelayed(finishTask, 1000);
    }

    @Override
    public final void onUploadFinished(long speed) {
        this.uploadSucceeded = true;
        this.uploadSpeed = speed;
        this.chartHelper.addUploadSpeed(speed / 1048576.0f);
        reportTestDone();
        this.uploadSpeedText.setText(formatSpeedText(speed));
        // Posted with a one-second delay on the shared handler, so onDestroy's
        // removeCallbacksAndMessages cancels it if the screen closes first.
        this.handler.postDelayed(new androidx.activity.e_2(this, 7), 1000);
        this.gaugeView.resetPointer();
        // Saves the time only on a successful upload, in the same preferences file where the
        // prepare screen saves its entry time.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_network_speed_test_time", currentTimeMillis);
            edit.apply();
        }
    }

    @Override
    public final void onUploadSpeedUpdate(long speed) {
        this.uploadSpeed = speed;
        this.uploadSpeedText.setText(formatSpeedText(speed));
        this.chartHelper.addUploadSpeed(speed / 1048576.0f);
        this.gaugeView.updateSpeed(speed, GaugeView.SpeedMode.Upload);
    }

    @Override
    public final void showIpLocationInfo(String ip, String countryCode) {
        // Builds a locale from the current language and the given country code, so the country is
        // named in the user's language, e.g. "DE" with "en" gives "Germany".
        Locale locale = new Locale(LocaleFormatter.getCurrentLocale().getLanguage(), countryCode);
        this.locateInfoText.setText(locale.getDisplayCountry());
        this.ipInfoText.setText(ip);
        this.locationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showUnknownLocation() {
        this.locateInfoText.setText(getString(R.string.text_unknown));
        this.ipInfoText.setText(getString(R.string.text_unknown));
        this.locationContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tries to show an interstitial; the real close is finishActivity, called whether the ad shows
     * or fails to show, so every path that calls finish() waits for that attempt.
     */
    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_NetworkSpeedTest", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                NetworkSpeedTestMainActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                NetworkSpeedTestMainActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_network_speed_test);
        // Both ad placements are announced before the layout is used, so they can be prepared
        // while the screen loads.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_NetworkSpeedTest");
        AdsManager.getInstance().notifyAdPrepared(AdType.Native, "N_NetworkSpeedTest");
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.h(getString(R.string.title_network_speed_test));
        configure.k(R.drawable.th_ic_vector_arrow_back, new NavigationClickListener(this, 6));
        configure.b();
        this.errorText = (TextView) findViewById(R.id.error_text);
        this.lottieContainer = findViewById(R.id.lottie_container);
        this.lottieAnimation = (LottieAnimationView) findViewById(R.id.lottie_animation);
        this.downloadSpeedText = (TextView) findViewById(R.id.tv_download_speed);
        this.uploadSpeedText = (TextView) findViewById(R.id.tv_upload_speed);
        this.locationContainer = findViewById(R.id.ll_location);
        this.locateInfoText = (TextView) findViewById(R.id.tv_locate_info);
        this.ipInfoText = (TextView) findViewById(R.id.tv_ip_info);
        this.adPlaceholder = findViewById(R.id.rl_native_ad_placeholder_2);
        // Pro users get no ad container or divider; every other user sees both.
        if (LicenseChecker.isPro()) {
            findViewById(R.id.mwll_ad_container).setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mwll_ad_container).setVisibility(View.VISIBLE);
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        this.chartHelper = new SpeedChartHelper(this, (LineChart) findViewById(R.id.SpeedChart));
        this.lottieContainer.setOnClickListener(new ActionClickListener2(this, 4));
        // While the presenter reports a test running, Back opens the confirmation dialog instead
        // of closing; otherwise it closes through the interstitial path in finish().
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                NetworkSpeedTestMainActivity networkSpeedTestMainActivity = NetworkSpeedTestMainActivity.this;
                if (networkSpeedTestMainActivity.presenterDelegate.getPresenter().isSpeedTesting()) {
                    new ExitConfirmDialog().showSafely(networkSpeedTestMainActivity, "ConfirmExitSpeedTestDialogFragment");
                } else {
                    networkSpeedTestMainActivity.finish();
                }
            }
        });
        // Runs only on a fresh launch, so re-creation with saved state does not ask for the
        // permission again or log a second start event.
        if (bundle == null) {
            this.presenterDelegate.getPresenter().requestLocationPermission();
            AnalyticsTracker.getInstance().trackEvent("ACT_NetworkSpeedTestStart", null);
        }
        // Loads the native ad only when none is held, so one instance never loads it twice.
        if (this.interstitialAd == null) {
            this.interstitialAd = AdsManager.getInstance().loadNativeAd(new bc_2(this, 8));
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the ad and pending handler tasks before stopping the presenter's test, so no
        // delayed task or late result reaches a destroyed screen.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.lottieAnimation.cancelAnimation();
        this.presenterDelegate.getPresenter().stopTest();
        super.onDestroy();
    }

    /**
     * Confirms leaving during a running test: Continue only dismisses, Exit is handled by
     * ExitDialogClickListener.
     */
    public static class ExitConfirmDialog extends BaseDialogFragment.ActionTarget<NetworkSpeedTestMainActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());
            dialogBuilder.setTitle(R.string.dialog_title_exit_network_speed_test);
            dialogBuilder.setMessage(R.string.dialog_msg_exit_network_speed_test);
            dialogBuilder.setPositiveButton(R.string.th_continue, null, true);
            dialogBuilder.setNegativeButton(R.string.exit, new ExitDialogClickListener(this));
            return dialogBuilder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                try {
                    // requireNonNull turns a missing dialog
                    // into the caught NullPointerException, leaving the default colour.
                    Button button = Objects.requireNonNull((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                    int color = ContextCompat.getColor(context, R.color.th_text_gray);
                    if (button != null) {
                        button.setTextColor(color);
                    }
                } catch (NullPointerException unused) {
                }
            }
        }
    }
}
