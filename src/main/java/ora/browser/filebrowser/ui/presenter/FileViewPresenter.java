/*
 * Drives a file-browsing screen. Each file operation checks that a view is attached, clears the
 * shared cancelled flag, asks the view to show progress and then hands the work to
 * ThreadPools.executor. Worker code reaches back through callback: its isCancelled reads the
 * volatile flag, and its onProgress posts updates to the main-thread handler. onViewAttached must
 * run before onStartHook and onStopHook, because both dereference the FileManager it fetches;
 * those hooks add and remove fileViewCallback in that manager's listener list. Detaching drops
 * every handler post still pending at that moment.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.impl.g9_2;
import com.applovin.impl.k9_2;
import com.applovin.impl.ld_2;
import com.applovin.impl.mediation.d0_2;
import com.applovin.impl.mediation.e0_2;

import contract.FileViewPresenter2;
import contract.FileViewView;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.files.FileManager;
import app.files.FileOperations;
import jobs.BatchFileJob;
import model.FileItem;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.browser.task.FileCompressTask;
import app.browser.task.FileListLoadTask;
import app.browser.task.FileViewCallback;
import app.browser.task.FileViewUpdateTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Supplier;

public class FileViewPresenter extends BasePresenter implements FileViewPresenter2 {
    /**
     * Set to true and dropped by onStopHook, so whatever holds this flag sees the change through
     * its get().
     */
    public CancelFlag cancelFlag;
    /**
     * Volatile because the main thread writes it while executor threads read it through
     * callback.isCancelled(); cancel() sets it and most operations reset it before starting.
     */
    public volatile boolean cancelled = false;
    public FileManager fileManager;
    public final Handler handler;
    public final FileViewCallback fileViewCallback;
    /**
     * Listener that worker code polls for cancellation and that reports progress by posting to the
     * main-thread handler.
     */
    public final FileOperations.ProgressListener callback = new FileOperations.ProgressListener() {
        @Override
        public final boolean isCancelled() {
            // Called off the main thread; the volatile read means a cancel() made on the main
            // thread is seen at the next poll.
            return cancelled;
        }

        @Override
        public final void onProgress(int total, int current) {
            // The task reads the presenter's view. The counts are passed as (current, total), the
            // reverse of the order they arrive in.
            handler.post(new FileViewUpdateTask(FileViewPresenter.this, current, total));
        }
    };
    /**
     * Index that indexOfName returns when nothing matches, so a miss looks the same as a match on
     * the first item.
     */
    public static final int initialIndex = 0;

    static {
        // Reading the field forces Logger2's class initialization.
        String defaultTag = Logger2.defaultTag;
    }

    /**
     * Boolean switch exposed as a Supplier; get() boxes the current value, so a reader that holds
     * the flag sees the change onStopHook makes.
     */
    public static final class CancelFlag implements Supplier {
        public boolean cancelled;

        @Override
        public final Object get() {
            return cancelled;
        }
    }

    public FileViewPresenter() {
        super();
        // Bound to the main looper, so every post and postDelayed below runs on the UI thread
        // whichever thread calls it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        handler = mainHandler;
        fileViewCallback = new FileViewCallback(this);
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void compressFiles(LinkedHashSet<String> paths, String destination) {
        // With no view attached the operation returns silently, so no task starts and the flag
        // keeps its old value.
        FileViewView fileViewView = (FileViewView) view;
        if (fileViewView == null) {
            return;
        }
        // Cleared before the task starts, so a cancel left over from an earlier operation does not
        // stop this one at its first isCancelled check.
        cancelled = false;
        fileViewView.showCompressProgress();
        ThreadPools.executor.execute(new FileCompressTask(this, paths, destination));
    }

    @Override
    public final void copyFiles(LinkedHashSet<String> paths, String destination) {
        FileViewView fileViewView = (FileViewView) view;
        if (fileViewView == null) {
            return;
        }
        cancelled = false;
        // The progress is sized by the number of paths; for example, three selected paths give
        // showCopyProgress(3).
        fileViewView.showCopyProgress(paths.size());
        ThreadPools.executor.execute(new com.vungle.ads.internal.downloader.a_2(this, paths, destination, 2));
    }

    @Override
    public final void createFolder(String parentDir, String name) {
        FileViewView fileViewView = (FileViewView) view;
        if (fileViewView == null) {
            return;
        }
        cancelled = false;
        fileViewView.showProgress();
        ThreadPools.executor.execute(new e0_2(this, parentDir, name, 3));
    }

    @Override
    public final void deleteFiles(LinkedHashSet<String> paths) {
        FileViewView fileViewView = (FileViewView) view;
        if (fileViewView == null) {
            return;
        }
        cancelled = false;
        fileViewView.showDeleteProgress(paths.size());
        ThreadPools.executor.execute(new BatchFileJob(this, paths, 1));
    }

    @Override
    public final int indexOfName(String name, List files) {
        // Returns 0 for a null or empty list or an empty name; otherwise it returns the first item
        // whose File name equals name exactly, e.g. "b" in [a, b, b] gives 1 and "z" gives 0.
        if (files == null || files.isEmpty() || TextUtils.isEmpty(name)) {
            return initialIndex;
        }
        for (int i = 0; i < files.size(); i++) {
            if (((FileItem) files.get(i)).file.getName().equals(name)) {
                return i;
            }
        }
        return initialIndex;
    }

    @Override
    public final void loadFiles(boolean isInitialLoad) {
        // The same runnable is scheduled 250 ms ahead on the main thread and is also handed to the
        // load task.
        g9_2 progressRunnable = new g9_2(this, 4);
        handler.postDelayed(progressRunnable, 250L);
        ThreadPools.executor.execute(new FileListLoadTask(this, progressRunnable, isInitialLoad));
    }

    @Override
    public final void moveFiles(LinkedHashSet<String> paths, String destination) {
        FileViewView fileViewView = (FileViewView) view;
        if (fileViewView == null) {
            return;
        }
        cancelled = false;
        fileViewView.showMoveProgress(paths.size());
        ThreadPools.executor.execute(new k9_2(this, paths, destination, 3));
    }

    @Override
    public final void onViewAttached(BaseView view) {
        // The view's context fetches the FileManager that the start and stop hooks rely on, so
        // this must run before them.
        FileViewView fileViewView = (FileViewView) view;
        Context context = fileViewView.getContext();
        fileManager = FileManager.getInstance(context);
    }

    @Override
    public final void onViewDetached() {
        // A null token removes all pending runnables and messages on this handler, including the
        // delayed one from loadFiles and queued progress updates.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartHook() {
        ArrayList listeners = fileManager.listeners;
        // listeners is an ArrayList, which accepts duplicates, so the check keeps a repeated start
        // from registering the callback twice.
        if (!listeners.contains(fileViewCallback)) {
            listeners.add(fileViewCallback);
        }
    }

    @Override
    public final void onStopHook() {
        fileManager.listeners.remove(fileViewCallback);
        // The flag is signalled and then cleared, so a second stop finds null and does nothing.
        CancelFlag flag = this.cancelFlag;
        if (flag != null) {
            flag.cancelled = true;
            this.cancelFlag = null;
        }
    }

    @Override
    public final void renameFile(String oldPath, String newName) {
        ThreadPools.executor.execute(new ld_2(this, oldPath, newName, 1));
    }

    @Override
    public final void setSortOrder(int sortOrder) {
        FileViewView fileViewView = (FileViewView) view;
        if (fileViewView == null) {
            return;
        }
        Context context = fileViewView.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        // A missing preference reads as 6; with nothing stored, setSortOrder(6) returns at once
        // while setSortOrder(2) stores 2 and reloads.
        int currentOrder = sharedPreferences != null ? sharedPreferences.getInt("file_sort_order", 6) : 6;
        // If the order matches the stored one, nothing is written and nothing reloads.
        if (currentOrder == sortOrder) {
            return;
        }
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences2 == null ? null : sharedPreferences2.edit();
        if (editor != null) {
            editor.putInt("file_sort_order", sortOrder);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the reload below already sees the new order.
            editor.apply();
        }
        // A sort change reloads with isInitialLoad set to true.
        loadFiles(true);
    }

    @Override
    public final void unzipFile(String zipPath, String destinationFolder) {
        cancelled = false;
        ThreadPools.executor.execute(new d0_2(this, zipPath, destinationFolder, 5));
    }
}
