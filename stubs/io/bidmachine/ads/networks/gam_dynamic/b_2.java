// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.NetworkAdUnit;

public class b_2 {
    public static Object d(b_2 network, InternalAd ad) {
        return null;
    }

    public static Object e(b_2 network, NetworkAdUnit adUnit, InternalAd ad) {
        return null;
    }
}
