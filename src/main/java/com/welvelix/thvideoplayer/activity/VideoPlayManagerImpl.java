/*
 * Drives video playback for the activity player screen, on top of the PlayerController base.
 * Player events such as state, progress, duration, errors and source changes are sent on to the
 * bound VideoPlayerView.PlayerController. User actions arrive through playerCallback: seeking,
 * speed, repeat mode, queue jumps, volume and casting. setup() must run before almost everything
 * else, because it binds the view, the queue and the cast controller that the other methods use
 * without null checks. Cast detection runs as a five-second countdown that polls
 * ThinkCastController's device list. Picking a device switches to the Remote source, and
 * castSuccessPending makes the next duration report log a cast_success event. Play speed is kept
 * in the "th_video_player_config" preferences under "play_speed".
 */
package com.welvelix.thvideoplayer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;


import analytics.AnalyticsTracker;
import analytics.EventParams;

import callbacks.PermissionsItemClickListener;
import callbacks.ViewProviderFactory;

import castcore.CastDevice;
import playstate.MediaPresentState;
import app.cast.ThinkCastController;

import com.applovin.impl.i8_2;

import app.core3.AppContext;
import app.core3.Logger2;

import app.cast2.CastDeviceImpl;
import app.cast2.GoogleCastController;

import java.util.ArrayList;
import java.util.List;

import androidx.mediarouter.media.MediaRouter;

import app.player.MediaUriProvider;
import app.player.PlayQueue;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.RemotePlayerPresenter;
import app.player.RepeatMode;
import app.player.SourceType;
import app.player.VideoView;
import app.player.VideoViewPlayer;

import model.CastState;
import model.DetectState;

import playerui.SeekCallback;

import tasks.MainThreadTask;

import app.device.AndroidUtils;

public final class VideoPlayManagerImpl extends PlayerController<VideoPlayerView.PlayerListener> implements VideoPlayerView {

    public static final Logger2 LOG = new Logger2("ActivityVideoPlayManagerImpl");

    /**
     * Null until setup() assigns it; most methods below dereference it directly.
     */
    public VideoPlayerView.PlayerController playerView;

    public VideoPlayManagerImpl(Context context) {
        super(context);
    }

    public static void restartDetection(VideoPlayManagerImpl manager) {
        // Shows the Detecting state, then pauses with userAction false and isPrevNext true.
        manager.playerView.setDetectState(DetectState.Detecting);
        manager.pauseAndNotify(false, true);
    }

    /**
     * Returns 1 when Wi-Fi is off, 2 when Wi-Fi is on but has no IP address (getIpAddress() is 0),
     * 3 when the active network is a VPN, and 0 otherwise. The checks run in that order, so the
     * VPN test is reached only on Wi-Fi that has an address.
     */
    public int getNetworkState() {
        Context context = this.context;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        if (!wifiEnabled) {
            return 1;
        }
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo.getIpAddress() == 0) {
            return 2;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                boolean transportVpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                if (transportVpn) {
                    return 3;
                }
            }
        }
        return 0;
    }

    public void releasePlayer() {
        getPlayer().stop();
    }

    public void initControllers() {
        playerView.stop();
    }

    public void initListeners() {
        playerView.setMuted(false);
    }

    public void setup(VideoViewPlayer videoPlayer, RemotePlayerPresenter presenter,
                     VideoPlayerView.PlayerController player, PlayQueue queue) {
        this.videoViewPlayer = videoPlayer;
        this.remotePresenter = presenter;
        // Chained assignment: the player's progressListener and the presenter's listener both
        // receive this.playbackListener.
        presenter.listener = this.videoViewPlayer.progressListener = this.playbackListener;
        this.playerView = player;
        ((PlayerControlPresenter) player).setVideoViewProvider(
                new ViewProviderFactory(this, 2));
        VideoPlayerView.PlayerController target = this.playerView;
        SharedPreferences sp = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
        // Restores the speed saved by setAspectRatio, falling back to 1.0 when no value is stored.
        float playSpeed = sp == null ? 1.0f : sp.getFloat("play_speed", 1.0f);
        target.setPlaySpeed(playSpeed);
        // Hands playerCallback to the view, and castController is set afterwards. The view
        // therefore must not call cast actions from inside bindControls.
        this.playerView.bindControls(this.playerCallback);
        castController = ThinkCastController.getInstance();
        this.playQueue = queue;
        this.playerView.showControls();
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        // Keeps three copies of the mode in step: this field, the queue's copy (its order is
        // rebuilt with refreshOrder(false)) and the view.
        this.repeatMode = repeatMode;
        PlayQueue playQueue = this.playQueue;
        playQueue.repeatMode = repeatMode;
        playQueue.refreshOrder(false);
        this.playerView.setRepeatMode(repeatMode);
    }

    public void showController(boolean showDetection) {
        this.playerView.setFullscreen(showDetection);
    }

    public void startCastDetection() {
        LOG.debug("==> startTvDetection");
        // Any non-zero network code ends detection at once. The code is passed to
        // playerView.seekTo, and the DLNA service is stopped.
        int networkState = getNetworkState();
        if (networkState != 0) {
            detecting = false;
            playerView.setDetectState(DetectState.DetectDone);
            playerView.openPlaylist();
            playerView.seekTo(networkState);
            castController.stopDlnaService();
            return;
        }
        // A second call while the countdown runs only re-shows the detecting view; the timer is
        // not restarted.
        if (detecting) {
            LOG.debug("Is detecting cast device, just show detect view, cancel current detect.");
            playerView.next();
            playerView.setDetectState(DetectState.Detecting);
            return;
        }
        ThinkCastController controller = castController;
        PermissionsItemClickListener listener = new PermissionsItemClickListener(this);
        controller.start(context, listener);
        AnalyticsTracker.getInstance().trackEvent("start_detecting_cast_device", null);
        playerView.next();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MainThreadTask(this, 3));
        //  Detect for 5 seconds
        detectTimer = new CountDownTimer(5000L, 1000L) {
            // Holds only the result of the latest tick that was not skipped. If devices were seen
            // earlier but the list is empty on that tick, the value is false.
            public boolean detectSuccess = false;

            @Override
            public void onTick(long millisUntilFinished) {
                // While the base class is busy, the tick is skipped and detectSuccess keeps its
                // previous value.
                if (busy) {
                    return;
                }
                ArrayList<CastDevice> devices = castController.devices;
                if (devices == null || devices.isEmpty()) {
                    detectSuccess = false;
                } else {
                    detectSuccess = true;
                    // Posts a task to the main thread that carries this manager and the current
                    // device list.
                    AppContext.runOnMainThread(
                            new i8_2(5,
                                    VideoPlayManagerImpl.this, devices));
                }
            }

            @Override
            public void onFinish() {
                LOG.debug("onFinish, detectSuccess: " + detectSuccess);
                // The reference is cleared so that onPause and setTvData do not cancel a timer
                // that has already finished.
                detectTimer = null;
                detecting = false;
                if (detectSuccess) {
                    playerView.setDetectState(DetectState.DetectDone);
                    castController.stopDlnaService();
                    detecting = false;
                    AnalyticsTracker.getInstance().trackEvent("detect_cast_device_success", null);
                } else {
                    // With no device found, this takes the same path as the network-failure case
                    // at the start of startCastDetection.
                    int networkState = getNetworkState();
                    detecting = false;
                    playerView.setDetectState(DetectState.DetectDone);
                    playerView.openPlaylist();
                    playerView.seekTo(networkState);
                    castController.stopDlnaService();
                }
            }
        }.start();
        // Marks detection as active so that a repeat call within the five seconds takes the early
        // branch above.
        detecting = true;
    }

    /**
     * Hands the device sheet a copy of the list. A new list is built on every call, so an empty
     * input clears the view's list.
     */
    public void setDeviceList(List<CastDevice> deviceList) {
        ArrayList<CastDevice> devices =
                new ArrayList<>();
        for (CastDevice castDevice : deviceList) {
            String deviceName = castDevice.getName();
            LOG.info(deviceName);
            devices.add(castDevice);
        }
        playerView.setPlaylist(devices);
    }

    @Override
    public void onStateChanged(PlayState state, boolean sourceChanged) {
        playerView.setSource(state, sourceChanged);
    }

    @Override
    public void onCompleted() {
        playerView.play();
    }

    @Override
    public void onError(String error) {
        playerView.setTitle(error);
    }

    @Override
    public void onProgress(Long offset) {
        playerView.seekToPosition(offset, false);
    }

    @Override
    public void onSourceChanged(SourceType source, String pathOrSize) {
        playerView.setPlaylistMode(source);
    }

    @Override
    public void onDurationChanged(Long duration) {
        playerView.setDuration(duration);
        // Fires once: the first duration report after setTvData logs cast_success, then the flag
        // is cleared.
        if (this.castSuccessPending) {
            AnalyticsTracker.getInstance().trackEvent("cast_success", null);
            this.castSuccessPending = false;
        }
    }

    @Override
    public void onVolumeChanged(Integer volume) {
        VideoPlayerView.PlayerController player = this.playerView;
        player.release();
    }

    @Override
    public void destroy2() {
        // The view is torn down before the base class releases its own state.
        this.playerView.destroy();
        super.destroy2();
    }

    @Override
    public void pauseAndNotify(boolean userAction, boolean isPrevNext) {
        super.pauseAndNotify(userAction, isPrevNext);
    }

    @Override
    public void playAt(int offset) {
        super.playAt(offset);
    }

    @Override
    public void setPlaylist(MediaUriProvider mediaUriProvider) {
        super.setPlaylist(mediaUriProvider);
        this.playerView.toggleControls();
    }

    @Override
    public void refreshButtons(int index, int count) {
        super.refreshButtons(index, count);
        playerView.setViewSize(index, count);
    }

    @Override
    public void onSourceChanged(SourceType source) {
        super.onSourceChanged(source);
        // Going back to Local drops the detection flag and any pending cast_success, so a later
        // duration report does not log a cast success.
        if (source == SourceType.Local) {
            this.detecting = false;
            this.castSuccessPending = false;
        }
    }

    @Override
    public void setCastState(CastState state) {
        super.setCastState(state);
        playerView.setCastState(state);
    }

    @Override
    public void onPause(boolean isStop) {
        // The base class pauses first. The view and the optional listener are updated afterwards,
        // and the view's pause() comes last.
        super.onPause(isStop);
        playerView.onBackPressed();
        VideoPlayerView.PlayerListener callback = this.managerCallback;
        if (callback != null) {
            callback.setLooping(isStop);
        }
        playerView.pause();
    }

    /**
     * Non-null only while a detection countdown runs. It is cleared in onFinish, in
     * playerCallback.onPause and in setTvData.
     */
    public CountDownTimer detectTimer;

    public boolean detecting = false;

    /**
     * Set by setTvData and consumed by onDurationChanged.
     */
    public boolean castSuccessPending = false;

    /**
     * Set to true by playerCallback.hidePlaylist.
     */
    public boolean seeking = false;

    /**
     * The control surface the view calls back into; it is passed to playerView.bindControls in
     * setup().
     */
    public final VideoPlayerView.PlaybackControls playerCallback = new VideoPlayerView.PlaybackControls() {

        @Override
        public void onPlay() {
            managerCallback.onCompletion();
        }

        @Override
        public void onPause() {
            // Stops all detection: resets both flags, stops DLNA discovery and cancels a running
            // countdown.
            detecting = false;
            castSuccessPending = false;
            castController.stopDlnaService();
            if (detectTimer != null) {
                detectTimer.cancel();
                detectTimer = null;
            }
        }

        @Override
        public void onStop() {
            boolean isStop = true;
            boolean pauseApp = true;
            resumePlayback(pauseApp, isStop);
        }

        @Override
        public void onStart() {
            managerCallback.onError();
        }

        @Override
        public void showPlaylist() {
            resetPlayer();
        }

        @Override
        public void hidePlaylist() {
            seeking = true;
            managerCallback.onSeekStart();
        }

        @Override
        public void setTimeBar(long millis) {
            LOG.debug("onProgressTuning, millis: " + millis);
            VideoPlayerView.PlayerController player = playerView;
            // Moves the player, records the new position and moves the view's bar, with true
            // passed as the second argument.
            getPlayer().setProgress(millis);
            position = millis;
            player.seekToPosition(millis, true);
        }

        @Override
        @SuppressLint("ObsoleteSdkInt")
        public void setAspectRatio(float ratio, boolean pauseApp) {
            // Saves the value as "play_speed", which setup() reads back. The view is updated only
            // when pauseApp is true, and the active player is updated whenever one exists.
            SharedPreferences sp = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp == null ? null : sp.edit();
            if (edit != null) {
                edit.putFloat("play_speed", ratio);
                edit.apply();
            }
            if (pauseApp) {
                playerView.setPlaySpeed(ratio);
            }
            app.player.PlayerListener.RemotePlayerControl player = getPlayer();
            if (player != null) {
                player.setPlaySpeed(ratio);
            }
        }

        @Override
        public boolean isLocked() {
            managerCallback.onPrepared2();
            return false;
        }

        @Override
        public void nextItem() {
            tuning = true;
        }

        @Override
        public void hideControlsOverlay() {
            tuning = true;
        }

        @Override
        public void previousItem() {
            playPrevious();
        }

        @Override
        public void playNextItem() {
            playNext();
        }

        @Override
        public void seekTo(long millis) {
            LOG.debug("==> onProgressTunedStop, millis: " + millis);
            // Seeks first, pauses if playback was running, then calls resumePlayback(false, true)
            // and ends the tuning state.
            getPlayer().seekTo2(millis, new SeekCallback());
            if (playState == PlayState.Playing) {
                pauseForSeek();
            }
            resumePlayback(false, true);
            tuning = false;
        }

        @Override
        public void clearState() {
            startCastDetection();
        }

        @Override
        public int getCurrentIndex() {
            return VideoPlayManagerImpl.this.getCurrentIndex();
        }

        @Override
        public void setBufferPosition(long millis) {
            LOG.debug("==> onProgressTunedStart, millis:" + millis);
            // Start of a drag: pauses if playing, resets the player and enters the tuning state,
            // which seekTo leaves again.
            if (playState == PlayState.Playing) {
                pauseForTuning();
            }
            getPlayer().reset();
            tuning = true;
        }

        @Override
        public void toggleFullscreen() {
            LOG.debug("==> onDoubleTapped");
            // From Pause the player resumes; any other state pauses and calls playerView.retry().
            // Each branch logs its result.
            if (playState == PlayState.Pause) {
                boolean pauseApp = true;
                boolean isPrevNext = false;
                resumePlayback(pauseApp, isPrevNext);
                AnalyticsTracker.getInstance().trackEvent("double_click_action", EventParams.of("result", "resume"));
            } else {
                boolean pauseApp = true;
                boolean isPrevNext = false;
                pauseAndNotify(pauseApp, isPrevNext);
                playerView.retry();
                AnalyticsTracker.getInstance().trackEvent("double_click_action", EventParams.of("result", "pause"));
            }
        }

        @Override
        public void hideSettings() {
            tuning = false;
        }

        @Override
        public void setSpeedIndex(int index) {
            PlayQueue queue = playQueue;
            // In random mode, queue.index is a position within the shuffled order. With order
            // [3,0,2,1], picking item 0 gives index 1. indexOf returns -1 for an item that is not
            // in the order.
            if (queue.isRandom()) {
                queue.index = queue.order.indexOf(index);
            } else {
                queue.index = index;
            }
            VideoPlayManagerImpl.this.playAt(index);
        }

        @Override
        public void setSpeed(float speed) {
            AndroidUtils.setVolume(context, speed);
        }

        @Override
        public void showControlsOverlay() {
            AudioManager audioMgr = audioManager;
            // Saves the current music-stream volume in savedVolume, then sets the stream to 0 with
            // no flags, so no volume UI is shown.
            savedVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        @Override
        public float getVolume() {
            return AndroidUtils.getVolumeFraction(context);
        }

        @Override
        public void setVolumeLevel(float value) {
            VideoPlayerView.PlayerListener callback = managerCallback;
            if (callback != null) {
                float level = value;
                callback.setVolume(level);
            }
        }

        @Override
        public float getCurrentPosition() {
            // Returns managerCallback.getSpeed(), or 0 when no listener is set.
            return managerCallback != null ?
                    managerCallback.getSpeed() : 0.0f;
        }

        @Override
        public void showSettings() {
            startCastDetection();
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (managerCallback == null) return;
            if (isVisible) {
                managerCallback.onPrepared();
            } else {
                managerCallback.onStop();
            }
        }

        @Override
        public void toggleLock() {
            toggleControlLock();
        }

        @Override
        public void showProgress() {
            VideoPlayManagerImpl manager = VideoPlayManagerImpl.this;
            // Cycles RepeatList → RepeatSingle → RANDOM → RepeatList; any other value goes to
            // RepeatList. The queue and the view are then synced as in setRepeatMode.
            if (repeatMode == RepeatMode.RepeatList) {
                VideoPlayManagerImpl.this.repeatMode = RepeatMode.RepeatSingle;
                AnalyticsTracker.getInstance().trackEvent("click_play_order", EventParams.of("result", "repeat"));
            } else if (manager.repeatMode == RepeatMode.RepeatSingle) {
                VideoPlayManagerImpl.this.repeatMode = RepeatMode.RANDOM;
                AnalyticsTracker.getInstance().trackEvent("click_play_order", EventParams.of("result", "shuffle"));
            } else {
                VideoPlayManagerImpl.this.repeatMode = RepeatMode.RepeatList;
                AnalyticsTracker.getInstance().trackEvent("click_play_order", EventParams.of("result", "list"));
            }
            PlayQueue queue = playQueue;
            queue.repeatMode = repeatMode;
            queue.refreshOrder(false);
            playerView.setRepeatMode(repeatMode);
            playerView.previous();
            playerView.hideControls();
            VideoPlayerView.PlayerListener callback = managerCallback;
            if (callback == null)
                return;
            callback.setPlayMode(repeatMode);
        }

        @Override
        public void enterPictureInPicture() {
            // Only a VideoViewPlayer can supply a frame; for any other player this does nothing.
            if (getPlayer() instanceof VideoViewPlayer) {
                Bitmap bitmap = ((VideoView) ((VideoViewPlayer) getPlayer()).videoView).captureFrame();
                managerCallback.onThumbnailReady(bitmap);
            }
        }

        @Override
        public void exitPictureInPicture() {
            tuning = false;
        }

        @Override
        public void mute() {
            boolean pauseApp = true;
            boolean isPrevNext = true;
            pauseAndNotify(pauseApp, isPrevNext);
            playerView.retry();
        }

        @Override
        public RepeatMode getRepeatMode() {
            return repeatMode;
        }

        @Override
        public boolean hasNext() {
            return playQueue.hasNext();
        }

        @Override
        public boolean hasPrevious() {
            return playQueue.hasPrevious();
        }

        @Override
        public void setTvData(CastDevice device) {
            // Picking a device ends a running countdown and logs detection success, even if the
            // countdown had not yet found devices itself.
            if (detectTimer != null) {
                detectTimer.cancel();
                detectTimer = null;
                detecting = false;
                AnalyticsTracker.getInstance().trackEvent("detect_cast_device_success", null);
            }
            if (device instanceof CastDeviceImpl) {
                GoogleCastController.getInstance(context);
                MediaRouter.RouteInfo routeInfo = ((CastDeviceImpl) device).routeInfo;
                MediaRouter.getInstance(context).selectRoute(routeInfo);
            }
            ThinkCastController castController = VideoPlayManagerImpl.this.castController;
            CastDevice device2 = device;
            // The comparison is by reference. Only a different device resets stateChangeTime and
            // state to NO_MEDIA_PRESENT; choosing the same device again keeps its current state.
            if (castController.device != device2) {
                castController.device = device2;
                castController.stateChangeTime = 0L;
                MediaPresentState mediaPresentState = MediaPresentState.NO_MEDIA_PRESENT;
                castController.state = mediaPresentState;
            }
            SourceType source = SourceType.Remote;
            // The source switches to Remote before the flag is set. The override clears
            // castSuccessPending only for Local, so the flag survives and is consumed by the next
            // onDurationChanged.
            onSourceChanged(source);
            AnalyticsTracker.getInstance().trackEvent("start_cast", null);
            castSuccessPending = true;
        }

        @Override
        public MediaUriProvider getPlayerState() {
            return dataProvider;
        }
    };

}
