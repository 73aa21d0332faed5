/*
 * Decides whether to show an interstitial ad before the task result, using the remote flag
 * "ShowInterstitialAdBeforeTaskResult" in "app", which defaults to true. Each path ends in a
 * ResultConsumer for the same activity and replace flag. With the flag off, the consumer is called
 * directly with false. With it on, the consumer is wrapped in a VideoCompressingAdCallback, which
 * is handed to the interstitial presenter or, if none is available, has a() called at once.
 */
package ora.lib.videocompress.ui.activity;

import app.remoteconfig.RemoteConfigManager2;
import com.velvotra.core.AdsManager;

public final class ShowInterstitialRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final boolean replace;

    public ShowInterstitialRunnable(VideoCompressingActivity activity, boolean replace) {
        this.activity = activity;
        this.replace = replace;
    }

    @Override
    public final void run() {
        int defaultInt = VideoCompressingActivity.DEFAULT_INT;
        VideoCompressingActivity videoCompressingActivity = this.activity;
        // Nothing happens once the activity is finishing, so no result screen is built for a
        // closing activity.
        if (!videoCompressingActivity.isFinishing()) {
            ResultConsumer consumer = new ResultConsumer(videoCompressingActivity, this.replace);
            String LOGIC_FILE_NAME = "app";
            String KEY_AD_CONFIG_ENABLED = "ShowInterstitialAdBeforeTaskResult";
            if (RemoteConfigManager2.getInstance().getBoolean(LOGIC_FILE_NAME, KEY_AD_CONFIG_ENABLED, true)) {
                AdsManager ads = AdsManager.getInstance();
                VideoCompressingAdCallback callback =
                        new VideoCompressingAdCallback(videoCompressingActivity, consumer);
                // An ad is shown only when both the ads provider and the interstitial presenter
                // are non-null.
                if (ads.adsProvider != null) {
                    AdsManager.InterstitialAd2 interstitialAd = ads.interstitialPresenter;
                    if (interstitialAd != null) {
                        interstitialAd.show(videoCompressingActivity, "I_TR_VideoCompress", callback);
                        // The return skips the direct callback.a(), so the rest of the flow is
                        // left to the presenter's call on the callback.
                        return;
                    }
                }
                // The ad can't be shown, so the callback is run directly
                callback.a();
            } else {
                consumer.accept(Boolean.FALSE);
            }
        }
    }
}
