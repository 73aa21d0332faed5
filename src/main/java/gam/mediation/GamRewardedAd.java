/*
 * Shows a loaded rewarded ad on behalf of the mediation layer and reports its full screen events
 * back. GamRewardedAdLoadCallback fills rewardedAd and callback on a successful load, so showAd
 * depends on that load having finished. A context that is not an Activity yields error code 201 on
 * the mediation callback, and nothing is shown. Otherwise a fresh content callback that forwards
 * each event is installed, and the ad is shown along with an xb_2 built from this object.
 */
package gam.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import ads.AdErrors;

import com.applovin.impl.xb_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class GamRewardedAd implements MediationRewardedAd {
    public final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    /**
     * Null until the load succeeds; each forwarding method checks it, so events that arrive
     * earlier are lost.
     */
    public MediationRewardedAdCallback callback;
    /**
     * Must be set by a successful load before showAd runs, since showAd uses it without a check.
     */
    public RewardedAd rewardedAd;

    public GamRewardedAd(
            @NonNull MediationRewardedAdConfiguration configuration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback
    ) {
        this.loadCallback = adLoadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {
        final boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            // The failure is reported through the callback instead of thrown; if no callback is
            // set yet, the failure is silent and nothing is shown.
            var adError = AdErrors.createAdError(201, "Context must be activity when show rewarded ad");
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
                Log.d("$GamRewardedAd", "onAdClicked ");
                var callback = GamRewardedAd.this.callback;
                if (callback != null) {
                    callback.reportAdClicked();
                }
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                Log.d("$GamRewardedAd", "onAdDismissedFullScreenContent ");
                var callback = GamRewardedAd.this.callback;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e("$GamRewardedAd", "onAdShowedFullScreenContent, " + adError);
                var callback = GamRewardedAd.this.callback;
                if (callback != null) {
                    callback.onAdFailedToShow(adError);
                }
            }

            @Override
            public final void onAdImpression() {
                Log.d("$GamRewardedAd", "onAdImpression");
                var callback = GamRewardedAd.this.callback;
                if (callback != null) {
                    callback.reportAdImpression();
                }
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                Log.d("$GamRewardedAd", "onAdShowedFullScreenContent ");
                var callback = GamRewardedAd.this.callback;
                if (callback != null) {
                    callback.onAdOpened();
                }
            }
        };

        // Installed before show so that no event of this showing is missed; a second call to
        // showAd replaces it with a new one.
        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
        rewardedAd.show((Activity) context, new xb_2(this));
    }
}
