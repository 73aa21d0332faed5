/*
 * Positive-button handler that leaves the compressing screen. A true result finishes with
 * RESULT_OK at once. Otherwise the remote config flag, which defaults to true, decides whether the
 * "I_TR_VideoCompress" interstitial goes through VideoCompressingAdCallback. The activity then
 * finishes with RESULT_OK in every branch.
 */
package ora.lib.videocompress.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import app.remoteconfig.RemoteConfigManager2;
import com.velvotra.core.AdsManager;

public final class ShowAdAndFinishClickListener implements DialogInterface.OnClickListener {
    public final VideoCompressingActivity activity;
    public final Boolean result;

    public ShowAdAndFinishClickListener(VideoCompressingActivity activity, Boolean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // result is unboxed here, so it is expected to be non-null.
        if (result) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // The consumer does nothing; when the flag is off, accept(false) is a no-op and the
            // flow goes straight to finishing.
            NoOpBooleanConsumer resultConsumer = new NoOpBooleanConsumer();
            if (RemoteConfigManager2.getInstance().getBoolean("app","ShowInterstitialAdBeforeTaskResult",true)) {
                AdsManager ads = AdsManager.getInstance();
                VideoCompressingAdCallback adCallback = new VideoCompressingAdCallback(activity, resultConsumer);
                // If the ads provider or the interstitial presenter is null, adCallback.a() is called
                // directly instead of showing an ad.
                if (ads.adsProvider != null) {
                    AdsManager.InterstitialAd2 interstitialAds = ads.interstitialPresenter;
                    if (interstitialAds != null) {
                        interstitialAds.show(activity, "I_TR_VideoCompress", adCallback);
                    } else {
                        adCallback.a();
                    }
                } else {
                    adCallback.a();
                }
            } else {
                resultConsumer.accept(false);
            }

            // Reached in each non-true branch right after the ad call returns, so the activity
            // finishes whether or not an ad was shown.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
