/*
 * Opens the system app-details settings screen for the row's package, then shows a force-stop tip
 * through CommonGuideDialogActivity. An empty package name makes the click do nothing. A failure
 * to start either step is reported to CrashReporter instead of propagating.
 */
package app.networktraffic.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import browser.web.file.ora.R;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.core3.CrashReporter;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

import trafficmodel.AppTrafficInfo;
import com.velvotra.core.AdsManager;

public final class AppDetailSettingsClickListener implements View.OnClickListener {
    public final NetworkTrafficAppAdapter adapter;
    public final AppTrafficInfo item;

    public AppDetailSettingsClickListener(NetworkTrafficAppAdapter adapter, AppTrafficInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String packageName = item.getPackageName();
        if (!packageName.isEmpty()) {
            // adapter.listener must be the NetworkTrafficMainActivity; it serves as the Context
            // for both the intent and the tip string.
            Context context = (NetworkTrafficMainActivity) adapter.listener;
            AdsManager.getInstance();
            AdsManager.markStartTime();
            String message = "goAppDetailSettingActivity, packageName: ".concat(packageName);
            NetworkTrafficMainActivity.logger.debug(message);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", packageName, null));
            intent.addCategory("android.intent.category.DEFAULT");
            String tip = context.getString(R.string.network_traffic_force_stop_tip);
            // The tip appears only if startActivity returned without throwing, since both calls
            // share this try block.
            try {
                context.startActivity(intent);
                CommonGuideDialogActivity.G5(context, tip);
            } catch (Exception e) {
                CrashReporter.getInstance().reportException(e);
            }
        }
    }
}
