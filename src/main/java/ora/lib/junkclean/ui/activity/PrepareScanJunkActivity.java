/*
 * Decides whether to run a junk scan at all, and shows a banner while the scan is prepared.
 * onCreate first checks when junk and cache were last cleaned. If both are recent and
 * always-optimize is off, it opens CleanJunkActivity without cleaning and finishes. Otherwise it
 * requests storage permission, and a grant makes the presenter start preparing the scan.
 * showInterstitialAndStart passes the AppConfig on, either at once or after the I_PreScanJunk
 * interstitial. onResume, once pendingScanNavigation is set, hands the presenter's AppConfig to
 * ScanJunkActivity through DataCacheManager under the key that activity reads back.
 */
package ora.lib.junkclean.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import admodel.AdType;
import app.ads5.AnalyticsScreen;
import app.base.StoragePermissionActivity;
import app.callback.PlayRequestCallback;
import junkscan.AppConfig;
import app.contract.IPrepareScanJunkPresenter;
import app.contract.IPrepareScanJunkView;
import app.core3.Logger2;
import app.device.DataCacheManager;
import app.interstitial.InterstitialAds;
import app.mireria.listeners.PrepareScanAdCallback;
import mvp.PresenterBinding;
import app.remoteconfig.RemoteConfigManager2;
import compat.ColorResolver;
import app.ui.handlers.BackClickListener;

import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter;
import com.velvotra.core.AdsManager;

@PresenterBinding(PrepareScanJunkPresenter.class)
public class PrepareScanJunkActivity extends StoragePermissionActivity<IPrepareScanJunkPresenter>
        implements IPrepareScanJunkView, AnalyticsScreen {

    public static final Logger2 LOG8 = new Logger2("PrepareScanJunkActivity");

    public final Handler handler6 = new Handler(Looper.getMainLooper());
    /**
     * Checked in onResume: while it is true, each resume of an activity that is not finishing
     * passes the scan config to ScanJunkActivity and closes this screen.
     */
    public boolean pendingScanNavigation = false;
    /** Set by a caller that already showed an ad, so the scan starts without the interstitial. */
    public boolean skipInterstitial = false;

    /**
     * Stays null when the banner placement is not ready or onCreate returned early, so onPause,
     * onResume and onDestroy all check it first.
     */
    public AdsManager.BannerAd2 bannerAd;
    public RelativeLayout bannerAdContainer;
    public RelativeLayout bannerAdPlaceholder;

    @Override
    public final String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final int getPermissionRequestCode() {
        return R.string.title_cache_remove;
    }

    @Override
    public final void onPermissionGranted() {
        // The presenter starts preparing the scan only after storage permission is granted.
        presenterDelegate.getPresenter().startPrepareJunkScan();
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showInterstitialAndStart(AppConfig config) {
        // With skipInterstitial set, the callback runs at once with the same config and does not
        // wait on the ad.
        if (skipInterstitial) {
            new PlayRequestCallback(4, this, config).run();
            return;
        }

        InterstitialAds.showInterstitial(this, "I_PreScanJunk", new PrepareScanAdCallback(this, config));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_scan_junk);

        // Init ad
        AdsManager adsManager = AdsManager.getInstance();
        // Both placements are reported to the ad manager before anything else, so this also
        // happens on the path where onCreate finishes early.
        adsManager.notifyAdPrepared(AdType.Banner, "B_JunkScanning");
        adsManager.notifyAdPrepared(AdType.Interstitial, "I_PreScanJunk");

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_cache_remove);
        titleBar.i = -1;
        titleBar.m_2 = -16777216;
        titleBar.j = -16777216;
        configure.k(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 3));
        configure.b();

        bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = findViewById(R.id.v_banner_ad_placeholder);

        // With no banner ready, the container is hidden but keeps its layout space (INVISIBLE),
        // and the placeholder is taken out of layout (GONE).
        if (!adsManager.isAdReady(AdType.Banner, "B_JunkScanning")) {
            bannerAdContainer.setVisibility(View.INVISIBLE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        }

        // The scan is skipped only if the last junk clean and the last cache clean both fall
        // within the interval and always_optimize_enabled is false. Example with a 300000 ms
        // interval: junk cleaned 120000 ms ago and cache cleaned 60000 ms ago give 120000 < 300000
        // and 60000 < 300000, so CleanJunkActivity opens without cleaning. If the cache was
        // cleaned 400000 ms ago, the scan goes ahead. A missing preference reads as 0, which makes
        // the difference the whole current time, so it never counts as recent.
        long currentTime = System.currentTimeMillis();
        long scanInterval = RemoteConfigManager2.getInstance().getTime(300 * 1000L, "app", "ScanJunkInEntryInterval");
        SharedPreferences preferences = this.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        long lastScanJunkTime = preferences == null ? 0 : preferences.getLong("last_clean_junk_time", 0);
        if (currentTime - lastScanJunkTime < scanInterval) {
            SharedPreferences preferences2 = this.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
            long lastScanCacheTime = preferences2 == null ? 0 : preferences2.getLong("last_clean_cache_time", 0);
            if (currentTime - lastScanCacheTime < scanInterval) {
                SharedPreferences preferences1 = this.getSharedPreferences("main", Context.MODE_PRIVATE);
                if (preferences1 == null || !preferences1.getBoolean("always_optimize_enabled", false)) {
                    // Returning here skips requestStoragePermission and banner creation, so
                    // bannerAd stays null for the lifecycle methods.
                    CleanJunkActivity.startWithoutCleaning(this);
                    finish();
                    return;
                }
            }
        }

        requestStoragePermission();

        // The banner is created only after the permission request and only when the placement is
        // ready. Once the ad shows, the listener hides the placeholder and gives the container the
        // placeholder background colour.
        if (AdsManager.getInstance().isAdReady(AdType.Banner, "B_JunkScanning")) {
            bannerAd = AdsManager.getInstance().createBannerAd(this, bannerAdContainer, "B_JunkScanning",
                    new AdsManager.BannerAdShowListener() {
                        @Override
                        public final void onAdShowed() {
                            bannerAdPlaceholder.setVisibility(View.GONE);
                            bannerAdContainer.setBackgroundColor(ColorResolver.getColor(PrepareScanJunkActivity.this, R.color.banner_ad_placeholder_bg));
                        }

                    });
        }
    }

    @Override
    public final void onDestroy() {
        // Any callbacks still queued on the main-thread handler are dropped before the activity is
        // torn down.
        handler6.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }

        if (pendingScanNavigation) {
            if (!isFinishing()) {
                AppConfig config = presenterDelegate.getPresenter().getAppConfig();
                Intent intent = new Intent(this, ScanJunkActivity.class);
                // The key must match the one ScanJunkActivity.onCreate reads; if nothing is stored
                // there, that activity finishes at once.
                DataCacheManager.getInstance().put(config, "mireria://junkfinder");
                startActivity(intent);
                finish();
            }
        }
    }
}
