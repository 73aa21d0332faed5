package listeners;

import android.net.Uri;
import android.view.View;

import analytics.AnalyticsTracker;
import app.player.MediaUriProvider;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

/** Title bar buttons, chosen by kind. Kind 1: the player's "open with": the current video goes to another app. */
public final class OpenWithClickListener implements TitleBar.ClickListener {
    public final Object target;
    public final int kind;

    public OpenWithClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                VideoViewFragment<?> fragment = (VideoViewFragment<?>) target;
                MediaUriProvider playlist = fragment.getPlaylist();
                int index = fragment.getCurrentIndex();
                Uri uri = playlist == null || !playlist.containsIndex(index) ? null : playlist.getUri(index);
                if (uri == null) {
                    return;
                }
                // The other app plays it; this player waits paused.
                fragment.pauseLocalPlayback();
                AnalyticsTracker.getInstance().trackEvent("click_open_with_other_player", null);
                fragment.openWithExternalPlayer(uri);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
