// Stand-in for a BidMachine rendering internal: no ad ever shows, so its privacy sheet never opens.
package io.bidmachine.ads.networks.adaptiverendering;

import android.content.Context;

import io.bidmachine.rendering.model.PrivacySheetParams;

public final class d_2 {
    public static void a(PrivacySheetParams params, Context context) {
    }
}
