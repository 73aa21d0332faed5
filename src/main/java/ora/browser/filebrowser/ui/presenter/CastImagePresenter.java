/*
 * Casts images in one of two modes: a web slideshow held in controller and built by startPlayback,
 * or a cast device held in castDevice and set by setItems. Control methods check controller first
 * and fall back to castDevice, so whichever was set decides the branch, and with neither set they
 * do nothing. In device mode a main-thread handler posts hideTask after hideDelayMs while
 * progressAnimator runs 0 to 100 over the same span, and active and paused track that cycle.
 * Between start and stop the presenter is on EventBus, so a Wi-Fi change closes the view.
 */
package ora.browser.filebrowser.ui.presenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.animation.LinearInterpolator;

import app.core.MultiCallbackHandler;

import app.cast.control.SlideshowTicker;
import app.cast.control.WebMediaController;
import app.cast.control.WifiNetworkMonitor;
import app.cast.control.WebPageServer;
import app.web.HttpServiceManager;

import app.cast.ThinkCastController;
import app.cast.ServeAndPlayTask;

import castevent.WifiNetworkChangedEvent;

import app.browser.task.CastImageMapPutTask;
import app.browser.task.CastImageSetupTask;
import app.browser.task.CastImageSlideshowTask;
import app.browser.task.CastImageTask;
import app.browser.task.ObjectPair;

import contract.CastImagePresenterApi;
import contract.CastImageView;

import app.core3.Logger2;
import app.core3.ThreadPools;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.playback.glue.SingletonSetFactory;

import imagecast.CastImageController;

import java.io.File;
import java.util.ArrayList;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import org.greenrobot.eventbus.ThreadMode;

public class CastImagePresenter extends BasePresenter implements CastImagePresenterApi {
    public static final Logger2 LOG = new Logger2("CastImagePresenter");
    /**
     * Default delay in milliseconds before hideTask runs in device mode, also the length of the
     * progress animation; showControls raises it to 6000.
     */
    private static final int HIDE_DELAY_MS = 5000;

    /**
     * Set only by setItems; when controller is null, a non-null castDevice selects the device
     * branch of each control method.
     */
    public ThinkCastController castDevice;
    /**
     * Web slideshow built by startPlayback; when non-null it takes precedence over castDevice in
     * every method that checks both.
     */
    public WebMediaController.ImageSlideshow controller;

    /**
     * Created together with castDevice in setItems, so it exists whenever the device branch runs.
     */
    public Handler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public long hideDelayMs = HIDE_DELAY_MS;

    /**
     * Built on the first device-mode showControls and reused, so removeCallbacks in pause and
     * resume cancels the same instance that was posted.
     */
    public CastImageSlideshowTask hideTask;
    public ValueAnimator progressAnimator;
    /**
     * True once device-mode showControls starts the cycle; paused then follows pause and resume,
     * and isPlaying reports active.
     */
    public boolean active = false;
    public boolean paused = false;
    /**
     * Kept only in device mode; in web mode setListener hands the listener to controller instead.
     */
    public CastImageController listener;

    // 看图列表
    public final ArrayList items = new ArrayList();
    // 播放的当前位置
    public int position = 0;

    public CastImagePresenter() {
    }

    @Override
    public final void onStartHook() {
        // When the monitor reports a changed SSID, the view is finished and the method returns
        // before registering, so no events arrive; the isRegistered guard keeps a repeated start
        // from registering twice, which EventBus rejects.
        LOG.info("==> onStart");
        CastImageView castView = (CastImageView) view;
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
    }

    @Override
    public final void onViewDetached() {
        // Drops every pending post on both handlers, including hideTask, and cancels the animator
        // so no update reaches a detached view.
        mainHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        CastImageView castView = (CastImageView) view;
        if (castView == null) {
            return;
        }
    }

    @Override
    public final void setVolume(int sliderProgress, int total) {
        ThreadPools.normalPool.execute(new CastImageMapPutTask(this, sliderProgress, total));
    }

    @Override
    public final boolean showControls() {
        // Returns false when the slideshow is already running and not paused; otherwise it
        // restarts with a 6000 ms interval, schedules the next tick, restarts the progress
        // animation, reports the controls visible and returns true.
        if (controller != null) {
            if (controller.running && !controller.paused) {
                return false;
            }
            controller.intervalMs = 6000L;
            controller.running = true;
            controller.paused = false;
            // Handler and ticker are created once and reused, so pause can remove the exact
            // tickTask posted here.
            if (controller.handler == null) {
                controller.handler = new Handler(Looper.getMainLooper());
            }
            if (controller.tickTask == null) {
                controller.tickTask = new SlideshowTicker(controller);
            }
            controller.handler.postDelayed(controller.tickTask, controller.intervalMs);
            controller.startProgressAnimation();
            if (controller.presenterCallback != null) {
                controller.presenterCallback.setControlsVisible(true);
            }
            return true;
        }
        // Once castDevice is set this branch always returns true; the timer restarts only when
        // inactive or paused, so with active true and paused false nothing is posted.
        if (castDevice != null) {
            // Set before startProgressAnimator so an animator built now runs 6000 ms like the
            // hideTask delay; an animator that already exists keeps its duration until
            // resetProgressAnimator.
            hideDelayMs = 6000;
            if (!active || paused) {
                active = true;
                paused = false;
                if (hideTask == null) {
                    hideTask = new CastImageSlideshowTask(this);
                }
                handler.postDelayed(hideTask, hideDelayMs);
                // 重启进度条动画
                startProgressAnimator();
                CastImageView castView = (CastImageView) view;
                if (castView == null) {
                    return true;
                }
                castView.setPlayingState(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setPosition(int index) {
        CastImageView castView = (CastImageView) view;
        if (castView == null) {
            return;
        }
        ThreadPools.normalPool.execute(new CastImageSetupTask(this, index));
    }

    /**
     * Rewinds the bar to 0 with the current hideDelayMs and starts it only while active and not
     * paused; before showControls has built the animator it does nothing.
     */
    public final void resetProgressAnimator() {
        if (progressAnimator == null) {
            return;
        }
        progressAnimator.cancel();
        progressAnimator.setIntValues(0, 100);
        progressAnimator.setDuration(hideDelayMs);
        if (active && !paused) {
            progressAnimator.start();
        }
    }

    /**
     * Builds a linear 0-to-100 animator once; later calls restart that same instance from the
     * start.
     */
    public final void startProgressAnimator() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, 100);
            progressAnimator.setDuration(hideDelayMs);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(animation -> {
                // The view is read on every frame, so frames after detach are skipped.
                CastImageView castView = (CastImageView) view;
                if (castView != null) {
                    castView.setSlideshowProgress((Integer) animation.getAnimatedValue());
                }
            });
        }
        progressAnimator.start();
    }

    @Override
    public final void setListener(CastImageController listener) {
        if (controller != null) {
            // Web mode pairs the listener with this presenter in controller.stateListener; with
            // neither mode set the listener is dropped.
            controller.stateListener = new ObjectPair(this, listener);
        } else if (castDevice != null) {
            this.listener = listener;
        }
    }

    @Override
    public final void showDeviceChooser() {
        CastImageView castView = (CastImageView) view;
        if (castView == null) {
            return;
        }
        castDevice.stopPlay(castView.getContext(), new SingletonSetFactory(), true);
    }

    @Override
    public final void showLocalImage(File file, int index) {
        CastImageView castView = (CastImageView) view;
        if (castView == null) {
            return;
        }
        ThinkCastController castDevice = this.castDevice;
        Context context = castView.getContext();
        Uri uri = Uri.fromFile(file);
        MultiCallbackHandler callback = new MultiCallbackHandler();
        // castDevice must already hold a target device, otherwise this throws before anything is
        // served.
        if (castDevice.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        Logger2 castLog = ThinkCastController.log;
        if (uri == null) {
            castLog.error("Parameter error, uri is null", null);
        } else if (uri.toString().trim().startsWith("file") && uri.getPath() != null) {
            File localFile = new File(uri.getPath());
            castLog.info("==> showLocalImage, " + castDevice.device.getName() + ", "
                    + localFile.getAbsolutePath() + ", orientation: 0");
            ThinkCastController.startHttpServer(context, localFile);
            String ipAddress = Formatter.formatIpAddress(((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
            ThinkCastController.execute(new ServeAndPlayTask(castDevice, context, ipAddress, localFile, callback));
        }
        // Runs whether or not the file was sent, so getPosition and the bar follow the new index.
        position = index;
        resetProgressAnimator();
    }

    @Override
    public final void seekTo(int seconds) {
        ThreadPools.normalPool.execute(new CastImageTask(this, seconds));
    }

    @Override
    public final void setItems(ArrayList items) {
        // Enters device mode; each call replaces the handler and copies the given elements into
        // items after clearing the old ones.
        castDevice = ThinkCastController.getInstance();
        handler = new Handler(Looper.getMainLooper());
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public final void putSize(int index, int height) {
        // Requires controller, so only valid after startPlayback; the value is stored under the
        // index in orientations before the current image reloads.
        controller.orientations.put(index, height);
        controller.loadCurrentImage();
    }

    @Override
    public final void startPlayback(ArrayList items) {
        // Setting controller switches every two-mode method to the web branch, and no method here
        // sets it back to null.
        controller = new WebMediaController.ImageSlideshow(items);
        controller.loop = true;
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public final void pause() {
        // Acts only on a running, unpaused slideshow: the pending tick is removed, the animator
        // paused in place and the controls reported hidden.
        if (controller != null) {
            if (controller.running && !controller.paused) {
                controller.paused = true;
                if (controller.handler != null) {
                    if (controller.tickTask != null) {
                        controller.handler.removeCallbacks(controller.tickTask);
                    }
                }
                if (controller.animator != null) {
                    controller.animator.pause();
                }
                if (controller.presenterCallback != null) {
                    controller.presenterCallback.setControlsVisible(false);
                }
            }
        } else if (castDevice != null) {
            // Same steps for device mode: hideTask is unposted, the bar paused where it is and the
            // view shown as stopped.
            if (active && !paused) {
                paused = true;
                if (handler != null) {
                    if (hideTask != null) {
                        handler.removeCallbacks(hideTask);
                    }
                }
                if (progressAnimator != null) {
                    progressAnimator.pause();
                }
                CastImageView castView = (CastImageView) view;
                if (castView == null) {
                    return;
                }
                castView.setPlayingState(false);
            }
        }
    }

    @Override
    public final void resume() {
        // The tick is posted again after a full intervalMs, so the interval restarts rather than
        // continuing from where pause stopped it.
        if (controller != null) {
            if (controller.running && controller.paused) {
                controller.paused = false;
                if (controller.handler != null) {
                    if (controller.tickTask != null) {
                        controller.handler.postDelayed(controller.tickTask, controller.intervalMs);
                    }
                }
                if (controller.mainHandler == null) {
                    controller.mainHandler = new Handler(Looper.getMainLooper());
                }
                controller.mainHandler.post(new com.applovin.impl.mediation.ads.q_2(controller, 7));
                if (controller.presenterCallback != null) {
                    controller.presenterCallback.setControlsVisible(true);
                }
            }
        } else if (castDevice != null) {
            if (active && paused) {
                paused = false;
                if (handler != null) {
                    if (hideTask != null) {
                        handler.postDelayed(hideTask, hideDelayMs);
                    }
                }

                // removeCallbacks drops the post made just above and posts it again, leaving one
                // pending hideTask after hideDelayMs, while the bar restarts from 0 to match.
                if (active && !paused) {
                    if (handler != null) {
                        if (hideTask != null) {
                            handler.removeCallbacks(hideTask);
                            handler.postDelayed(hideTask, hideDelayMs);
                        }
                    }
                    resetProgressAnimator();
                }
                CastImageView castView = (CastImageView) view;
                if (castView == null) {
                    return;
                }
                castView.setPlayingState(true);
            }
        }
    }

    @Override
    public final void release() {
        // Runs on the worker pool and affects only the web slideshow; in device mode it returns at
        // once.
        ThreadPools.normalPool.execute(() -> {
            // Stops the slideshow, stops the page and gives the server back its earlier listener.
            WebMediaController.ImageSlideshow slideshow = controller;
            if (slideshow == null) {
                return;
            }
            slideshow.running = false;
            slideshow.paused = false;
            if (slideshow.handler != null && slideshow.tickTask != null) {
                slideshow.handler.removeCallbacks(slideshow.tickTask);
            }
            if (slideshow.animator != null) {
                // The cancel is posted to the main thread because an Android animator must be
                // controlled from the looper thread it runs on.
                mainHandler.post(slideshow.animator::cancel);
            }
            WebPageServer server = HttpServiceManager.getInstance().service;
            if (server != null) {
                server.commandListener = slideshow.clientListener;
            }
            WebMediaController.sendCommand(3);
        });
    }

    @Override
    public final boolean isPlaying() {
        // In web mode a paused slideshow still counts as playing, since only running is checked;
        // in device mode active is reported.
        if (controller != null) {
            return controller.running;
        }
        if (castDevice != null) {
            return active;
        }
        return false;
    }

    @Override
    public final int getPosition() {

        // Web mode reports the slideshow's own index; otherwise the index last given to
        // showLocalImage.
        if (controller != null) {
            return controller.index;
        }
        return position;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiNetworkChangedEvent event) {
        LOG.info("==> WifiNetworkChangedEvent");
        CastImageView castView = (CastImageView) view;
        if (castView == null) {
            return;
        }
        castView.finish();
    }

}
