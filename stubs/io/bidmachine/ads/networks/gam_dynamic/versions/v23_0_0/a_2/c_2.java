// Stand-in for the BidMachine SDK (its GAM network): no ad ever loads, so these are never reached.
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2;

import com.google.android.gms.ads.AdValue;

public class c_2 {
    public static void a(c_2 ad, AdValue adValue) {
    }
}
