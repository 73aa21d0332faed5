// Stand-in for the InMobi AdMob mediation adapter: holds one InMobi interstitial ad; no ad ever loads.
package wrappers;

import com.inmobi.ads.InMobiInterstitial;

public class InterstitialWrapper {
    public final InMobiInterstitial interstitial;

    public InterstitialWrapper(InMobiInterstitial interstitial) {
        this.interstitial = interstitial;
    }
}
