/*
 * Answers playlist popup callbacks for a VideoPlayerPresenter. Dismissing the popup clears the
 * presenter's reference and returns it to fullscreen. The mode button records an analytics event
 * and asks the playback controls to show progress. Choosing an entry passes its index to the
 * controls, closes the popup and restores fullscreen.
 */
package app.cast.control;


import analytics.AnalyticsTracker;
import analytics.EventParams;

import com.welvelix.thvideoplayer.activity.PlaylistPopupView;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;

public final class PlayerControlListener implements PlaylistPopupView.PlaylistPopupCallback {
  public final VideoPlayerPresenter player;

  public PlayerControlListener(VideoPlayerPresenter videoPlayerPresenter) {
    this.player = videoPlayerPresenter;
  }

  //PlaylistPopupCallback 接口实现
  @Override
  public final void onPlaylistDismiss() {
    this.player.playlistView = null;
    this.player.setFullscreen(true);
  }

  @Override
  public final void onModeClick() {
    VideoPlayerPresenter videoPlayerPresenter = this.player;
    // The analytics event is recorded only when playback controls are attached, so clicks with
    // none set leave no trace.
    if (videoPlayerPresenter.playerListener != null) {
      AnalyticsTracker.getInstance().trackEvent("click_play_order", EventParams.of("source", "playlist"));
      videoPlayerPresenter.playerListener.showProgress();
    }
  }

  @Override
  public final void onItemSelected(int index) {
    VideoPlayerPresenter videoPlayerPresenter = this.player;
    VideoPlayerView.PlaybackControls playbackControls = videoPlayerPresenter.playerListener;
    if (playbackControls != null) {
      playbackControls.setSpeedIndex(index);
    }
    PlaylistPopupView playlistPopupView = videoPlayerPresenter.playlistView;
    if (playlistPopupView != null) {
      playlistPopupView.dismiss();
    }
    videoPlayerPresenter.setFullscreen(true);
  }
}
