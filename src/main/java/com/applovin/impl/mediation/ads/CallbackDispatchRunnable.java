package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.inmobi.media.m6_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.kr_2;
import com.ironsource.qr_2;
import com.ironsource.xr_2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.VungleError;

import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;

import contract.AntivirusAppsView;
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

    /**
     * The type comes first here, unlike the runnables that take four objects.
     */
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
        switch (type) {
            case 0:
                MaxFullscreenAdImpl.b_2.e((MaxFullscreenAdImpl.b_2) first, (MaxAd) second);
                return;
            case 1:
                m6_2.a((m6_2) first, (Context) second);
                return;
            case 2:
                InMobiSdk.c((SdkInitializationListener) first, (String) second);
                return;
            case 3:
                // The fields are passed in reverse order: second is the callee's first argument.
                xr_2.e((kr_2) second, (qr_2) first);
                return;
            case 4:
                MiuiPermissionUtil miuiPermissionUtil = (MiuiPermissionUtil) first;
                Activity activity = (Activity) second;
                Logger2 logger = MiuiPermissionUtil.log;
                // The settings call is static, so this call only raises NullPointerException when
                // first is null.
                miuiPermissionUtil.getClass();
                // If opening the MIUI accessibility screen throws, the error is logged and the
                // generic settings screen is opened instead. An exception from that fallback is
                // not caught.
                try {
                    MiuiPermissionUtil.openAccessibilitySettings(activity);
                    return;
                } catch (Exception e) {
                    MiuiPermissionUtil.log.error(null, e);
                    PermissionHelper.openAccessibilitySettings(activity);
                    return;
                }
            case 5:
                NativeAd$adPlayCallback$1.b((NativeAd) first, (VungleError) second);
                return;
            case 6:
                AntivirusAppsPresenter.ScanCallbackImpl scanCallback = (AntivirusAppsPresenter.ScanCallbackImpl) first;
                ScanResult scanResult = (ScanResult) second;
                AntivirusAppsView appsView = (AntivirusAppsView) scanCallback.this$0.view;
                // When the presenter's view is null, the scan result is dropped without error.
                if (appsView != null) {
                    appsView.showScanResult(scanResult);
                    return;
                }
                return;
            default:
                WebVideoEvents webVideoEvents = (WebVideoEvents) first;
                VideoDownloadEvents.VideoUrlUpdatedEvent videoUrlUpdatedEvent = (VideoDownloadEvents.VideoUrlUpdatedEvent) second;
                Logger2 videoLogger = WebVideoEvents.log;
                // The reload runs only while not detached and only for a non-null event. Otherwise
                // the run does nothing.
                if (!webVideoEvents.isDetached() && videoUrlUpdatedEvent != null) {
                    videoLogger.debug("Load Data: onVideoUrlUpdated");
                    webVideoEvents.presenterDelegate.getPresenter().loadData(webVideoEvents.loadParams);
                    return;
                }
                return;
        }
    }
}
