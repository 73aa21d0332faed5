/*
 * Posts a ShowInterstitialRunnable for the activity to its handler, so it runs 500 ms after this
 * runnable runs, and passes withAd on to it.
 */
package ora.lib.videocompress.ui.activity;

public final class DelayedStartRunnable implements Runnable {
    public final VideoCompressingActivity activity;

    public final boolean withAd;

    public DelayedStartRunnable(VideoCompressingActivity activity, boolean withAd) {
        this.activity = activity;
        this.withAd = withAd;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(new ShowInterstitialRunnable(activity, withAd), 500);
    }
}
