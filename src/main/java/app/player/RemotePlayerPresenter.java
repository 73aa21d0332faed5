/*
 * Drives playback on a cast device through the ThinkCastController instance and shows or hides the
 * remote play panel. Most control calls check that a device is set, then queue a task with
 * ThinkCastController.execute and hand the result to a wrapper that reports back through the
 * caller's callback. The seeking flag and position field hold a requested seek position, so
 * getCurrentPosition can answer without the device while seeking is set. The listener, cast to
 * PlayerController.PlayerStateListener, is how the presenter sends the controller back to local
 * playback.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.ads.DelegatingCallbacks;
import app.ads5.CallbackWrapper;
import app.cast.PlayTask;
import app.cast.SeekTask;
import app.cast.ThinkCastController;
import app.core3.Logger2;
import app.dispatch.DelayedActionRunnable;
import app.eventstore.DbTransactionCallback;
import app.media.extractor.MixedCallbackAdapter;

import ads.admob.DecoderCountersEventInvoker;
import ads.admob.EventCallbackAdapter;
import ads.admob.ObjectCallbackAdapter;

import browser.web.file.ora.R;

import castcore.CastDevice;
import app.device.SizeFormatter;

import com.applovin.impl.n9_2;
import com.ironsource.sw_2;
import com.ironsource.tw_2;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;

import jobs.JobRunnable;

public final class RemotePlayerPresenter implements PlayerListener.RemotePlayerControl {
    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    public final Context context;
    public final VideoRemotePlayView view;
    public final Handler handler;
    public final ThinkCastController castManager;
    /**
     * position holds the last requested seek time in ms, since doSeekTo logs it divided by 1000 as
     * a duration; resume replays from it and getCurrentPosition returns it while seeking.
     */
    public long duration, position, lastPosition;
    /**
     * Set true by doSeekTo; while true, getCurrentPosition returns position without queuing a
     * device task.
     */
    public boolean seeking = false;
    /**
     * Set at the start of every play2 call, including calls that then fail on a null or
     * unrecognized uri.
     */
    public boolean playing = false;
    /**
     * Used only through a cast to PlayerController.PlayerStateListener, in the stop action and in
     * show; any other implementation throws ClassCastException there.
     */
    public PlayerListener.ResumeMarker listener;

    public RemotePlayerPresenter(Context context, VideoRemotePlayView view) {
        // The application context is kept so the presenter does not hold on to an Activity; view
        // strings still come from the view's own context.
        this.context = context.getApplicationContext();
        this.view = view;
        this.castManager = ThinkCastController.getInstance();
        // Handler() binds to the calling thread's Looper, so the constructor must run on a thread
        // that has one.
        this.handler = new Handler();
        // Stop on the remote panel: the controller goes back to the local player.
        view.setActionListener(() -> {
            if (listener != null) {
                ((PlayerController.PlayerStateListener) listener).controller.onSourceChanged(SourceType.Local);
            }
        });
    }

    @Override
    public boolean isSupported() {
        // Always true; no device is checked here, and the control methods check for a device
        // instead.
        return true;
    }

    @Override
    public void release2(final PlayerListener.BoolCallback listener) {
        logger.debug("release called");

        ThinkCastController.getInstance().stopPlay(context, new DbTransactionCallback(this, listener), true);
    }

    @Override
    public boolean isConnected() {
        // Connection means only that the controller currently has a device set; the device itself
        // is not probed.
        return castManager.device != null;
    }

    @Override
    public void getCurrentPosition(final PlayerListener.ResultCallback2<Long> callback) {
        // While seeking, the requested position is returned at once as a success, without a device
        // round trip.
        if (seeking) {
            callback.onResult(position, true);
            return;
        }
        ThinkCastController castController = ThinkCastController.getInstance();
        PositionResultCallback resultCallback = new PositionResultCallback(this, callback);
        // Each control method repeats this guard. It throws on the caller's thread instead of
        // reporting failure through the callback, so callers need a device set before calling.
        if (castController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        ThinkCastController.execute(new DelayedActionRunnable(6, castController, resultCallback));
    }

    /**
     * Does nothing; the calls are accepted and ignored.
     */
    @Override
    public void setProgress(long progress) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void pause3(final PlayerListener.BoolCallback callback) {
        logger.debug("pause called");

        ThinkCastController castController = ThinkCastController.getInstance();
        PlayerEventForwarder forwarder = new PlayerEventForwarder(this, callback);
        if (castController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        // After the pause, a second task queues a position query. Its adapter receives only this
        // presenter, not the caller's callback, so its result does not reach the caller directly.
        ThinkCastController.execute(new sw_2(5, castController, forwarder));

        ThinkCastController positionController = ThinkCastController.getInstance();
        ObjectCallbackAdapter positionCallback = new ObjectCallbackAdapter(this);
        // If the device is cleared between the two checks, this throws after the pause is already
        // queued.
        if (positionController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        ThinkCastController.execute(new DelayedActionRunnable(6, positionController, positionCallback));
    }

    @Override
    public void play2(Uri uri, String filePath, int index, boolean focus, float startFrom, PlayerListener.BoolCallback callback) {
        logger.debug("Begin play video: " + (uri != null ? uri.toString() : "null"));
        this.playing = true;

        // A null uri fails at once through the callback without touching the device.
        if (uri == null) {
            callback.onResult(false);
            return;
        }

        String url = uri.toString();
        if (url.startsWith("file://") || url.startsWith("http")) {
            doPlayVideo(uri, index, callback);
        } else if (url.startsWith("content://")) {
            logger.debug("uri start with content://, transfer to file://");

            // A new thread per content uri keeps the resolution off the caller's thread;
            // FilePathResolver receives the caller's filePath, index and callback.
            new Thread(new FilePathResolver(this, uri, filePath, index, callback)).start();
        } else {
            logger.error("Not recognize uri:" + url, null);
            callback.onResult(false);
        }
    }

    public void doPlayVideo(Uri uri, int index, PlayerListener.BoolCallback callback) {
        logger.debug("doPlayVideo, uri:" + uri);

        // Current playback is stopped first, passing false where release2 passes true;
        // PlayVideoCallback holds the uri, index and caller's callback for the stop result.
        ThinkCastController.getInstance().stopPlay(this.context, new PlayVideoCallback(this, uri, index, callback), false);
    }

    @Override
    public void seekTo2(long time, PlayerListener.BoolCallback callback) {
        // seekTo2 only delegates, so doSeekTo is the one place that records a pending seek.
        doSeekTo(time, callback);
    }

    public void doSeekTo(long time, PlayerListener.BoolCallback callback) {
        logger.debug(new StringBuilder("seekTo:").append(time).append(", ") + SizeFormatter.formatDuration(time / 1000));
        // position and seeking are set before the device check, so they change even when the guard
        // below throws. Example: time 90500 is stored as-is and logged with formatDuration(90).
        this.position = time;
        this.seeking = true;

        ThinkCastController castController = ThinkCastController.getInstance();
        EventCallbackAdapter resultCallback = new EventCallbackAdapter(this, callback);
        if (castController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        ThinkCastController.execute(new SeekTask(castController, time, resultCallback));
    }

    @Override
    public void setVolume(PlayerListener.ResultCallback2<Integer> callback) {
        // Volume is never read from the device: the result is always 0 with success false.
        callback.onResult(0, false);
    }


    @Override
    public void show() {
        logger.debug("show called.");

        // With a device set, the panel is shown naming it. Without one, the controller goes back
        // to local playback if it is in Remote mode; otherwise only the remote player is hidden.
        CastDevice device = ThinkCastController.getInstance().device;
        if (device != null) {
            this.view.setVisibility(View.VISIBLE);

            // The string comes from the view's context, not from the application context held
            // here.
            this.view.deviceText.setText(this.view.context.getString(R.string.remote_play_on, device.getName()));
        } else {
            logger.debug("No cast device, cancel show remote video player");

            if (listener != null) {
                PlayerController controller = ((PlayerController.PlayerStateListener) listener).controller;
                if (controller.playMode == SourceType.Remote) {
                    controller.onSourceChanged(SourceType.Local);
                } else {
                    controller.hideRemotePlayer();
                }
            }
        }
    }

    @Override
    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void stop() {
    }

    @Override
    public void setPlaySpeed(float mSped) {
    }



    @Override
    public void setMediaInfo(PlayerListener.ResultCallback2<Long> mediaInfo) {
        ThinkCastController castController = ThinkCastController.getInstance();
        DecoderCountersEventInvoker invoker = new DecoderCountersEventInvoker(this, mediaInfo);
        if (castController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        ThinkCastController.execute(new tw_2(2, castController, invoker));
    }

    @Override
    public void resume(PlayerListener.BoolCallback callback) {
        logger.debug("resume called");

        ThinkCastController castController = ThinkCastController.getInstance();
        // Resume starts from position, which doSeekTo sets and which starts at 0.
        long resumePosition = position;
        BooleanResultCallback resultCallback = new BooleanResultCallback(this, callback);
        if (castController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        ThinkCastController.execute(new PlayTask(castController, resumePosition, resultCallback));
    }

    @Override
    public void queryStatus(PlayerListener.ResultCallback2<PlayState> callback) {
        ThinkCastController castController = ThinkCastController.getInstance();
        ResultPostCallback resultCallback = new ResultPostCallback(this, callback);
        if (castController.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        // The status result passes through ResultPostCallback, which also holds this presenter,
        // before it reaches the caller.
        ThinkCastController.execute(new JobRunnable(2, castController, resultCallback));
    }


}
