// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.NetworkAdUnit;

public class l_2 {
    public static Object b(NetworkAdUnit adUnit) {
        return null;
    }
}
