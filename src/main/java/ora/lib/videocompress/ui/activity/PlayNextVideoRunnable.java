/*
 * Moves compression on to the next queued video, or shows the result page when none is left.
 */
package ora.lib.videocompress.ui.activity;

import ora.lib.videocompress.model.VideoInfo;

public final class PlayNextVideoRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final int index;

    public PlayNextVideoRunnable(VideoCompressingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Nothing happens if the activity is already finishing.
        if (!activity.isFinishing()) {
            int nextIndex = index + 1;
            // index is the video just handled; with index 2 and three videos, nextIndex 3 >= 3, so
            // the result page is shown.
            if (nextIndex >= activity.videoList.size()) {
                activity.showResultPage();
            } else {
                VideoInfo nextVideo = activity.videoList.get(nextIndex);
                // Compresses the next video at the activity's current compressLevel.
                activity.presenterDelegate.getPresenter().compressVideo(nextVideo,activity.compressLevel);
            }
        }
    }
}
