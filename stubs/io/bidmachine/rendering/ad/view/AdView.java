// Stand-in for the BidMachine rendering SDK: an ad never renders, so nothing reaches it.
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.model.Error;

public final class AdView {
    public static void o(AdView target) {
    }

    public static void v(AdView target, Error error) {
    }
}
