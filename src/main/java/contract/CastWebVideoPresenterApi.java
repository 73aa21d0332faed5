package contract;

import app.base.presenter.PresenterLifecycle;

/**
 * What the web video casting screen asks of its presenter; each command goes to the TV's page.
 */
public interface CastWebVideoPresenterApi extends PresenterLifecycle {
    void registerPlayerListener();
    void seekTo(int sliderProgress);
    void loadUrl(String url, int type);
    void loadMedia();
    void requestPause();
    void startPositionTimer();
    void requestSeekBack();
    void requestPlay();
    void requestStop();
    void requestVolume();
    void getDuration();
    void cancelPositionTimer();
    void requestNext();
    void requestPrevious();
    void requestReload();
}
