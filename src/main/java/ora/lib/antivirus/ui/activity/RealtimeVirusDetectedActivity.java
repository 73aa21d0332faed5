/*
 * Shows a full-screen alert for one app flagged by real-time scanning, read from the
 * "realtime_scan_result" parcelable extra. showScanResult fills the views from that ScanResult and
 * wires the close, more, ignore-list and uninstall actions. It runs from onCreate and again from
 * onNewIntent, so a new detection replaces the one on screen. Window animations are turned off
 * both when the screen opens and when it finishes.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.base.BaseActivity;

import app.ui.listeners2.ActivityClickListener;

import app.ui.listener3.NavigationClickListener;
import app.ui.listener3.ResultClickListener;
import app.ui.listener3.TaskClickListener;

import app.device.AndroidUtils;

import app.core3.Logger2;

import app.base.presenter.PresenterLifecycle;

import app.scan.model.ScanResult;

import virusinfo.VirusSummaries;

public class RealtimeVirusDetectedActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("RealtimeVirusDetectedActivity");
    public ImageView moreButton;
    /**
     * The detection currently on screen, replaced on each incoming intent.
     */
    public ScanResult scanResult;

    /**
     * A null intent or a missing result finishes the activity before any view is touched.
     */
    public final void showScanResult(Intent intent) {
        if (intent == null) {
            LOG.warn("intent is null");
            finish();
            return;
        }
        this.scanResult = (ScanResult) intent.getParcelableExtra("realtime_scan_result");
        if (this.scanResult == null) {
            LOG.warn("scan result is null");
            finish();
            return;
        }
        this.moreButton = (ImageView) findViewById(R.id.iv_more);
        ImageView closeView = (ImageView) findViewById(R.id.iv_close);
        TextView stateView = (TextView) findViewById(R.id.tv_state);
        ImageView iconView = (ImageView) findViewById(R.id.iv_icon);
        TextView nameView = (TextView) findViewById(R.id.tv_app_name);
        TextView summaryView = (TextView) findViewById(R.id.tv_scan_summary);
        Button uninstallButton = (Button) findViewById(R.id.btn_uninstall);
        TextView actionView = (TextView) findViewById(R.id.tv_action);
        TextView packageNameView = (TextView) findViewById(R.id.tv_package_name);
        closeView.setOnClickListener(new ActivityClickListener(this, 3));
        this.moreButton.setOnClickListener(new ResultClickListener(this, 1));
        String iconPackageName = this.scanResult.packageName;
        PackageManager packageManager = getPackageManager();
        Drawable icon;
        // If the package is not installed or anything else fails, the error is logged and the icon
        // is cleared with a null drawable.
        try {
            icon = packageManager.getPackageInfo(iconPackageName, 0).applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            AndroidUtils.logger.error(null, e);
            icon = null;
        }
        iconView.setImageDrawable(icon);
        String virusName = this.scanResult.virusName;
        // Falls back to a generic "virus detected" text when the result carries no virus name.
        if (TextUtils.isEmpty(virusName)) {
            stateView.setText(R.string.text_virus_detected);
        } else {
            stateView.setText(virusName);
        }
        packageNameView.setText(this.scanResult.packageName);
        String packageName = this.scanResult.packageName;
        // The app's label is preferred; the raw package name stays when no label is found.
        String label = AndroidUtils.getAppLabel(this, packageName);
        if (!TextUtils.isEmpty(label)) {
            packageName = label;
        }
        nameView.setText(packageName);
        String summary = this.scanResult.summary;
        // A summary looked up locally by virus name wins over the summary carried in the scan
        // result.
        String description = VirusSummaries.getSummary(this, this.scanResult.virusName);
        if (!TextUtils.isEmpty(description)) {
            summary = description;
        }
        summaryView.setText(summary);
        actionView.setText(R.string.text_add_to_ignore_list);
        actionView.setOnClickListener(new TaskClickListener(this, 1));
        uninstallButton.setText(R.string.uninstall);
        uninstallButton.setOnClickListener(new NavigationClickListener(this, 1));
    }

    @Override
    public final void finish() {
        super.finish();
        // Turning off the close animation here covers every finish() call, including the early
        // exits in showScanResult.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the opening animation is suppressed.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_scan_virus_detected);
        showScanResult(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showScanResult(intent);
    }
}
