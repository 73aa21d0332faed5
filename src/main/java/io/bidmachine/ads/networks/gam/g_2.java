package io.bidmachine.ads.networks.gam;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdLayouts;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import app.gallery.ImageModel;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.photocompress.ui.view.scrollerview.ScrollerLayoutManager;
import ui.compress.JalriViaPreviewFragment;

/**
 * Holds a screen for the callbacks that act on it: the device status screen's native ad, the
 * clipboard manager's settings button and the photo compress preview's photo strip.
 */
public final class g_2 implements AdsManager.NativeAdLoadedListener, TitleBar.i_2,
        ScrollerLayoutManager.OnItemSelectedListener {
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

    /** The photo centred in the preview strip goes to the presenter, which hands it to the view. */
    @Override
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        JalriViaPreviewFragment fragment = (JalriViaPreviewFragment) a;
        ImageModel image = fragment.adapter.items.get(position);
        fragment.presenterHolder.getPresenter().onItemClicked(image, position);
    }
}
