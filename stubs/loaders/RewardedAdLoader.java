// Stand-in for the InMobi AdMob mediation adapter's rewarded ad: no ad ever loads (the InMobi SDK never initialises).
package loaders;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.ads.mediation.inmobi.a_2;

import wrappers.AdFactory;
import wrappers.InterstitialWrapper;

public abstract class RewardedAdLoader {
    public final MediationRewardedAdConfiguration adConfiguration;

    public RewardedAdLoader(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback mediationAdLoadCallback, a_2 inMobiInitializer, AdFactory adFactory) {
        this.adConfiguration = adConfiguration;
    }

    // Sets the request up on the wrapped InMobi ad and starts its load.
    public abstract void loadAd(InterstitialWrapper holder);
}
