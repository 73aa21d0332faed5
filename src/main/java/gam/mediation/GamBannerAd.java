/*
 * Holds the state of one mediated banner: the load callback supplied at creation, and the event
 * callback that BannerAdListener stores after a successful load. getView hands the mediation layer
 * whatever AdView is in adView. The configuration argument is accepted but not kept.
 */
package gam.mediation;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class GamBannerAd implements MediationBannerAd {
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    public MediationBannerAdCallback callback;

    public AdView adView;

    public GamBannerAd(
            @NonNull MediationBannerAdConfiguration configuration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback
    ) {
        this.loadCallback = adLoadCallback;
    }

    @NonNull
    @Override
    public final View getView() {
        return adView;
    }
}
