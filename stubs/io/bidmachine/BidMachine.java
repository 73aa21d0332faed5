// Stand-in for the BidMachine SDK: it is never initialised, so no ad ever loads.
package io.bidmachine;

public final class BidMachine {
    private BidMachine() {
    }

    // Builds the SDK's lazy value for a key; with no SDK there is none.
    public static Object a(String key, boolean flag) {
        return null;
    }
}
