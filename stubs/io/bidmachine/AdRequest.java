// Stand-in for the BidMachine SDK's ad request: no request is ever built, so its lazy values are empty.
package io.bidmachine;

public class AdRequest {
    public static Object e() {
        return null;
    }
}
