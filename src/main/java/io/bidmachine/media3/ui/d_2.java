package io.bidmachine.media3.ui;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.main.listener.IgnoreBatteryOptimizationDialogFragment;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.common.ui.activity.UsbFlashDiskAdActivity;
import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;

/**
 * The app's click handlers; type picks the handler and target is the screen or dialog it acts on.
 */
public final class d_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public d_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2:
                // Retry after a failed pattern update.
                ((VirusPatternUpdateActivity) this.b).presenterDelegate.getPresenter().startUpdate();
                return;
            case 3: {
                // Skipping leaves the question unset; during first setup it still goes on to app lock.
                SecurityQuestionActivity activity = (SecurityQuestionActivity) this.b;
                if (activity.initAppLock) {
                    activity.startActivity(new Intent(activity, AppLockMainActivity.class));
                }
                activity.finish();
                return;
            }
            case 4: {
                // Product options are chosen on the product's web page, as with the confirm button.
                UsbFlashDiskAdActivity activity = (UsbFlashDiskAdActivity) this.b;
                activity.resultLauncher.launch(new Intent(activity, UsbFlashDiskWebViewActivity.class));
                return;
            }
            case 5:
                // "Not now" turns the Android/data scan off and closes the dialog, like the close icon.
                ((EmptyFolderSettingsActivity.GrantPermissionDialogFragment) this.b).disableAndroidFolderScan();
                return;
            case 6: {
                IgnoreBatteryOptimizationDialogFragment dialog = (IgnoreBatteryOptimizationDialogFragment) this.b;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissDialog(activity);
                }
                AnalyticsTracker.getInstance().trackEvent("PER_IgnoreBattery",
                        EventParams.of("result", "canceled", "from", "MainUI"));
                return;
            }
            case 7: {
                // Request code 257 is the one the activity re-checks the grant on, by either path.
                VideoCompressMainActivity activity = (VideoCompressMainActivity) this.b;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 257);
                } else {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 257);
                }
                return;
            }
            default: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) this.b;
                activity.runIfPinSupported(() -> AppWidgetManager.getInstance(activity).requestPinAppWidget(
                        new ComponentName(activity, BatteryCurrentWidgetProvider.class), null, null));
            }
        }
    }
}
