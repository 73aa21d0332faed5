/*
 * Sends a click to one of two player actions according to the stored kind, casting the stored
 * target to the type that action needs.
 */
package app.ui.handlers;

import android.view.View;

import com.welvelix.thvideoplayer.activity.PlaylistPopupView;

import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

/**
 * Kind 0 dismisses a PlaylistPopupView. Any other kind expects a VideoPlayerActivity.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PlaylistPopupView) this.target).dismiss();
                return;
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // Seeking to 0 ms and then setting play-when-ready restarts the video from the
                // beginning, whether it was paused or had ended.
                videoPlayerActivity.player.seekTo(0L);
                videoPlayerActivity.player.setPlayWhenReady(true);
                return;
        }
    }
}
