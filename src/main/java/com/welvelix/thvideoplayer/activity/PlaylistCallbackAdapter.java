/*
 * Passes the playlist popup's callbacks to the owning PlayerControlPresenter. A mode click is
 * tracked and then handed to the presenter's playback controller. An item pick is sent to that
 * controller, the popup is dismissed, and a dismissal clears the presenter's popup reference and
 * calls setFullscreen(true).
 */
package com.welvelix.thvideoplayer.activity;

import analytics.AnalyticsTracker;
import analytics.EventParams;


public final class PlaylistCallbackAdapter implements PlaylistPopupView.PlaylistPopupCallback {

    public final PlayerControlPresenter owner;

    public PlaylistCallbackAdapter(PlayerControlPresenter owner) {
        this.owner = owner;
    }
    @Override
    public void onModeClick() {
        if (this.owner.playbackController != null) {
            PlayerControlPresenter p = this.owner;
            AnalyticsTracker.getInstance().trackEvent("click_play_order", EventParams.of("source", "playlist"));
            // In VideoPlayManagerImpl's controls, showProgress moves the repeat mode on to its
            // next value.
            p.playbackController.showProgress();
        }
    }
    @Override
    public void onPlaylistDismiss() {
        // Clearing the reference lets a later item pick skip dismissing a popup that is already
        // gone.
        this.owner.playlistView = null;
        boolean showDetection = true;
        this.owner.setFullscreen(showDetection);
    }
    @Override
    public void onItemSelected(int index) {
        VideoPlayerView.PlaybackControls callback = this.owner.playbackController;
        if (callback != null) {
            // The index is a playlist position. VideoPlayManagerImpl's setSpeedIndex moves the
            // queue to that position and plays it.
            callback.setSpeedIndex(index);
        }
        PlaylistPopupView view = this.owner.playlistView;
        if (view != null) {
            view.dismiss();
        }
        boolean showDetection = true;
        this.owner.setFullscreen(showDetection);
    }
}
