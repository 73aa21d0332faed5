/*
 * Builds rewarded, interstitial and banner ads on request and hands their loading to TaskExecutor.
 * Each of the three overridden methods creates the ad from the context, the ad unit info, the
 * adConfig field and the inherited d. It then attaches a listener wrapping the caller's handler
 * and submits a load task. Rewarded and interstitial tasks record a loaded ad in the inherited b;
 * the banner task does not.
 */
package app.ads.loader;

import tasks.TaskExecutor;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.ads4.AdUnitInfo;
import settings.ReferenceHolder;
import scar.BannerAd2;
import scar.BannerAdListener;
import scar.InterstitialAd2;
import scar.InterstitialAdListener;
import scar.RewardedAd2;
import scar.RewardedAdListener;

public final class ScarAdapter extends j_2 {

    public ScarAdapter(com.unity3d.scar.adapter.common.d_2 cfg) {
        super(cfg);
    }

    /**
     * Read when each ad is built, so a value set later does not reach ads already created.
     */
    public ReferenceHolder adConfig;

    @Override
    public void c(Context context, AdUnitInfo liveAdInfo, ScarRewardedAdHandler handler) {
        {

            // Builds the rewarded ad; the listener is attached before the task is queued, so any
            // callback raised during loading can reach the handler.
            final RewardedAd2 liveAd = new RewardedAd2(context, liveAdInfo, adConfig, d);

            final ScarRewardedAdHandler finalHandler = handler;
            liveAd.adListener = new RewardedAdListener(finalHandler, liveAd);

            final AdUnitInfo liveAdInfo_ = liveAdInfo;
            final RewardedAd2 liveAd_ = liveAd;
            TaskExecutor.execute(
                    new RewardedLoadTask(ScarAdapter.this, liveAd_, liveAdInfo_));
        }

    }

    @Override
    public void a(Context context, AdUnitInfo liveAdInfo, ScarInterstitialAdHandler handler) {
        {
            // Same sequence as the rewarded path: build the ad, attach the handler-backed
            // listener, then queue the load.
            final InterstitialAd2 liveAd = new InterstitialAd2(context, liveAdInfo, adConfig, d);

            final ScarInterstitialAdHandler finalHandler = handler;
            liveAd.adListener = new InterstitialAdListener(finalHandler, liveAd);

            final AdUnitInfo liveAdInfo_ = liveAdInfo;
            final InterstitialAd2 liveAd_ = liveAd;
            TaskExecutor.execute(
                    new InterstitialLoadTask(ScarAdapter.this, liveAd_, liveAdInfo_));
        }
    }

    @Override
    public void b(Context context, RelativeLayout bannerView, AdUnitInfo bannerAdInfo, int bannerAdWidth, int adHeight, ScarBannerAdHandler handler) {
        {

            // Container, size and a new AdView are set on the ad before its load task is queued,
            // so the task starts with them in place.
            final BannerAd2 liveAd = new BannerAd2(context, bannerAdInfo, adConfig, d);
            liveAd.adContainer = bannerView;
            liveAd.width = bannerAdWidth;
            liveAd.height = adHeight;
            // A fresh AdView is made for every banner request.
            liveAd.adView = new AdView(context);
            final ScarBannerAdHandler finalHandler = handler;
            liveAd.adListener = new BannerAdListener(finalHandler, liveAd);

            final BannerAd2 liveAd_ = liveAd;
            // Unlike the other two paths, this task records nothing in b.
            TaskExecutor.execute(
                    new BannerLoadTask(liveAd_));
        }
    }
}
