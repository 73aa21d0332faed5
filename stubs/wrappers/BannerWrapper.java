// Stand-in for the InMobi AdMob mediation adapter: holds one InMobi banner ad; no ad ever loads.
package wrappers;

import com.inmobi.ads.InMobiBanner;

public class BannerWrapper {
    public final InMobiBanner banner;

    public BannerWrapper(InMobiBanner banner) {
        this.banner = banner;
    }
}
