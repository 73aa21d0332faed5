/*
 * Declares the contracts for the video player screen: a view interface typed by its own nested
 * listener, plus three nested interfaces. PlaybackControls gathers control actions and state
 * queries. PlayerController drives playback and is linked to a PlaybackControls through
 * bindControls. PlayerListener adds completion, error, seek, prepare, thumbnail, volume and speed
 * calls to the base manager callback. Implementers supply all the behaviour.
 */
package com.welvelix.thvideoplayer.activity;

import android.graphics.Bitmap;

import castcore.CastDevice;
import model.DetectState;
import model.CastState;

import app.player.MediaUriProvider;
import app.player.PlayState;
import app.player.RepeatMode;
import app.player.SourceType;

import java.util.ArrayList;

public interface VideoPlayerView extends app.player.PlayerListener<VideoPlayerView.PlayerListener> {

    /**
     * Mixes commands such as seekTo, mute and toggleLock with queries such as hasNext,
     * getCurrentIndex and isLocked, so implementers must keep that state readable at any time.
     */
    public interface PlaybackControls {
        void enterPictureInPicture();

        void exitPictureInPicture();

        boolean hasNext();

        boolean hasPrevious();

        void hideControlsOverlay();

        void hidePlaylist();

        void hideSettings();

        void nextItem();

        /**
         * Here next and previous sit beside playNextItem, which is a separate entry point.
         */
        void previousItem();

        // The bottom bar's Next: the entry after this one in the play order.
        void playNextItem();

        MediaUriProvider getPlayerState();

        int getCurrentIndex();

        float getCurrentPosition();

        RepeatMode getRepeatMode();

        float getVolume();

        boolean isLocked();

        void mute();

        void onPause();

        void onPlay();

        void onStart();

        void onStop();

        void onVisibilityChanged(boolean visible);

        /**
         * The seek position is a long, while getCurrentPosition returns a float.
         */
        void seekTo(long position);

        void setAspectRatio(float value, boolean flag);

        void setBufferPosition(long position);

        void setSpeed(float speed);

        void setSpeedIndex(int index);

        // The device picked in the cast device sheet.
        void setTvData(CastDevice device);

        void setTimeBar(long duration);

        void setVolumeLevel(float level);

        void showControlsOverlay();

        void showPlaylist();

        void showProgress();

        void showSettings();

        void toggleLock();

        void toggleFullscreen();

        void clearState();
    }


    /**
     * bindControls is the only method here that takes a PlaybackControls, and it is what ties the
     * controller to the controls.
     */
    public interface PlayerController {
        void destroy();

        void setDetectState(DetectState detectState);

        void setCastState(CastState castState);

        void retry();

        void pause();

        void play();

        void release();

        void reset();

        void setSource(PlayState playState, boolean b);

        void setPlaylist(ArrayList playlist);

        void setMuted(boolean b);

        void setDuration(long l);

        void setTitle(String title);

        void setPlaySpeed(float speed);

        void setRepeatMode(RepeatMode repeatMode);

        void showControls();

        void hideControls();

        void stop();

        /**
         * Seeking has three entry points: this long with a flag, seekTo with an int, and
         * PlaybackControls.seekTo with a long.
         */
        void seekToPosition(long position, boolean b);

        void bindControls(PlaybackControls controls);

        void setPlaylistMode(SourceType sourceType);

        boolean isPlaying();

        void next();

        void previous();

        void openPlaylist();

        void onBackPressed();

        void setFullscreen(boolean b);

        void toggleControls();

        void setViewSize(int width, int height);

        void seekTo(int time);
    }

    /**
     * getSpeed is the only method here that returns a value. The others are event notices or
     * setVolume.
     */
    public interface PlayerListener extends app.player.PlayerListener.ManagerCallback {
        void onThumbnailReady(Bitmap thumbnail);

        void onCompletion();

        void onSeekStart();

        void onPrepared2();

        void onError();

        void setVolume(float volume);

        float getSpeed();
    }
}
