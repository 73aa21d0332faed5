/*
 * Performs one of three deferred callbacks chosen by a type code. It opens accessibility settings
 * with a fallback path, passes a scan result to the apps screen if one is attached, or reloads a
 * web video page after its URL changes. Both arguments arrive as Object and are cast in run to the
 * types the branch needs.
 */
package com.applovin.impl.mediation.ads;

import android.app.Activity;


import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;

import contract.AppsView;
import app.browser.web.WebVideoEvents;
import app.download4.VideoDownloadEvents;
import app.core3.Logger2;
import permission.MiuiPermissionUtil;
import app.scan.model.ScanResult;
import app.permission.PermissionHelper;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class CallbackDispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public CallbackDispatchRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // Only 4 and 6 have their own branches, so any other value, 0 to 3 and 5 included, reaches
        // the default branch.
        switch (type) {
            // Cases 0 to 3 (AppLovin, InMobi and ironSource internals) and 5 (Vungle native ad) were SDK
            // internals that no app code creates.
            case 4:
                MiuiPermissionUtil miuiPermissionUtil = (MiuiPermissionUtil) first;
                Activity activity = (Activity) second;
                // getClass() throws NullPointerException on a null util before any settings screen
                // is opened.
                miuiPermissionUtil.getClass();
                try {
                    MiuiPermissionUtil.openAccessibilitySettings(activity);
                    return;
                } catch (Exception e) {
                    MiuiPermissionUtil.log.error(null, e);
                    PermissionHelper.openAccessibilitySettings(activity);
                    return;
                }
            case 6:
                AntivirusAppsPresenter.AppScanCallback scanCallback = (AntivirusAppsPresenter.AppScanCallback) first;
                ScanResult scanResult = (ScanResult) second;
                // The view is taken from the outer presenter and is null when no screen is
                // attached. In that case the result is dropped.
                AppsView appsView = scanCallback.this$0.view;
                if (appsView != null) {
                    appsView.showScanResult(scanResult);
                    return;
                }
                return;
            default:
                WebVideoEvents webVideoEvents = (WebVideoEvents) first;
                VideoDownloadEvents.VideoUrlUpdatedEvent videoUrlUpdatedEvent = (VideoDownloadEvents.VideoUrlUpdatedEvent) second;
                Logger2 videoLogger = WebVideoEvents.log;
                // The reload happens only while the component is still attached and an event was
                // actually delivered. Otherwise the run does nothing.
                if (!webVideoEvents.isDetached() && videoUrlUpdatedEvent != null) {
                    videoLogger.debug("Load Data: onVideoUrlUpdated");
                    webVideoEvents.reload();
                    return;
                }
                return;
        }
    }
}
