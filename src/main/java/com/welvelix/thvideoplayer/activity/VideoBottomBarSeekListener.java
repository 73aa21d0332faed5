/*
 * Turns SeekBar events into millisecond positions for the bottom bar's ActionListener. Each
 * callback scales progress by 0.01 times bottomBar.duration, which treats progress as a percentage
 * of the duration. The listener is read fresh from bottomBar.callback on every event, and a null
 * callback makes the event a no-op.
 */
package com.welvelix.thvideoplayer.activity;

import android.widget.SeekBar;

public final class VideoBottomBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoBottomBarView bottomBar;

    public VideoBottomBarSeekListener(VideoBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded; progress set by code does not trigger a seek.
        if (fromUser) {
            VideoBottomBarView.ActionListener listener = bottomBar.callback;
            if (listener != null) {
                // For example, progress 25 with a duration of 200000 gives (int)(25 * 0.01 *
                // 200000) = 50000 ms; the cast truncates any fraction.
                int targetMs = (int) (progress * 0.01 * bottomBar.duration);
                listener.onSeekBarProgress(targetMs);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoBottomBarView.ActionListener listener = bottomBar.callback;
        if (listener != null) {
            // Start and end of a touch report the bar's current progress with the same scaling as
            // onProgressChanged.
            int targetMs = (int) (seekBar.getProgress() * 0.01 * bottomBar.duration);
            listener.onSeekStart(targetMs);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VideoBottomBarView.ActionListener listener = bottomBar.callback;
        if (listener != null) {
            int targetMs = (int) (seekBar.getProgress() * 0.01 * bottomBar.duration);
            listener.onSeekEnd(targetMs);
        }
    }
}
