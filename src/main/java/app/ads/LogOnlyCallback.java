package app.ads;

import app.browser.web.BrowserFragment;
import app.core3.Logger2;
import app.interstitial.InterstitialAds;

/**
 * Interstitial show callback with no state that ignores the shown event.
 */
public final class LogOnlyCallback implements InterstitialAds.InterstitialCallback {
    public LogOnlyCallback() {
    }

    @Override
    public final void onShowed() {
        // Only reads the browser logger; nothing is logged
        Logger2 logger = BrowserFragment.logger;
    }
}
