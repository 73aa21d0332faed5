// Stand-in for the BidMachine SDK's ad base: no BidMachine ad ever loads, so its callbacks never fire.
package io.bidmachine;

import io.bidmachine.utils.BMError;

public class BidMachineAd {
    public static final class d {
        public static void b(d listener, BMError error) {
        }

        public static void c(d listener) {
        }
    }
}
