package com.applovin.impl;

import android.view.View;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;

import java.util.List;

import ads.callback.NativeAppOpenAdCallback;
import adsupport.NativeAdViewConfig;
import app.browser.core.TabController;
import app.browser.web.FileDetailsDialogFragment;
import app.core3.ThreadPools;
import app.device.DataCacheManager;
import media.picker.MediaItem;
import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.common.videoplayer.AppVideoPlayerActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * The app's listeners; type picks the one and target is the screen it acts on.
 */
public final class n9_2 implements View.OnClickListener, AdsManager.NativeAdLoadedListener {
    public final int a;
    public final Object b;

    public n9_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 5: {
                // The player's "detail" menu item: the file details sheet for the video played.
                AppVideoPlayerActivity activity = (AppVideoPlayerActivity) this.b;
                List<MediaItem> videos = activity.videoList;
                if (videos == null || activity.videoIndex < 0 || activity.videoIndex >= videos.size()) {
                    return;
                }
                DataCacheManager.getInstance().put(videos.get(activity.videoIndex), "DOWNLOADED_FILE_DATA");
                activity.getSupportFragmentManager().beginTransaction()
                        .add(new FileDetailsDialogFragment(), "FileDetailsDialogFragment")
                        .commitAllowingStateLoss();
                return;
            }
            case 6: {
                // A new tab in the mode of the page shown (page 1 is incognito); the browser then
                // shows it.
                WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) this.b;
                TabController tabs = activity.tabManager;
                boolean incognito = activity.viewPager.getCurrentItem() == 1;
                ThreadPools.highPriorityPool.execute(() -> {
                    tabs.addTab(null, incognito);
                    activity.runOnUiThread(activity::finish);
                });
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }

    @Override
    public final void onNativeAdLoaded() {
        // The native app-open screen's ad is shown in place of its placeholder.
        NativeAppOpenActivity activity = (NativeAppOpenActivity) this.b;
        if (activity.isFinishing() || activity.nativeAd == null) {
            return;
        }
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.nativeAd.show(activity.adContainer, new NativeAdViewConfig(R.layout.view_ads_native_5,
                R.id.v_mediaViewContainer, R.id.iv_icon, R.id.tv_title, R.id.tv_body, R.id.v_options, R.id.btn_cta),
                activity.sceneId, new NativeAppOpenAdCallback(activity));
    }
}
