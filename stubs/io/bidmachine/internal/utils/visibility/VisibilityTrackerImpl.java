// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.internal.utils.visibility;

public class VisibilityTrackerImpl {
    public static Object i(String tag) {
        return null;
    }
}
