package contract;

import mvpview.BaseView;

/**
 * The web video casting screen, as its presenter drives it from the TV page's reports.
 */
public interface CastWebVideoView extends BaseView {
    // Seconds, as the page reports them.
    void onDurationChanged(float duration);
    void onProgressChanged(float progress);
    void onPlayingChanged(boolean playing);
    void onPlayStarted();
    void onPlayStopped();
    void onMediaCompleted();
    void finish();
}
