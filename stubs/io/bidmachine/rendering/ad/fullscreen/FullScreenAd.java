// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.model.PrivacySheetParams;

public class FullScreenAd {
    public static void i(FullScreenAd ad, Error error) {
    }

    public static void m(FullScreenAd ad, PrivacySheetParams params, FullScreenAdListener listener) {
    }
}
