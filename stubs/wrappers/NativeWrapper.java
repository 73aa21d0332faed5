// Stand-in for the InMobi AdMob mediation adapter: holds one InMobi native ad; no ad ever loads.
package wrappers;

import com.inmobi.ads.InMobiNative;

public class NativeWrapper {
    public final InMobiNative nativeAd;

    public NativeWrapper(InMobiNative nativeAd) {
        this.nativeAd = nativeAd;
    }
}
