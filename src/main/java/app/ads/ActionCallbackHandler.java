/*
 * Acts as a shared callback adapter around one untyped target, which each interface method casts
 * to the type it needs: the browser activity for the default-browser result, the interstitial
 * listener for a retry, and the SelmeMex activity for a loaded native ad. Only the method matching
 * the target's real type may be invoked on an instance; any other fails with a ClassCastException
 * at its cast.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads5.AdRetryHelper;
import ads.NativeAdLayouts;
import analytics.AnalyticsTracker;
import app.interstitial.AppEnabledSettings;
import app.core3.Logger2;
import app.selmemex.NativeAdShowCallback;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

public final class ActionCallbackHandler implements AdRetryHelper.RetryCallback, ActivityResultCallback, AdsManager.NativeAdLoadedListener {
    /**
     * Held as Object so one class can serve three interfaces, so each instance must be built with
     * the object its caller's method will cast to.
     */
    public final Object target;

    public ActionCallbackHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger2 logger = BrowserMainActivity.LOG;
        // Only the result code and data are logged; the success event below depends on re-reading
        // the default-browser state, so it fires whenever the app is default on return, whatever
        // code came back.
        BrowserMainActivity.LOG.debug("Set as default browser, activity result:" + activityResult.getResultCode() + ", data:" + activityResult.getData());
        Context context = browserMainActivity;
        if (AppEnabledSettings.isDefaultBrowser(context)) {
            AnalyticsTracker.getInstance().trackEvent("set_default_browser_success", null);
        }
    }

    // BidMachine's app builder (execute) and the player's cue event (invoke) were SDK internals
    // that no app code builds this class for; they are gone.

    @Override
    public final void onRetry() {
        ((InterstitialLoadListener) this.target).owner.loadAd();
    }

    @Override
    public final void onNativeAdLoaded() {
        SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) this.target;
        Logger2 logger = SelmeMexMainActivity.log;
        // A finishing activity is skipped so the ad is not attached to a view tree being torn
        // down.
        if (!selmeMexMainActivity.isFinishing()) {
            ViewGroup viewGroup = (ViewGroup) selmeMexMainActivity.findViewById(R.id.ll_ad_container);
            // -1 is opaque white (0xFFFFFFFF).
            viewGroup.setBackgroundColor(-1);
            viewGroup.setVisibility(View.VISIBLE);
            // The placeholder is hidden in the same step the container is shown, so only one of
            // them is visible.
            selmeMexMainActivity.nativeAdPlaceholder.setVisibility(View.GONE);
            selmeMexMainActivity.nativeAd.show(viewGroup, NativeAdLayouts.defaultLayout(), "N_SelmeMex", new NativeAdShowCallback());
        }
    }
}
