/*
 * Presents a files screen. On start it reports used and total storage and reloads the file list,
 * and it reloads again when download events arrive on the EventBus. Each reload runs on
 * ThreadPools.executor with the view captured at that moment. onViewAttached fetches the
 * FileManager, builds the MediaStoreObserver and registers for events; onViewDetached undoes the
 * registration, disposes the observer's relay and drops pending handler posts. The cancelled flag
 * is read through listener, whose progress callback does nothing.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sd_2;
import com.ironsource.ww_2;

import app.router.BackgroundTask;
import contract.FilesPresenter2;
import contract.FilesView;
import download.DownloadTaskController;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.browser.core.DownloadTaskEvents;
import app.browser.core.DownloadCard;
import app.files.FileManager;
import app.files.FileOperations;
import file.browser.MediaStoreObserver;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.download4.DownloadTaskProgressEvents;
import storage.StorageHelper;
import app.browser.task.DeveloperOptionClickListener;
import app.browser.task.FileOperationTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilesPresenter extends BasePresenter implements FilesPresenter2 {
    public final static Logger2 log = new Logger2("FilesPresenter");
    public FileManager fileManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaStoreObserver loader;
    /**
     * Volatile because cancel() runs on the main thread while worker code polls it through
     * listener.isCancelled().
     */
    public volatile boolean cancelled = false;
    public DownloadTaskController storage;
    /**
     * Reports cancellation only; onProgress is empty, so progress counts from work using this
     * listener reach no view.
     */
    public final FileOperations.ProgressListener listener = new FileOperations.ProgressListener() {
        @Override
        public final boolean isCancelled() {
            return cancelled;
        }

        @Override
        public final void onProgress(int total, int processed) {
        }
    };

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void createFolder(String name, String folderName) {
        FilesView filesView = (FilesView) view;
        if (filesView == null) {
            return;
        }
        // Reset before dispatch so that an earlier cancel does not stop the new task.
        cancelled = false;
        filesView.showDecompressDialog();
        ThreadPools.executor.execute(new FileOperationTask(this, name, folderName));
    }

    @Override
    public final void onViewDetached() {
        // The check skips unregister when this presenter was never registered, for example if
        // attach did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loader != null) {
            // The relay is disposed only once; a null or already disposed relay is left alone.
            if (loader.uriRelay != null && !loader.uriRelay.isDisposed()) {
                loader.uriRelay.dispose();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusRepoUpdate(DownloadCard.StatusEvent statusRepo) {
        // This already runs on the main thread; posting defers the work to a later pass of the
        // main looper instead of running it inside event dispatch.
        handler.post(new sd_2(this, 3));
    }

    @Override
    public final void onStartHook() {
        FilesView filesView = (FilesView) view;
        if (filesView == null) {
            return;
        }

        // Used space is total minus available; for example, 64 GB total with 20 GB free reports 44
        // GB used out of 64 GB.
        filesView.updateStorageUsage(StorageHelper.getTotalSize() - StorageHelper.getAvailableSize(), StorageHelper.getTotalSize());
        reloadFiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskEvents.DownloadTaskEvent groupEvent) {
        log.debug("onDownloadTaskUpdate groupEvent: " + groupEvent);
        // Every group event triggers a full reload, whatever its type.
        reloadFiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskProgressEvents.DownloadTaskProgressEvent groupEvent) {
        // Nine event types trigger a reload, ProgressChange among them, so a running download can
        // queue a reload for each progress event; a type not listed is ignored.
        if (groupEvent.type == DownloadTaskProgressEvents.EventType.onComplete || groupEvent.type == DownloadTaskProgressEvents.EventType.Start || groupEvent.type == DownloadTaskProgressEvents.EventType.onStopped || groupEvent.type == DownloadTaskProgressEvents.EventType.onPaused || groupEvent.type == DownloadTaskProgressEvents.EventType.onResuming || groupEvent.type == DownloadTaskProgressEvents.EventType.ProgressChange || groupEvent.type == DownloadTaskProgressEvents.EventType.onTotalSizeAvailable || groupEvent.type == DownloadTaskProgressEvents.EventType.onError || groupEvent.type == DownloadTaskProgressEvents.EventType.Delete) {
            log.debug("updateType: " + groupEvent.type);
            reloadFiles();
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        FilesView filesView = (FilesView) view;
        Context context = filesView.getContext();
        fileManager = FileManager.getInstance(context);
        // A new observer is built on every attach, and onViewDetached disposes its relay.
        loader = new MediaStoreObserver(context, new DeveloperOptionClickListener(filesView));
        storage = DownloadTaskController.getInstance(filesView.getContext());
        // EventBus throws if the same subscriber registers twice, so re-attaching without a detach
        // in between would fail without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void reloadFiles() {
        FilesView filesView = (FilesView) view;

        if (filesView == null) {
            return;
        }
        // The view found here is passed to the task together with the presenter.
        ThreadPools.executor.execute(new ww_2(5, this, filesView));
    }

    @Override
    public final void startBackground() {
        // This runs without a view check and without resetting cancelled.
        ThreadPools.executor.execute(new BackgroundTask(this, 3));
    }
}
