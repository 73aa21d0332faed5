package app.player;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * A view that plays one video: TextureVideoView (ExoPlayer) or MediaPlayerVideoView (the platform
 * MediaPlayer). VideoViewPlayer drives either through this.
 */
public interface VideoView {

    View getView();

    void setVideoUri(Uri uri, HashMap headers, List cookies);

    void setListener(PlayerCallback listener);

    void setOnlySound(boolean onlySound);

    void setPlaySpeed(float playSpeed);

    void play();

    void pause();

    void seekTo(long millis);

    void release();

    boolean isPlaying();

    boolean isBuffering();

    long getDuration();

    long getPosition();

    int getBufferPercent();

    int getVideoWidth();

    int getVideoHeight();

    void show();

    void hide();

    Bitmap captureFrame();
}
