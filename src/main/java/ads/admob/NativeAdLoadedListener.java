package ads.admob;

import android.app.Activity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;



import ora.lib.oblebex.ui.view.WebBrowserHomeView;

import adsupport.NativeAdViewConfig;
import app.ui8.HomeAdListener;

/**
 * onNativeAdLoaded treats the two constructor arguments as a WebBrowserHomeView and an Activity.
 */
public final class NativeAdLoadedListener implements AdsManager.NativeAdLoadedListener {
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

    // onResult (a billing SDK's purchases callback) and invoke (media3 analytics event) were SDK internals
    // that no app code creates; only the home native ad uses this class.
}
