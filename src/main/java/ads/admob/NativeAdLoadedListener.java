package ads.admob;

import com.android.billingclient.api.BillingResult;
import android.app.Activity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.inmobi.media.ca_2;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.List;

import ora.lib.oblebex.ui.view.WebBrowserHomeView;

import adsupport.NativeAdViewConfig;
import app.billing.BillingResultListener;
import app.billing.PurchasesCallback;
import app.core3.Logger2;
import app.ui8.HomeAdListener;

/**
 * The two constructor arguments are read differently per interface. onNativeAdLoaded treats them
 * as a WebBrowserHomeView and an Activity. onResult treats them as ca_2 and PurchasesCallback, and
 * invoke as EventTime and Exception.
 */
public final class NativeAdLoadedListener implements BillingResultListener, ListenerSet.Event, AdsManager.NativeAdLoadedListener {
    public final Object view;
    public final Object activity;

    public NativeAdLoadedListener(Object view, Object activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded() {
        WebBrowserHomeView homeView = (WebBrowserHomeView) this.view;
        Activity activity = (Activity) this.activity;
        Logger2 logger2 = WebBrowserHomeView.LOG;
        homeView.getClass();
        // Nothing is shown if the activity is missing or finishing, or if the home view lacks room
        // for the ad.
        if (activity == null || activity.isFinishing() || !homeView.hasEnoughHeightForAd()) {
            return;
        }
        AdsManager.NativeAdPresenter nativeAdPresenter = homeView.bannerAd;
        // Without a presenter in bannerAd the loaded ad is not shown.
        if (nativeAdPresenter != null) {
            nativeAdPresenter.show(homeView.adContainer,
                    new NativeAdViewConfig(R.layout.view_ads_native_4, R.id.v_mediaViewContainer, R.id.iv_icon,
                            R.id.tv_title, R.id.tv_body, R.id.v_options, R.id.btn_cta), "N_ObleBexHome",
                    new HomeAdListener(homeView));
        }
    }

    @Override
    public void onResult(BillingResult billingResult, List purchases) {
        ca_2.b((ca_2) view, (PurchasesCallback) activity, billingResult, purchases);
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) view, (Exception) activity, (AnalyticsListener) obj);
    }
}
