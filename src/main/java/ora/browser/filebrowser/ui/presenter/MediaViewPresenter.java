/*
 * Presents a media file screen with the same pattern as the file view. Each operation checks for
 * an attached view, clears the volatile cancelled flag, shows progress and runs the work on
 * ThreadPools.executor, while listener lets that work poll for cancellation and post progress back
 * to the main thread. Cancellation comes from cancel() or from setConfirmed, which writes the
 * confirmation straight into the flag. onViewAttached must come first, because unzipFile and the
 * start and stop hooks use the FileManager it fetches; the hooks add and remove observer in that
 * manager's listener list, and detaching drops every pending handler post.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.impl.db_2;
import com.applovin.impl.fe_2;
import com.applovin.impl.sdk.h0_2;
import com.applovin.impl.wd_2;

import actions.FileSetAction;
import contract.MediaView;
import contract.MediaViewView;
import app.core3.ThreadPools;
import app.files.FileManager;
import app.files.FileOperations.ProgressListener;
import model.FileItem;
import model.OperationResult;
import player.MediaViewController;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.browser.task.MediaActionTask;
import app.browser.task.MediaRefreshTask;
import app.browser.task.MediaViewActionTask;
import app.browser.task.MediaViewCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MediaViewPresenter extends BasePresenter implements MediaView, MediaViewController {
    public FileManager fileManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered with the FileManager in onStartHook and removed in onStopHook.
     */
    public final MediaViewCallback observer;

    public final ProgressListener listener;
    /**
     * Written on the main thread and read by worker code through listener.isCancelled(), hence
     * volatile.
     */
    public volatile boolean cancelled = false;

    public MediaViewPresenter() {
        // Built in the constructor as an anonymous class, so it reads this presenter's cancelled
        // flag and handler.
        listener = new ProgressListener() {
            @Override
            public final boolean isCancelled() {
                return cancelled;
            }

            @Override
            public final void onProgress(int total, int current) {
                // The task reads the presenter's view. The counts are passed as (current, total),
                // reversed from the order they arrive in.
                handler.post(new MediaViewActionTask(MediaViewPresenter.this, current, total));
            }
        };
        observer = new MediaViewCallback(this);
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    /** The screen's ConfirmDialog: a confirmed stop cancels the running task, as cancel() does. */
    @Override
    public final void setConfirmed(boolean confirmed) {
        // Passing false also clears a cancel that has not yet been seen.
        cancelled = confirmed;
    }

    @Override
    public final void createFolder(String dir, String name) {
        MediaViewView mediaViewView = (MediaViewView) view;
        if (mediaViewView == null) {
            return;
        }
        cancelled = false;
        mediaViewView.showProgress();
        ThreadPools.executor.execute(new fe_2(this, dir, name, 1));
    }

    @Override
    public final void refresh(boolean initial) {
        // Scheduled 250 ms ahead on the main thread and also passed to the refresh task.
        wd_2 progressRunnable = new wd_2(this, 3);
        handler.postDelayed(progressRunnable, 250);
        ThreadPools.executor.execute(new MediaRefreshTask(this, progressRunnable, initial));
    }

    @Override
    public final void copyFiles(LinkedHashSet<String> paths, String dest) {
        MediaViewView mediaViewView = (MediaViewView) view;
        if (mediaViewView == null) {
            return;
        }
        // As the other operations do, so a stop confirmed for an earlier one does not stop this.
        cancelled = false;
        mediaViewView.showCopyProgress(paths.size());
        ThreadPools.executor.execute(new FileSetAction(this, paths, dest, 1));
    }

    @Override
    public final void moveFiles(LinkedHashSet<String> paths, String dest) {
        MediaViewView mediaViewView = (MediaViewView) view;
        if (mediaViewView == null) {
            return;
        }
        // Reset so that a leftover cancel does not end this move at its first check.
        cancelled = false;
        mediaViewView.showMoveProgress(paths.size());
        ThreadPools.executor.execute(new db_2(this, paths, dest, 1));
    }

    @Override
    public final void renameFile(String path, String name) {
        ThreadPools.executor.execute(new MediaActionTask(path, 0, name, this));
    }

    @Override
    public final void deleteFiles(LinkedHashSet<String> paths) {
        MediaViewView mediaViewView = (MediaViewView) view;
        if (mediaViewView == null) {
            return;
        }
        cancelled = false;
        mediaViewView.showDeleteProgress(paths.size());
        ThreadPools.executor.execute(new h0_2(4, this, paths));
    }

    @Override
    public final void unzipFile(String zipPath, String destinationFolder) {
        MediaViewView mediaViewView = (MediaViewView) view;
        if (mediaViewView == null) {
            return;
        }
        cancelled = false;
        mediaViewView.showProgress();
        // Extracts off the main thread; the screen shows the result and reloads when files changed.
        ThreadPools.executor.execute(() -> {
            // Runs on the executor thread; the manager receives listener, so it can poll the
            // cancelled flag and post progress while extracting.
            OperationResult result = fileManager.unzipFile(zipPath, destinationFolder, listener);
            handler.post(() -> {
                // The view is read again on the main thread because the screen may have detached
                // during extraction; with no view, the result is dropped.
                MediaViewView resultView = (MediaViewView) view;
                if (resultView != null) {
                    resultView.showOperationResult(result);
                }
            });
        });
    }

    @Override
    public final int indexOfName(String name, List files) {
        // Same rule as the file view, but matching FileItem.name: null or empty input, or no
        // match, gives 0; for example, "b" in [a, b] gives 1.
        if (files == null || files.isEmpty() || TextUtils.isEmpty(name)) {
            return 0;
        }
        for (int i = 0; i < files.size(); i++) {
            if (((FileItem) files.get(i)).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final void onStartHook() {
        ArrayList callbacks = fileManager.listeners;
        // The check keeps a repeated start from adding the observer twice to the ArrayList.
        if (!callbacks.contains(observer)) {
            callbacks.add(observer);
        }
    }

    @Override
    public final void onStopHook() {
        // Only the observer is removed here; the cancelled flag is left untouched.
        fileManager.listeners.remove(observer);
    }

    @Override
    public final void onViewAttached(BaseView view) {
        MediaViewView mediaViewView = (MediaViewView) view;
        Context context = mediaViewView.getContext();
        // Sets the FileManager that unzipFile and both hooks dereference.
        fileManager = FileManager.getInstance(context);
    }

    @Override
    public final void onViewDetached() {
        // Removes pending posts, including a delayed refresh runnable and any queued progress or
        // unzip-result posts.
        handler.removeCallbacksAndMessages(null);
    }
}
