// Stand-in for the Moloco AdMob mediation adapter's native ad: no ad ever loads.
package app.ads3;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

// Holds what AdMob handed over for one native load and passes the Moloco failure back to it.
public class MolocoNativeAd implements AdLoad.Listener {
    public final MediationAdLoadCallback mediationAdLoadCallback;
    public final String bidResponse;
    public NativeAd nativeAd;

    public MolocoNativeAd(MediationAdLoadCallback mediationAdLoadCallback, String bidResponse) {
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.bidResponse = bidResponse;
    }

    @Override
    public void onAdLoadFailed(MolocoAdError error) {
        mediationAdLoadCallback.onFailure(new AdError(error.errorCode, error.description, "com.moloco.sdk"));
    }
}
