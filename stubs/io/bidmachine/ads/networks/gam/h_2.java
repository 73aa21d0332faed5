// Stand-in for a BidMachine GAM adapter internal: no GAM ad unit ever loads, so there is nothing to hand back.
package io.bidmachine.ads.networks.gam;

import io.bidmachine.NetworkAdUnit;

public final class h_2 {
    public static Object a(NetworkAdUnit adUnit) {
        return null;
    }
}
