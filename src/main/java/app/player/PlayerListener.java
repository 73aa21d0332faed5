/*
 * Contracts between the video player controller and its parts. PlayerListener receives state,
 * completion, error, progress, source, duration and volume events. RemotePlayerControl is the
 * asynchronous surface a player backend exposes: most results arrive through BoolCallback or
 * ResultCallback2 rather than return values. ManagerCallback covers playback hooks plus per-index
 * progress saving, and ResumeMarker is an empty marker type.
 */
package app.player;

import android.annotation.SuppressLint;
import android.net.Uri;


/**
 * The type parameter bounds the manager callback type, but no method declared here uses it.
 */
public interface PlayerListener<VIDEO_MANAGER_CALLBACK extends PlayerListener.ManagerCallback> {


    void onStateChanged(PlayState state, boolean fromUserAction);

    void onCompleted();

    void onError(String error);

    void onProgress(Long progress);

    void onSourceChanged(SourceType playMode, String source);

    void onDurationChanged(Long milliseconds);

    void onVolumeChanged(Integer percentage);

    interface BoolCallback {
        /**
         * Receives true when the operation succeeded; PauseResultHandler and ResumeResultHandler
         * branch on it.
         */
        void onResult(boolean value);
    }

    interface RemotePlayerControl {
        boolean isSupported();

        void release2(BoolCallback listener);

        /**
         * RemotePlayerPresenter answers with whether a cast device is set; PauseResultHandler
         * queues a retry only when this is false.
         */
        boolean isConnected();

        // Position in ms.
        void getCurrentPosition(ResultCallback2<Long> callback);

        void setProgress(long progress);

        void reset();

        void pause3(BoolCallback callback);

        void play2(Uri uri, String filePath, int index, boolean focus, float startFrom, BoolCallback callback);

        void seekTo2(long time, BoolCallback callback);

        // Buffered part in ms.
        void setVolume(ResultCallback2<Integer> callback);

        void show();

        void hide();

        void stop();

        @SuppressLint("ObsoleteSdkInt")
        void setPlaySpeed(float mSped);

        // Duration in ms.
        void setMediaInfo(ResultCallback2<Long> mediaInfo);

        void resume(BoolCallback callback);

        void queryStatus(ResultCallback2<PlayState> callback);
    }

    interface ManagerCallback {

        void onProgressChanged(long progress);

        void onPrepared();

        boolean isPlaying();

        void setPlayMode(RepeatMode mode);

        void start2();

        void onSizeChanged(int videoWidth, int videoHeight);

        void setIndex(int mPlayIndex);

        void setLooping(boolean b);

        void setVolumeLevel(int vol);

        void finish();

        void onStop();

        /**
         * Keyed by playlist index; ProgressStore maps the index to a file path and stores the
         * position as an int, and getSavedProgress returns 0 when nothing is stored.
         */
        void saveProgress(int index, long progress);

        int getSavedProgress(int index);

        void onError(int what, int extra);
    }

    interface ResultCallback2<T> {
        /**
         * success tells whether object holds a real value; RemotePlayerPresenter.setVolume reports
         * 0 with false.
         */
        void onResult(T object, boolean success);
    }

    /**
     * Has no methods; RemotePlayerPresenter casts its field of this type to
     * PlayerController.PlayerStateListener to reach the controller.
     */
    interface ResumeMarker {
    }


}
