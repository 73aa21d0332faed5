/*
 * Runs the main swipe-clean screen. It loads the album list, starts a rescan and re-cleans one
 * album, and hands each job to the shared high-priority pool after the view shows its loading
 * state. The album list comes from the CompletedPhotoManager singleton that onViewAttached
 * fetches, so recleanAlbum and isAlbumOperated need the view attached first. onStartHook builds an
 * AlbumLoader for the view's context, and onStopHook disposes that loader's subscription while it
 * is still live.
 */
package ora.lib.fenbevex.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.v_2;

import app.completed.CompletedPhotoManager;

import app.completed.model.Album;
import app.completed.model.CleanItem;

import java.util.List;

import app.core3.Logger2;
import app.core3.ThreadPools;

import app.media4.TaskRunnable;

import app.compat.BackgroundTaskRunnable;

import mvpview.BaseView;

import swipecontract.MainPresenter;
import swipecontract.MainView;

import app.fenbevex.task.MainCleanRunnable;
import app.fenbevex.task.MainGroupIdMatcher;
import app.fenbevex.task.MainGroupIdPredicate;

import albumload.AlbumLoader;

import asyncsub.LoadSubscription;

import asynchelper.SubscriptionUtils;

import app.base.presenter.BasePresenter;

public class FenbeVexMainPresenter extends BasePresenter implements MainPresenter {
    public static final Logger2 LOG = Logger2.createLogger(FenbeVexMainPresenter.class);

    /**
     * Main-thread handler; onViewDetached drops every callback and message queued on it, so
     * nothing posted here runs after the view is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompletedPhotoManager albumManager;
    public AlbumLoader loadTask;

    @Override
    public final void startScan() {
        // The scan runs on the shared high-priority pool, so this method returns at once.
        BackgroundTaskRunnable task = new BackgroundTaskRunnable(this, 10);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final void loadAlbums() {
        LOG.debug("==> loadAlbums");
        MainView view = (MainView) this.view;
        // With no view attached there is nowhere to show progress, so nothing is started.
        if (view == null) {
            return;
        }

        // Taken before showLoading and passed to the task together with this presenter.
        long startTimeStamp = System.currentTimeMillis();
        view.showLoading();

        TaskRunnable task = new TaskRunnable(this, startTimeStamp, 1);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final void recleanAlbum(long albumId) {
        LOG.debug("==> recleanAlbum");
        MainView view = (MainView) this.view;
        if (view == null) {
            return;
        }

        // Takes the first album that MainGroupIdMatcher accepts for this id, or null when none
        // matches; albumManager must already be set by onViewAttached.
        Album album = (Album) this.albumManager.getItems().stream()
                .filter(new MainGroupIdMatcher(albumId))
                .findFirst()
                .orElse(null);

        if (album == null) {
            return;
        }

        List<CleanItem> photos = album.items;
        // An album with no photos has nothing to re-clean, so the loading state is never shown for
        // it.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        long startTimeStamp = System.currentTimeMillis();
        view.showLoading();

        MainCleanRunnable runnable = new MainCleanRunnable(this, album, startTimeStamp);
        ThreadPools.highPriorityPool.execute(runnable);
    }

    @Override
    public final boolean isAlbumOperated(long albumId) {
        LOG.debug("==> isAlbumOperated");
        Album album = (Album) this.albumManager.getItems().stream()
                .filter(new MainGroupIdPredicate(albumId))
                .findFirst()
                .orElse(null);

        // A missing album, or one with no photos, counts as operated because nothing is left to
        // swipe; for example, an id that is not in the manager's list returns true.
        if (album == null) {
            return true;
        }

        List<CleanItem> photos = album.items;
        if (photos == null || photos.isEmpty()) {
            return true;
        }
        // Otherwise the album is operated once every photo is processed: total 12 with processed
        // 12 gives true, and processed 11 gives false.
        return album.getTotalCount() == album.getProcessedCount();
    }

    @Override
    public final void onStartHook() {
        MainView view = (MainView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // A new loader is built on every start from the current view's context; v_2 receives this
        // presenter.
        this.loadTask = new AlbumLoader(context, new v_2(this));
    }

    @Override
    public final void onStopHook() {
        AlbumLoader loadTask = this.loadTask;
        if (loadTask != null) {
            // Cancel a still running album load
            LoadSubscription subscription = loadTask.subscription;
            // Only a live subscription is disposed, so a finished or already disposed load is left
            // alone; a null loader or subscription means nothing is running.
            if (subscription != null && !subscription.isDisposed()) {
                SubscriptionUtils.dispose(loadTask.subscription);
            }
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        // The BaseView is cast to MainView, so any other view type throws ClassCastException; the
        // manager is looked up by that view's context.
        this.albumManager = CompletedPhotoManager.getInstance(((MainView) view).getContext());
    }

    @Override
    public final void onViewDetached() {
        mainHandler.removeCallbacksAndMessages(null);
    }

}
