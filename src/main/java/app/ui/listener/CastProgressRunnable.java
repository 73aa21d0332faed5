/*
 * Applies one playback progress report to the cast video screen. The reported time is scaled by
 * 1000 and turned into a percent against the activity's playPosition by VideoUtils.getPercent.
 * That percent goes to the seek bar, and the unscaled time is shown, formatted, in the
 * current-time view.
 */
package app.ui.listener;

import app.cast.control.WebMediaController;
import app.player.VideoUtils;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

public final class CastProgressRunnable implements Runnable {
    public final float progress;
    public final CastWebVideoActivity activity;

    public CastProgressRunnable(CastWebVideoActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        float progress = this.progress;
        // The cast to long truncates: for example, 12.3456 becomes 12345, and anything past three
        // decimal places is dropped.
        long normalized = (long)(progress * 1000.0F);
        CastWebVideoActivity activity = this.activity;
        int percent = VideoUtils.getPercent(normalized, activity.playPosition);
        String message = androidx.activity.b_2.a(" playProgress: ", percent);
        CastWebVideoActivity.LOG.log(message);
        activity.seekBar.setProgress(percent);
        activity.currentTimeView.setText(WebMediaController.formatTime(progress));
    }
}
