// Stand-in for the BidMachine rendering SDK: an ad never renders, so nothing reaches it.
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.model.PrivacySheetParams;

public final class AdView {
    /** Shows the privacy sheet over the ad: no ad is ever rendered, so there is nothing to show it on. */
    public static void w(AdView view, PrivacySheetParams params, AdViewListener listener) {
    }
}
