package io.bidmachine.ads.networks.gam;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import ads.NativeAdLayouts;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;

/**
 * Holds a screen for the callbacks that act on it: the device status screen's native ad, and the
 * clipboard manager's settings button. The photo compress preview's item-selected listener is not
 * here yet.
 */
public final class g_2 implements AdsManager.NativeAdLoadedListener, TitleBar.i_2 {
    public final Object a;

    public g_2(Object a) {
        this.a = a;
    }

    @Override
    public void onNativeAdLoaded() {
        DeviceStatusActivity activity = (DeviceStatusActivity) a;
        // A closing screen gets no ad.
        if (activity.isFinishing() || activity.nativeAd == null) {
            return;
        }
        ViewGroup adLayout = activity.adLayout;
        adLayout.setVisibility(View.VISIBLE);
        activity.nativeAdPlaceholder.setVisibility(View.GONE);
        activity.nativeAd.show(adLayout, NativeAdLayouts.defaultLayout(), "N_DeviceStatus", null);
    }

    @Override
    public void onClick(View view) {
        ClipboardManagerActivity activity = (ClipboardManagerActivity) a;
        activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
    }
}
