/*
 * Shows a loaded interstitial on behalf of the mediation layer and reports its full screen events
 * back. GamInterstitialAdLoadCallback fills interstitialAd and callback on a successful load, so
 * showAd relies on a load having completed first. showAd rejects a context that is not an Activity
 * with error code 201. Otherwise it installs a fresh content callback that forwards each event to
 * the mediation callback, then shows the ad on that Activity.
 */
package gam.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import ads.AdErrors;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public final class GamInterstitialAd implements MediationInterstitialAd {
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    /**
     * Null until the load succeeds; every forwarding method checks it, so events that arrive
     * earlier are dropped.
     */
    public MediationInterstitialAdCallback callback;
    /**
     * showAd dereferences this, so it must not be called before a successful load has set it.
     */
    public InterstitialAd interstitialAd;

    public GamInterstitialAd(
            @NonNull MediationInterstitialAdConfiguration configuration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> adLoadCallback
    ) {
        this.loadCallback = adLoadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {
        final boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            // The failure is reported through the mediation callback rather than thrown, and
            // nothing is shown; if no callback is set yet, the failure goes unreported.
            var adError = AdErrors.createAdError(201, "Context must be activity when show interstitial ad");
            var callback = this.callback;
            if (callback != null) {
                callback.onAdFailedToShow(adError);
            }
            return;
        }

        // Forwards the full screen events of the loaded ad to the mediation callback.
        var fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public final void onAdClicked() {
                Log.d("$GamInterstitialAd", "onAdClicked");
                var callback = GamInterstitialAd.this.callback;
                if (callback != null) {
                    callback.reportAdClicked();
                }
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                Log.d("$GamInterstitialAd", "onAdDismissedFullScreenContent");
                var callback = GamInterstitialAd.this.callback;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e("$GamInterstitialAd", "onAdFailedToShowFullScreenContent " + adError);
                var callback = GamInterstitialAd.this.callback;
                if (callback != null) {
                    callback.onAdFailedToShow(adError);
                }
            }

            @Override
            public final void onAdImpression() {
                Log.d("$GamInterstitialAd", "onAdImpression");
                var callback = GamInterstitialAd.this.callback;
                if (callback != null) {
                    callback.reportAdImpression();
                }
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                Log.d("$GamInterstitialAd", "onAdShowedFullScreenContent");
                var callback = GamInterstitialAd.this.callback;
                if (callback != null) {
                    callback.onAdOpened();
                }
            }
        };

        // The callback is set before show so that the opening and impression events of this
        // showing are not missed. Each call to showAd replaces the callback from the previous
        // call.
        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
        interstitialAd.show((Activity) context);
    }
}
