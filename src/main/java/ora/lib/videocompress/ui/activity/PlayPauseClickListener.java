/*
 * Toggles play and pause on the player activity's ExoPlayer. After playback has ended, a tap
 * starts again from the beginning.
 */
package ora.lib.videocompress.ui.activity;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;


    public PlayPauseClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // State 4 is Player.STATE_ENDED; seeking to 0 first lets the toggled play-when-ready
        // restart the video instead of staying at the end.
        if (activity.player.getPlaybackState() == 4) {
            activity.player.seekTo(0L);
        }
        activity.player.setPlayWhenReady(!activity.player.getPlayWhenReady());
    }
}
