/*
 * Controls video playback in a web page on a TV through WebMediaController. The view's requests
 * each queue a task on ThreadPools.normalPool and return at once, while PlayerListener, installed
 * by registerPlayerListener, receives the page's reports and posts view updates through
 * mainHandler. startPositionTimer polls the page every 500 ms until cancelPositionTimer, and the
 * answers come back as onSeek. Between start and stop the presenter is on EventBus, and a changed
 * SSID or a WifiNetworkChangedEvent finishes the view.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cast.control.WebMediaController;
import app.cast.control.WifiNetworkMonitor;

import castevent.WifiNetworkChangedEvent;

import app.browser.task.CastWebCommandOneTask;
import app.browser.task.CastWebCommandTenTask;
import app.browser.task.CastWebCommandThreeTask;
import app.browser.task.CastWebCommandTwoTask;
import app.browser.task.CastWebDecrementVolumeTask;
import app.browser.task.CastWebIncrementVolumeTask;
import app.browser.task.CastWebPlaybackStateTask;
import app.browser.task.CastWebRateTask;
import app.browser.task.CastWebSeekTask;
import app.browser.task.CastWebSpaceBackTask;
import app.browser.task.CastWebSpaceForwardTask;
import app.browser.task.CastWebVolumeSetTask;

import contract.CastWebVideoView;
import contract.CastWebVideoPresenterApi;

import com.applovin.impl.s8_2;

import app.core3.Logger2;
import app.core3.ThreadPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import org.greenrobot.eventbus.ThreadMode;

import app.files.CleanupTask;
import files.FileBrowserState;

import app.dispatch2.MultiRunnable;

import scheduling.VolumeToggler;


public class CastWebVideoPresenter extends BasePresenter implements CastWebVideoPresenterApi {

    public static final Logger2 LOG = new Logger2("CastWebVideoPresenter");
    /**
     * Both non-null only while polling; cancelPositionTimer cancels and clears them together.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Replaced on each attach; the listener reads presenter.mainHandler at every callback, so it
     * always posts to the current one.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public CastWebVideoPresenter() {
    }

    @Override
    public final void registerPlayerListener() {
        // The listener is held statically by WebMediaController, so a later call replaces this
        // one.
        WebMediaController.setListener(new PlayerListener(this));
    }

    /**
     * Hears the TV page's reports. The tasks it posts reach the view through its presenter.
     */
    public static final class PlayerListener extends WebMediaController.PlaybackListenerAdapter {
            /**
             * Holds the presenter rather than the view so each callback finds the view attached at
             * that moment.
             */
            public final CastWebVideoPresenter presenter;

            public PlayerListener(CastWebVideoPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public void onSeek(float position) {
                LOG.debug("播放位置: " + WebMediaController.formatTime(position));
                // Position is formatted only for the log; the raw value goes to
                // CastWebVolumeSetTask together with this listener.
                presenter.mainHandler.post(new CastWebVolumeSetTask(this, position));
            }

            @Override
            public void onEnded() {
                // The view is read when the post runs, so a report arriving after detach is
                // dropped.
                presenter.mainHandler.post(() -> {
                    CastWebVideoView castView = (CastWebVideoView) presenter.view;
                    if (castView == null) {
                        return;
                    }
                    castView.onPlayStopped();
                });
            }

            @Override
            public void onProgress(float duration) {
                presenter.mainHandler.post(new CastWebRateTask(this, duration));
            }

            @Override
            public void onPlay() {
                presenter.mainHandler.post(() -> {
                    CastWebVideoView castView = (CastWebVideoView) presenter.view;
                    if (castView == null) {
                        return;
                    }
                    castView.onPlayStarted();
                });
            }

            @Override
            public void onStop() {
                LOG.debug("媒体播放结束");
                presenter.mainHandler.post(new MultiRunnable(this, 4));
            }

            @Override
            public void onVolumeChanged(float volume) {
                LOG.debug("音量变化: " + Math.round(volume * 100) + "%");
                // Only a positive level is stored, so a zero report keeps the last audible one:
                // 0.4 logs 40% and is stored, and a following 0 leaves 0.4.
                if (volume > 0f) {
                    WebMediaController.volume = volume;
                }
            }

            @Override
            public void onMuteChanged(boolean isPlaying) {
                // The flag is the page's play state: it queues CastWebCommandTenTask, records
                // PLAYING or PAUSING in the shared FileBrowserState, then posts the view update.
                LOG.debug("onPlayStateChanged 播放状态变化: " + (isPlaying ? "播放中" : "已暂停"));
                ThreadPools.normalPool.execute(new CastWebCommandTenTask());
                if (isPlaying) {
                    LOG.debug("onPlayStateChanged : 1" + isPlaying);
                    FileBrowserState.getInstance().playState =
                            FileBrowserState.PlaybackState.PLAYING;
                } else {
                    LOG.debug("onPlayStateChanged : 2" + isPlaying);
                    FileBrowserState.getInstance().playState =
                            FileBrowserState.PlaybackState.PAUSING;
                }
                presenter.mainHandler.post(new CastWebPlaybackStateTask(this, isPlaying));
            }
    }

    @Override
    public final void onStartHook() {
        LOG.info("==> onStart");
        CastWebVideoView castView = (CastWebVideoView) view;
        if (castView != null) {
            Context ctx = castView.getContext();
            if (ctx != null) {
                var monitor = WifiNetworkMonitor.getInstance(ctx);
                if (monitor.ssidChanged) {
                    LOG.info("finish due to ssid change");
                    castView.finish();
                    return;
                }
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onViewDetached() {
        // Drops pending view updates and queued position requests; the Timer itself keeps running
        // until cancelPositionTimer.
        mainHandler.removeCallbacksAndMessages(null);
        CastWebVideoView castView = (CastWebVideoView) view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiNetworkChangedEvent event) {
        LOG.info("==> WifiNetworkChangedEvent");
        CastWebVideoView castView = (CastWebVideoView) view;
        if (castView == null) {
            return;
        }
        castView.finish();
    }

    @Override
    public final void seekTo(int sliderProgress) {
        // Slider progress is passed unchanged to CastWebSeekTask; like the other request methods
        // this only queues work.
        ThreadPools.normalPool.execute(new CastWebSeekTask(sliderProgress));
    }

    @Override
    public final void loadUrl(String url, int type) {
        // Types 1 and 2 queue a load on the worker pool; any type other than 0, 1 or 2 does
        // nothing.
        switch (type) {
            case 0:
                throw null;
            case 1:
                ThreadPools.normalPool.execute(new s8_2(url, 7));
                break;
            case 2:
                ThreadPools.normalPool.execute(() -> WebMediaController.loadMedia(2, url));
                break;
        }
    }

    @Override
    public final void loadMedia() {
        ThreadPools.normalPool.execute(new CastWebSpaceBackTask());
    }

    @Override
    public final void requestPause() {
        ThreadPools.normalPool.execute(new CastWebCommandThreeTask());
    }

    @Override
    public final void startPositionTimer() {
        // 强制取消旧定时器
        cancelPositionTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Asks the page for its position (GET_POSITION); the answer comes back as onSeek.
                mainHandler.post(() -> ThreadPools.normalPool.execute(() -> WebMediaController.sendCommand(11)));
            }
        };
        // First run is immediate, then every 500 ms on the Timer's own thread; each run goes
        // through the main handler before the pool, so detach clears requests not yet sent.
        timer.schedule(timerTask, 0, 500);
    }

    @Override
    public final void requestSeekBack() {
        ThreadPools.normalPool.execute(new VolumeToggler(1));
    }


    @Override
    public final void requestPlay() {
        ThreadPools.normalPool.execute(new CleanupTask());
    }

    @Override
    public final void requestStop() {
        ThreadPools.normalPool.execute(new CastWebCommandOneTask());
    }

    @Override
    public final void requestVolume() {
        ThreadPools.normalPool.execute(new CastWebDecrementVolumeTask());
    }

    @Override
    public final void getDuration() {
        // 获取时长
        ThreadPools.normalPool.execute(new CastWebCommandTenTask());
    }

    @Override
    public final void cancelPositionTimer() {
        // Does nothing when no timer runs; the fields are nulled so a later start builds fresh
        // ones, since a cancelled Timer cannot schedule again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public final void requestNext() {
        ThreadPools.normalPool.execute(new CastWebCommandTwoTask());
    }

    @Override
    public final void requestPrevious() {
        ThreadPools.normalPool.execute(new CastWebIncrementVolumeTask());
    }

    @Override
    public final void requestReload() {
        ThreadPools.normalPool.execute(new CastWebSpaceForwardTask());
    }
}
