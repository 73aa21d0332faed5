// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.ads.networks.mraid;

import android.content.Context;

import io.bidmachine.rendering.model.PrivacySheetParams;

public final class MraidUtils {
    // No ad is ever shown, so there is no privacy sheet to open.
    public static void showPrivacySheet(PrivacySheetParams params, Context context) {
    }
}
