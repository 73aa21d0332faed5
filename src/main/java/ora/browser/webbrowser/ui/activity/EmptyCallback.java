/*
 * An interstitial callback whose onShowed does nothing, for callers that ignore the outcome.
 */
package ora.browser.webbrowser.ui.activity;

import app.interstitial.InterstitialAds;

public final class EmptyCallback implements InterstitialAds.InterstitialCallback {

    @Override
    public final void onShowed() {
    }
}
