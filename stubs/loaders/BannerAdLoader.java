// Stand-in for the InMobi AdMob mediation adapter's banner ad: no ad ever loads (the InMobi SDK never initialises).
package loaders;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.ads.mediation.inmobi.a_2;

import wrappers.AdFactory;
import wrappers.BannerWrapper;

public abstract class BannerAdLoader {
    public final MediationBannerAdConfiguration adConfiguration;

    public BannerAdLoader(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback mediationAdLoadCallback, a_2 inMobiInitializer, AdFactory adFactory) {
        this.adConfiguration = adConfiguration;
    }

    // Sets the request up on the wrapped InMobi ad and starts its load.
    public abstract void loadAd(BannerWrapper holder);
}
