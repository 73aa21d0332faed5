/*
 * Scans shared storage for empty folders in the background and hands the list to the presenter's
 * view. runInBackground first walks the external storage root with the scanner. On Android 11 and
 * up, when the scanner asks for it, it then walks the Android/data document tree on a thread pool
 * and waits for that walk. Progress from the scanners goes through TaskHandle into publishProgress
 * and on to the view's count, and the result list goes to showItems. startTime, set in
 * pre-execute, drives a minimum four-second run.
 */
package app.emptyfolder.task;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;


import app.perf.PerfTracer;

import com.google.firebase.perf.metrics.Trace;

import concurrent.BaseAsyncTask;

import app.core3.Logger2;

import app.document.DocumentNode;
import app.document.TreeDocumentNode;

import app.view.CountedListView;

import storage.scan.CancelledSupplier;
import storage.scan.EmptyFolderScanner;
import storage.scan.FolderScanTask;
import storage.scan.PathCollector;
import storage.scan.ScanCallback;
import storage.scan.ScanCompletionConsumer;

import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class FindEmptyFoldersTask extends BaseAsyncTask {

    public static final Logger2 logger = Logger2.forClass(FindEmptyFoldersTask.class);

    public final EmptyFolderScanner finder;
    /**
     * Created with the task, so every scan step of this run shares the same handle back to it.
     */
    public final TaskHandle callback = new TaskHandle(this);
    public FindListener listener;
    public long startTime;

    public FindEmptyFoldersTask(Context context) {
        finder = new EmptyFolderScanner(context);
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        if (listener != null) {
            // values[0] holds the count the scanner last posted through TaskHandle.
            int progress = (Integer) values[0];
            // the listener is the presenter's callback; its view is notified directly
            CountedListView view =
                    ((EmptyFolderMainPresenter.FindFoldersCallback) listener).this$0.view;
            if (view != null) {
                view.showCountValue(progress);
            }
        }
    }

    @Override
    public final void onTaskPostExecute(Object result) {
        List folders = (List) result;
        if (listener != null) {
            CountedListView view =
                    ((EmptyFolderMainPresenter.FindFoldersCallback) listener).this$0.view;
            if (view != null) {
                view.showItems(folders);
            }
        }
    }

    @Override
    public final void onTaskPreExecute() {
        if (listener != null) {
            Logger2 presenterLogger = EmptyFolderMainPresenter.LOG;
            presenterLogger.debug(new StringBuilder("onFindEmptyFolderStart, taskId: ").append(taskId).toString());
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public final Object runInBackground(Object[] Params) {
        EmptyFolderScanner finder = this.finder;
        Trace trace = PerfTracer.startTrace("FindEmptyFolders");
        ArrayList list = new ArrayList<>();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        TaskHandle callback = this.callback;
        finder.scanFolder(externalStorageDirectory, list, callback);
        // on API 30+ Android/data is scanned through its document tree
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && finder.needsAndroidScan) {
            // Pool size scales with cores: on 8 cores it is 8 * 2 + 2 = 18 threads.
            ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 2);
            // Wrapped as synchronized because it is handed to helpers whose work runs on the
            // pool's threads.
            List documentResults = Collections.synchronizedList(new LinkedList<>());
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            TreeDocumentNode root = DocumentNode.fromTreeUri(finder.context, uri);
            CancelledSupplier cancelledSupplier = new CancelledSupplier(callback);
            PathCollector pathCollector = new PathCollector(documentResults, callback, list);
            ScanCompletionConsumer completionConsumer = new ScanCompletionConsumer(list, documentResults, service);
            service.execute(new FolderScanTask(finder, cancelledSupplier, root, service, pathCollector, completionConsumer));
            try {
                // awaitTermination waits until the pool has been shut down and its tasks have
                // finished, or for at most 10 minutes, and then the method carries on with what
                // has been gathered.
                service.awaitTermination(10L, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the scan still returns the results gathered so
                // far.
                EmptyFolderScanner.logger.warn(null, e);
            }
        }
        trace.stop();
        // keep the scan visible for at least 4 seconds
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = this.startTime;
        long elapsed = currentTimeMillis - startTime;
        // Example: a scan that took 1500 ms sleeps another 2500 ms. The startTime check skips the
        // wait when no time has passed by the clock or the clock went backwards.
        if (startTime < currentTimeMillis && elapsed < 4000L) {
            try {
                Thread.sleep(4000L - elapsed);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        return list;
    }

    /** Lets the scanner helpers post progress through the task that runs them. */
    public static void postProgress(FindEmptyFoldersTask task, Integer[] values) {
        task.publishProgress((Object[]) values);
    }

    /**
     * The scan's callback: it carries the running task, so the scanners can check for cancel and
     * post progress through it.
     */
    public static final class TaskHandle implements ScanCallback {
        public final FindEmptyFoldersTask task;

        public TaskHandle(FindEmptyFoldersTask task) {
            this.task = task;
        }

        @Override
        public void onProgressUpdate(int progress) {
            // The single count is wrapped in an array because publishProgress takes a varargs
            // array.
            postProgress(task, new Integer[]{progress});
        }
    }

    /**
     * Marker type only; the task casts it to the presenter's callback to reach that callback's
     * view.
     */
    public interface FindListener {
    }
}
