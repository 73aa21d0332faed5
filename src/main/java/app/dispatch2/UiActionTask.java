/*
 * Runnable that does one of nine jobs chosen by its action code: showing an update image, picking
 * the best last known location, setting a download record's state, reporting a resume result,
 * applying a diffed list to an adapter, drawing before and after images onto a surface, posting a
 * download event, starting an exit animation, or deleting a cleaned item. Each case casts target
 * and argument to what its caller passed, so the code and payload must match. Codes with no case
 * end at the default and do nothing.
 */
package app.dispatch2;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.ui8.ExitAnimEndListener;
import app.beforeafter.ConsumerRunnable;
import config.ConnectivityChecker;
import app.core3.AppContext;
import app.core3.Logger2;
import app.download2.DownloadInfo;
import app.download2.FilterOption;
import app.download.M3u8Downloader;
import app.download.DownloadListener2;
import org.greenrobot.eventbus.EventBus;
import app.ui.touch.ImageTouchHandler;
import location.LocationFinder;
import app.mvp.ScanView2;
import network.NetworkUtils;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;
import app.base.presenter.BasePresenter;
import shortcut.ShortcutStore;
import app.downloadevents.DownloadEventHandler;
import app.completed.model.CleanItem;
import app.ui6.DetachSafeTask;
import app.ui6.UpdateDialogFragment;
import app.videotask.VideoTaskItem;
import weather2.GeoRequestParams;
import home.news.WebEditAdapter;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;
import ora.lib.oblebex.ui.view.WebBrowserExitAnimView;
import ora.lib.fenbevex.ui.presenter.FenbeVexOperationPresenter;

import java.util.List;
import java.util.function.Consumer;

/**
 * Same dispatch scheme as BatchActionTask: one case per caller, 2 to 11.
 */
public final class UiActionTask implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * Action comes first, as in BatchActionTask and PresenterActionTask.
     */
    public UiActionTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            // 0 (InMobi ad request status) and 1 (ironSource error) were SDK internals that no app code creates.
            case 2: {
                // The update dialog's image task (TaskRunnable 2) hands its DetachSafeTask.
                Bitmap bitmap = (Bitmap) argument;
                UpdateDialogFragment fragment = ((DetachSafeTask) target).fragment;
                // A detached or removed fragment is skipped so the bitmap is not applied to a view
                // that is gone.
                if (!fragment.isDetached() && fragment.isAdded()) {
                    // The bitmap is set before the view is made visible, so the indicator appears
                    // with the new image.
                    fragment.indicatorImage.setImageBitmap(bitmap);
                    fragment.indicatorImage.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                LocationFinder finder = (LocationFinder) target;
                Context context = (Context) argument;
                LocationFinder.LocationCallback callback = finder.callback;
                Logger2 logger = LocationFinder.LOG;
                logger.debug("Retrieving last location");
                // Each provider lookup may return null; the two rounds of isBetterLocation below
                // decide which of the three fixes is reported.
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location gpsLocation = manager.getLastKnownLocation("gps");
                Location networkLocation = manager.getLastKnownLocation("network");
                Location passiveLocation = manager.getLastKnownLocation("passive");
                // gps is compared with network first, and the winner is then compared with
                // passive; passive is taken whenever that winner is not better. Example: gps beats
                // network but loses to passive, so the passive fix is used. The result is null
                // only when the chosen provider had no fix.
                boolean gpsBetterThanNetwork = LocationFinder.isBetterLocation(gpsLocation, networkLocation);
                Location location = null;
                if (gpsBetterThanNetwork) {
                    boolean gpsBetterThanPassive = LocationFinder.isBetterLocation(gpsLocation, passiveLocation);
                    location = gpsLocation;
                    if (!gpsBetterThanPassive) {
                        location = passiveLocation;
                    }
                } else {
                    boolean networkBetterThanPassive = LocationFinder.isBetterLocation(networkLocation, passiveLocation);
                    location = networkLocation;
                    if (!networkBetterThanPassive) {
                        location = passiveLocation;
                    }
                }
                if (location == null) {
                    logger.debug("retrieveLastLocation finalLocation is null");
                    // The callback hears back even without a fix, receiving null instead of
                    // request params.
                    callback.onLocation(null);
                } else {
                    logger.debug("retrieveLastLocation get finalLocation");
                    // Longitude goes first and latitude second, each as the double's decimal
                    // string, so 12.5 becomes "12.5".
                    GeoRequestParams requestParams = new GeoRequestParams(
                            "" + location.getLongitude(),
                            "" + location.getLatitude());
                    callback.onLocation(requestParams);
                }
                return;
            }
            case 4: {
                DownloadListener2 listener = (DownloadListener2) target;
                VideoTaskItem task = (VideoTaskItem) argument;
                M3u8Downloader downloader = listener.downloader;
                if (downloader.database == null) {
                    return;
                }
                if (TextUtils.isEmpty(task.subtitle)) {
                    return;
                }
                // Same guards as the completion path in BatchActionTask: a missing database, an
                // empty subtitle or an unknown id returns quietly, while a non-numeric subtitle
                // throws NumberFormatException here.
                Long taskId = Long.valueOf(task.subtitle);
                DownloadInfo activeTask = downloader.tasks.get(taskId);
                if (activeTask == null) {
                    return;
                }
                Context context = AppContext.context;
                // With the Wi-Fi-only setting on, the record gets state 9 and the code below is
                // not mapped unless Wi-Fi is both enabled and connected; Wi-Fi enabled but not
                // connected still yields 9.
                if (ConnectivityChecker.isWifiOnlyEnabled(context)) {
                    boolean wifiEnabled = NetworkUtils.isWifiEnabled(context);
                    boolean wifiConnected = NetworkUtils.isWifiConnected(context);
                    if (!wifiEnabled || !wifiConnected) {
                        Logger2 logger = M3u8Downloader.logger;
                        logger.debug("onStartDownload. WifiEnabled is " + wifiEnabled + ", isConnectedToWifi is " + wifiConnected);
                        downloader.database.updateState(9, activeTask.id);
                        return;
                    }
                }
                DownloadEventHandler database = downloader.database;
                long taskRecordId = activeTask.id;
                // The value in retryCount is what the mapping below reads.
                int errorCode = task.retryCount;

                // map the task's code to the stored download state
                int targetStatus;
                // Codes 1 and 5000 give state 1; 6, 10, 5001 and 5002 give 2; every other value,
                // such as 0 or 7, gives 3.
                if (errorCode != 1) {
                    if (errorCode == 6 || errorCode == 10) {
                        targetStatus = 2;
                    } else if (errorCode == 5000) {
                        targetStatus = 1;
                    } else if (errorCode == 5001 || errorCode == 5002) {
                        targetStatus = 2;
                    } else {
                        targetStatus = 3;
                    }
                } else {
                    targetStatus = 1;
                }
                database.updateState(targetStatus, taskRecordId);
                return;
            }
            case 5: {
                // Roles are swapped here: target holds the Boolean result and argument the
                // callback, unlike the other cases.
                Boolean buttonState = (Boolean) target;
                PlayerListener.BoolCallback callback = (PlayerListener.BoolCallback) argument;
                Logger2 logger = RemotePlayerPresenter.logger;
                StringBuilder sb = new StringBuilder("resume:");
                sb.append(buttonState);
                logger.debug(sb.toString());
                // A null callback only logs; a null Boolean is logged as "resume:null" and passed
                // on unchanged.
                if (callback != null) {
                    callback.onResult(buttonState);
                }
                return;
            }
            // 6 (Vungle platform advertising id) was an SDK internal that no app code creates.
            case 7: {
                List newItems = (List) argument;
                WebMarketActivity activity = (WebMarketActivity) target;
                WebEditAdapter adapter = activity.adapter;
                ShortcutStore store = ShortcutStore.getInstance(activity);
                // Pinned offsets are taken from the store before the list changes.
                adapter.pinnedItems = store.sectionOffsets;
                // The diff reads the adapter's old items before adapter.items is replaced, and
                // updates are dispatched only after the new list is in place, so the adapter
                // serves the new items when it is notified.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new WebEditAdapter.EditDiffCallback(adapter.items, newItems));
                adapter.items = newItems;
                diffResult.dispatchUpdatesTo(adapter);
                return;
            }
            case 8: {
                BeforeAfterImageView view = (BeforeAfterImageView) target;
                SurfaceHolder holder = (SurfaceHolder) argument;
                Logger2 logger = BeforeAfterImageView.logger;
                // Start time feeds only the debug timing log after drawing.
                long start = SystemClock.elapsedRealtime();
                Canvas canvas = null;
                boolean imageDrawn = false;
                try {
                    // lockCanvas can return null; then nothing is drawn, yet the drawing flag is
                    // still cleared and a pending redraw requested below.
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(view.backgroundColor);
                        // A pooled matrix takes a copy of the display matrix, so the renderers
                        // draw with a copy rather than the view's own matrix.
                        Matrix transform = view.buffers.matrices.obtain();
                        transform.set(view.displayMatrix);
                        // Both flags are read before drawing; pendingResult is the value later
                        // handed to the first-frame callback.
                        boolean firstDraw = view.firstFrameDrawn;
                        boolean pendingResult = view.sourceChanged;
                        Object object = view.lock;
                        synchronized (object) {
                            // saveLayer returns the save count that restoreToCount uses to drop
                            // this layer again, so it is closed before the lock is released.
                            int clipCount = canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), null, 31);
                            ImageTouchHandler touchHandler = view.touchHandler;
                            // True while a drag or pinch is under way; each renderer receives it
                            // as a flag.
                            boolean isInteracting = touchHandler.dragging || touchHandler.scaleDetector.isInProgress();
                            float offset = view.sliderOffset;
                            // Unloaded renderers are skipped. "After" draws over "before" with the
                            // same split offset and options.
                            if (view.leftRenderer != null && view.leftRenderer.loaded) {
                                view.leftRenderer.drawImage(canvas, transform, view.viewBounds, offset, isInteracting, view.debugMode);
                                imageDrawn = true;
                            }
                            if (view.rightRenderer != null && view.rightRenderer.loaded) {
                                view.rightRenderer.drawImage(canvas, transform, view.viewBounds, offset, isInteracting, view.debugMode);
                                imageDrawn = true;
                            }
                            canvas.restoreToCount(clipCount);
                        }
                        // report the first frame that actually showed an image
                        if (imageDrawn && !firstDraw) {
                            view.firstFrameDrawn = true;
                            view.sourceChanged = false;
                            Consumer<Boolean> consumerObj = view.firstFrameCallback;
                            if (consumerObj != null) {
                                view.post(new ConsumerRunnable(consumerObj, pendingResult));
                                view.firstFrameCallback = null;
                            }
                        }
                        view.buffers.matrices.recycle(transform);
                        // The timing message is built only when the log level is 2 or lower.
                        if (Logger2.level <= 2) {
                            Logger2 logger2 = BeforeAfterImageView.logger;
                            long elapsed = SystemClock.elapsedRealtime() - start;
                            logger2.debug("==> drawImage, usedTime: " + elapsed);
                        }
                    }
                } catch (Throwable th) {
                    // On any throwable the canvas is still posted, the drawing flag cleared and a
                    // pending redraw requested before rethrowing, just like the normal path.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                    view.drawing = false;
                    if (view.redrawPending) {
                        view.requestRedraw();
                    }
                    throw th;
                }
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
                view.drawing = false;
                // A redraw asked for during this frame is requested now that the frame is posted.
                if (view.redrawPending) {
                    view.requestRedraw();
                }
                return;
            }
            case 9: {
                BasePresenter presenter = (VideoDownloadSelectPresenter) target;
                FilterOption op = (FilterOption) argument;
                Logger2 logger = VideoDownloadSelectPresenter.LOG;
                ScanView2 view = (ScanView2) presenter.view;
                if (view == null) {
                    return;
                }
                // Both checks must pass; the FilterOption's contents are not read, and the event
                // posted on EventBus's default instance carries nothing from it.
                if (op == null) {
                    return;
                }
                EventBus.getDefault().post(new VideoDownloadSelectPresenter.DownloadVideoEvent());
                return;
            }
            case 10: {
                WebBrowserExitAnimView view = (WebBrowserExitAnimView) target;
                Runnable callback = (Runnable) argument;
                // An existing set has its listeners removed before cancel, since cancelling a
                // running AnimatorSet also notifies its end listeners.
                if (view.animatorSet != null) {
                    view.animatorSet.removeAllListeners();
                    view.animatorSet.cancel();
                    view.animatorSet = null;
                }
                view.setVisibility(View.VISIBLE);
                // Two 1200 ms animations from 0 to 100 play back to back, so the end listener
                // attached to the set is reached after about 2400 ms.
                ValueAnimator animator1 = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(1200L);
                animator1.addUpdateListener((animator) -> {
                    WebBrowserExitAnimView.updateProgress1(view, animator);
                });
                ValueAnimator animator2 = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(1200L);
                animator2.addUpdateListener((animator) -> {
                    WebBrowserExitAnimView.updateProgress2(view, animator);
                });
                view.animatorSet = new AnimatorSet();
                view.animatorSet.playSequentially(animator1, animator2);
                view.animatorSet.addListener(new ExitAnimEndListener(view, callback));
                view.animatorSet.start();
                return;
            }
            case 11: {
                FenbeVexOperationPresenter presenter2 = (FenbeVexOperationPresenter) target;
                CleanItem leftOutCleanItem = (CleanItem) argument;
                // Deletes through the dao using only the item's id; path and size are not used.
                presenter2.albumManager.dao.delete(leftOutCleanItem.id);
                return;
            }
            // The default (a Wi-Fi security result handler) has no builder and no such type: left out.
            default:
                return;
        }
    }
}
