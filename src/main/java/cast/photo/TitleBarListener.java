/*
 * Connects the title bar's two callbacks to the fragment's playback: a resumes playback if it was
 * paused, and b pauses it.
 */
package cast.photo;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarListener implements TitleBar.h_2 {

  public final BaseCastViewFragment fragment;

  public TitleBarListener(BaseCastViewFragment baseCastViewFragment) {
    this.fragment = baseCastViewFragment;
  }

  @Override
  public final void a() {
    this.fragment.resumePlaybackIfPaused();
  }

  @Override
  public final void b() {
    this.fragment.pausePlayback();
  }
}
