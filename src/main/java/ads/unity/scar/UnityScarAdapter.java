/*
 * Turns load requests for interstitial, banner and rewarded ads into ad wrappers and runs their
 * loading as tasks through TaskExecutor. Each request builds a wrapper from the context,
 * placement, the shared config and the inherited d. It then attaches a callback that ties the
 * given handler to that wrapper, so load and show events reach the handler. Interstitial and
 * rewarded wrappers are recorded in b by their load tasks once loaded; banner wrappers are not
 * recorded there.
 */
package ads.unity.scar;

import scar.ScarAdConfig;

import adwrappers.BannerAdCallback;
import adwrappers.BannerAdWrapper;
import adwrappers.InterstitialAdCallback;
import adwrappers.InterstitialAdWrapper;
import adwrappers.RewardedAdCallback;
import adwrappers.RewardedAdWrapper;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.ads4.AdUnitInfo;

import tasks.TaskExecutor;

public final class UnityScarAdapter extends j_2 {
    /**
     * Passed unchanged to every wrapper these methods create, so its value when a request arrives
     * is what that ad is built with.
     */
    public ScarAdConfig config;

    public UnityScarAdapter(d_2 scarAdapterListener) {
        super(scarAdapterListener);
    }

    /**
     * The callback is set before the task is queued, so the wrapper already has its handler link
     * when loading starts.
     */
    @Override
    public final void a(final Context context,
                        final AdUnitInfo placement,
                        final ScarInterstitialAdHandler adHandler) {
        InterstitialAdWrapper ad = new InterstitialAdWrapper(context, placement, config, d);
        ad.callback = new InterstitialAdCallback(adHandler, ad);

        InterstitialLoadTask task = new InterstitialLoadTask(this, ad, placement);
        TaskExecutor.execute(task);
    }

    /**
     * The banner wrapper gets its container, its requested width and height, and a fresh AdView
     * before the callback is attached and the load is queued. Unlike the other two kinds,
     * BannerLoadTask passes no listener, so the banner is never put into b.
     */
    @Override
    public final void b(final Context context,
                        final RelativeLayout bannerView,
                        final AdUnitInfo placement,
                        final int width,
                        final int height,
                        final ScarBannerAdHandler adHandler) {
        BannerAdWrapper ad = new BannerAdWrapper(context, placement, config, d);
        ad.container = bannerView;
        ad.width = width;
        ad.height = height;
        ad.adView = new AdView(context);
        ad.callback = new BannerAdCallback(adHandler, ad);

        BannerLoadTask task = new BannerLoadTask(ad);
        TaskExecutor.execute(task);
    }

    /**
     * Same flow as the interstitial request: build the wrapper, attach a callback for the handler,
     * then queue a task that records the wrapper in b on success.
     */
    @Override
    public final void c(final Context context,
                        final AdUnitInfo placement,
                        final ScarRewardedAdHandler adHandler) {
        RewardedAdWrapper ad = new RewardedAdWrapper(context, placement, config, d);
        ad.callback = new RewardedAdCallback(adHandler, ad);

        RewardedLoadTask task = new RewardedLoadTask(this, ad, placement);
        TaskExecutor.execute(task);
    }
}
