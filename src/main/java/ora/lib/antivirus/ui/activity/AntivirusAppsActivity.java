package ora.lib.antivirus.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.AdBaseActivity;

import app.device.AndroidUtils;

import handlers.UninstallClickListener;

import app.ui6.MultiActionClickListener;

import app.ui6.UpdateDialogClickListener;

import app.ui.listeners.AppsConfirmClickListener;

import app.dialog.BaseDialogFragment;

import app.core3.Logger2;

import app.feature.FeatureJumpHelper;

import analytics.AnalyticsTracker;

import app.scan.model.ScanResult;

import display.model.NamedItem;

import display.model.ServiceHolder;

import model.AppInfo;
import app.packages.PackageName;

import compat.ColorResolver;

import contract.AppsPresenter;

import contract.AppsView;

import mvp.PresenterBinding;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.de_2;
import com.welvelix.common.ui.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import com.bumptech.glide.Glide;
import ora.lib.main.ui.view.TaskCompleteAnimView;

@PresenterBinding(AntivirusAppsPresenter.class)
public class AntivirusAppsActivity extends AdBaseActivity<AppsPresenter> implements AppsView
        , TaskCompleteAnimView.AnimEndListener {

    public static final Logger2 logger = new Logger2("AntivirusAppsActivity");

    /**
     * Tracking name passed with the result fragment in onResumeAfterAd.
     */
    public final NamedItem tracker = new NamedItem("N_TR_AntivirusApps");

    public View rootView;

    public ImageView okIcon;
    public LottieAnimationView lottieView;
    public TaskCompleteAnimView taskCompleteAnimView;
    public View scanningView;
    public TitleBar titleBar;
    public View virusDetectedView;
    public View safeView;
    public TextView scanSummaryText;

    public AppInfo appInfo;

    public int safeColor;
    public int dangerColor;
    public ObjectAnimator colorAnimator;

    public String packageName;

    /**
     * Title and message for the result fragment. It is set before every showSafeResult call and
     * read in onResumeAfterAd, so it is still null if that runs before any result.
     */
    public ServiceHolder resultInfo;

    /**
     * Interstitial placement name used before the result is shown.
     */
    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return "I_TRB_AntivirusSingleApp";
    }

    /**
     * Interstitial placement name used when leaving by back.
     */
    @Override
    public final String getInterstitialPlacementOnBack() {
        return "I_TRA_AntivirusSingleApp";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_apps);

        Intent intent = getIntent();
        // Without an intent or a package name there is nothing to scan or label, so the screen
        // closes at once.
        if (intent == null) {
            finish();
            return;
        }
        packageName = intent.getStringExtra("avsa://package_name");
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        // Holds the package name and its label; the label feeds the name text below.
        appInfo = new AppInfo(packageName);
        String appName = AndroidUtils.getAppLabel(this, packageName);
        appInfo.appName = appName;

        rootView = findViewById(R.id.main);
        okIcon = findViewById(R.id.iv_ok);
        virusDetectedView = findViewById(R.id.v_virus_detected);
        safeView = findViewById(R.id.v_app_is_safe);
        scanningView = findViewById(R.id.cl_scanning);

        lottieView = findViewById(R.id.lav_anim);
        ImageView iconView = findViewById(R.id.iv_icon);
        scanSummaryText = findViewById(R.id.tv_scan_summary);
        TextView nameText = findViewById(R.id.tv_app_name);
        nameText.setText(appInfo.appName);

        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        taskCompleteAnimView.setTaskCompleteAnimViewListener(this);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Set before configure.apply so the title mode takes effect with the new title and back
        // button.
        titleBar.titleMode = 0;
        configure.setTitleRes(R.string.title_antivirus);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener(this, 3));
        configure.apply();

        lottieView.setImageAssetsFolder("lottie/antivirus/antivirus_scan_app/images");
        lottieView.setAnimation("lottie/antivirus/antivirus_scan_app/data.json");
        Glide.with(this)
                .load(new PackageName(packageName))
                .into(iconView);

        // These controls sit inside the warning panel, so they only become reachable once
        // showScanResult makes it visible.
        View ignoreListButton = virusDetectedView.findViewById(R.id.tv_add_ignore_list);
        View uninstallButton = virusDetectedView.findViewById(R.id.btn_uninstall);
        ImageView logoView = virusDetectedView.findViewById(R.id.iv_app_logo);
        ignoreListButton.setOnClickListener(new UpdateDialogClickListener(this, 3));
        uninstallButton.setOnClickListener(new UninstallClickListener(this, 2));
        Glide.with(this)
                .load(new PackageName(packageName))
                .into(logoView);

        safeColor = ColorResolver.getColor(this, R.color.antivirus_safe_01);
        dangerColor = ColorResolver.getColor(this, R.color.antivirus_danger_01);
        // Animates the root's int backgroundColor property. ArgbEvaluator blends each colour
        // channel, so the 500 ms fade passes through mixed colours instead of raw integer steps.
        // reverse() later plays the same fade back to safe.
        colorAnimator = ObjectAnimator.ofInt(rootView, "backgroundColor", safeColor, dangerColor);
        colorAnimator.setDuration(500);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        // Skipped on recreation, so a configuration change does not start a second scan.
        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().scanApp(packageName);
        }
    }

    @Override
    public final void showScanning() {
        scanningView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }

    @Override
    public final void showUninstalledResult() {
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        TextView successText = findViewById(R.id.tv_success);
        successText.setText(R.string.result_app_has_uninstalled);
        resultInfo = new ServiceHolder(getString(R.string.title_antivirus), getString(R.string.result_app_has_uninstalled));
        showSafeResult();
    }

    @Override
    public final void showScanResult(ScanResult scanResult) {
        // Stops the scanning animation before its container is hidden.
        lottieView.cancelAnimation();
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);

        // A missing result or a score of 6 or less counts as safe. For example, 6 gives the safe
        // screen and 7 gives the warning.
        if (scanResult == null || scanResult.score <= 6) {
            resultInfo = new ServiceHolder(getResources().getString(R.string.title_antivirus),
                    getResources().getString(R.string.text_no_virus_threat_found));
            showSafeResult();
            return;
        }

        logger.warn("Show virus detected, scanResult: " + scanResult, null);
        scanSummaryText.setText(scanResult.summary);

        // 显示红色
        colorAnimator.start();
        virusDetectedView.setVisibility(View.VISIBLE);
        // Matches the status bar to the danger colour the background fades to.
        AndroidUtils.setStatusBarColor(getWindow(), dangerColor);
        AndroidUtils.setLightStatusBar(getWindow(), false);

        // Records each detection with its score and package name.
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        Map<String, Object> properties = new HashMap<>();
        properties.put("score", scanResult.score);
        properties.put("package_name", packageName);
        analyticsTracker.trackEvent("OTH_VirusDetected", properties);
    }

    @Override
    public final void resetToSafeState() {
        virusDetectedView.setVisibility(View.GONE);
        colorAnimator.reverse();
        resultInfo = new ServiceHolder(getResources().getString(R.string.title_antivirus),
                getResources().getString(R.string.text_no_virus_threat_found));
        showSafeResult();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves the warning only for request code 1, and only when the package is no longer
        // installed. If the app is still present, the warning stays.
        if (requestCode == 1 && !AndroidUtils.isAppInstalled(this, packageName)) {
            virusDetectedView.setVisibility(View.GONE);
            colorAnimator.reverse();
            AndroidUtils.setStatusBarColor(getWindow(), safeColor);
            AndroidUtils.setLightStatusBar(getWindow(), false);
            resultInfo = new ServiceHolder(getResources().getString(R.string.title_antivirus),
                    getResources().getString(R.string.text_no_virus_threat_found));
            showSafeResult();
        }
    }

    @Override
    public final void onResumeAfterAd() {
        getIntent();
        Logger2 jumpLogger = FeatureJumpHelper.logger;
        // Places the result fragment in the main container, using the title and message stored in
        // resultInfo.
        showResultFragment(11, R.id.main
                , resultInfo, tracker, okIcon, 500);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Shared end of every safe path. The status bar is set to the safe colour here because the
     * warning path may have changed it.
     */
    public final void showSafeResult() {
        safeView.setVisibility(View.VISIBLE);
        AndroidUtils.setStatusBarColor(getWindow(), safeColor);
        AndroidUtils.setLightStatusBar(getWindow(), false);
        taskCompleteAnimView.setVisibility(View.VISIBLE);
        taskCompleteAnimView.playAnimation();
    }

    @Override
    public final void onTaskCompleteAnimEnd(TaskCompleteAnimView view) {
        // Waits one second after the completion animation before running the next step on the UI
        // thread.
        rootView.postDelayed(new de_2(this, 6), 1_000);
    }

    /**
     * Asks the user to confirm adding the scanned app to the ignore list. The confirm button's
     * action is handled by AppsConfirmClickListener around this dialog.
     */
    public static class ConfirmAddToIgnoreListDialog extends BaseDialogFragment.ActionTarget<AntivirusAppsActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.text_ask_add_to_ignore_list);
            builder.setMessage(R.string.text_msg_confirm_add_app_to_ignore_list);
            builder.setPositiveButton(R.string.confirm, new AppsConfirmClickListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
