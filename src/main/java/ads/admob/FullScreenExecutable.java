/*
 * Stores a full-screen ad and its privacy sheet parameters as plain objects until execute supplies
 * the listener that goes with them.
 */
package ads.admob;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAdListener;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.Executable;

public final class FullScreenExecutable implements Executable {
    public final Object ad;
    public final Object privacySheetParams;

    public FullScreenExecutable(Object fullScreenAd, Object privacySheetParams) {
        this.ad = fullScreenAd;
        this.privacySheetParams = privacySheetParams;
    }

    @Override
    public void execute(Object obj) {
        // The casts throw ClassCastException unless the stored objects and the argument really are
        // a FullScreenAd, PrivacySheetParams and FullScreenAdListener.
        FullScreenAd.m((FullScreenAd) this.ad, (PrivacySheetParams) this.privacySheetParams, (FullScreenAdListener) obj);
    }
}
