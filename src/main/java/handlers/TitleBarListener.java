package handlers;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

/**
 * Ties the player's title bar events to playback: a resumes playback if paused, b pauses it (as
 * cast.photo.TitleBarListener does for the cast player).
 */
public final class TitleBarListener implements TitleBar.h_2 {

    public final VideoViewFragment fragment;

    public TitleBarListener(VideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.resumePlaybackIfPaused();
    }

    @Override
    public final void b() {
        fragment.pauseLocalPlayback();
    }
}
