// Stand-in for the BidMachine SDK (its GAM network): no ad ever loads, so these are never reached.
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class b_2 {
    public static void a(b_2 listener, RewardedAd ad) {
    }
}
