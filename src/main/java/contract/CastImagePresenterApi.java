package contract;

import app.base.presenter.PresenterLifecycle;
import imagecast.CastImageController;
import java.io.File;
import java.util.ArrayList;
import mvpview.BaseView;

/**
 * What the image casting screen asks of its presenter.
 */
public interface CastImagePresenterApi extends PresenterLifecycle {
    void setVolume(int sliderProgress, int total);
    boolean showControls();
    void setPosition(int index);
    void setListener(CastImageController listener);
    void showDeviceChooser();
    void showLocalImage(File file, int index);
    void seekTo(int seconds);
    void setItems(ArrayList items);
    void putSize(int index, int height);
    void startPlayback(ArrayList items);
    void pause();
    void resume();
    void release();
    boolean isPlaying();
    int getPosition();
}
