package app.selmemex;

import com.velvotra.core.AdsManager;

import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

/** The game box's native ad: its container was shown before the ad was asked for; this logs the show. */
public final class NativeAdShowCallback implements AdsManager.AdShowListener {
    @Override
    public void onAdShowed() {
        SelmeMexMainActivity.log.debug("N_SelmeMex native ad showed");
    }
}
