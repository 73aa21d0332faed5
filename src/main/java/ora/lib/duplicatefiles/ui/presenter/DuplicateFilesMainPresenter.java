/*
 * Runs the duplicate scan and the delete as background tasks and forwards their results to the
 * attached view. scanDuplicateFiles wires a ScanSource into a DownloadTask, and ScanListener
 * stores the found list in files before passing the result on. deleteFiles hands that stored list
 * and the user's selection to a DeleteTask. DeleteListener then replaces files with an
 * unmodifiable view of the remaining list. onViewDetached unhooks the listeners and cancels both
 * tasks.
 */
package ora.lib.duplicatefiles.ui.presenter;

import android.content.Context;

import duplicatecontract.DuplicateFilesMainPresenterInterface;
import duplicatecontract.DuplicateFilesMainView;
import duplicatemodel.DuplicateFile;
import duplicatemodel.DuplicateFileResult;
import duplicatescanner.ScanSource;
import duplicatetask.DeleteTask;
import duplicatetask.DownloadTask;
import duplicatetask.ScanTaskCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.core3.Logger2;
import app.base.presenter.BasePresenter;
import async.FeatureStarter;

public class DuplicateFilesMainPresenter extends BasePresenter<DuplicateFilesMainView>
        implements DuplicateFilesMainPresenterInterface {
    public static final Logger2 LOG = Logger2.forClass(DuplicateFilesMainPresenter.class);
    public DownloadTask scanTask;
    public DeleteTask deleteTask;
    /**
     * Holds the latest scan or delete result; deleteFiles sends it to DeleteTask as the full list
     * to delete from.
     */
    public List<DuplicateFile> files;
    public final ScanListener scanListener = new ScanListener();
    public final DeleteListener deleteListener = new DeleteListener();

    @Override
    public final void deleteFiles(HashSet<DuplicateFile> selectedFiles) {
        DuplicateFilesMainView view = this.view;
        if (view == null) {
            return;
        }

        view.getContext();
        DeleteTask task = new DeleteTask(0);
        task.files = this.files;
        task.selectedFiles = selectedFiles;
        deleteTask = task;
        task.listener = deleteListener;
        FeatureStarter.execute(task, new Void[0]);
    }

    @Override
    public final void scanDuplicateFiles() {
        DuplicateFilesMainView view = this.view;
        if (view == null) {
            return;
        }

        // The view's context is what the ScanSource below is built with.
        Context context = view.getContext();
        // The preparing animation runs until onCleanFinished hides it.
        view.showScanning();
        DownloadTask task = new DownloadTask();
        ScanSource source = new ScanSource(context);
        task.source = source;
        // ScanTaskCallback links the source's events back to this task.
        source.listener = new ScanTaskCallback(task);
        scanTask = task;
        task.listener = scanListener;
        FeatureStarter.execute(task, new Void[0]);
    }

    @Override
    public final void onViewDetached() {
        DownloadTask downloadTask = scanTask;
        // The listener is cleared before cancelling, so a result that arrives late never reaches a
        // detached view.
        if (downloadTask != null) {
            downloadTask.listener = null;
            downloadTask.cancel(true);
            scanTask = null;
        }
        DeleteTask deleteTask = this.deleteTask;
        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            this.deleteTask = null;
        }
    }

    private final class DeleteListener implements DeleteTask.Listener {
        public void onDuplicateFilesDeleted(DeleteTask task, List<DuplicateFile> list) {
            // The stored list becomes an unmodifiable view, so a later deleteFiles call works from
            // the remaining files only.
            DuplicateFilesMainPresenter.this.files = Collections.unmodifiableList(list);
            DuplicateFilesMainView view = DuplicateFilesMainPresenter.this.view;
            if (view != null) {
                view.showDuplicateFiles(list);
            }
        }
    }

    private final class ScanListener implements DownloadTask.Listener {

        /**
         * The task reports the size before the count; the view's onFilesFound takes them in the
         * opposite order.
         */
        public void onFilesFound(DownloadTask task,
                                 long totalSize,
                                 int foundFiles) {
            DuplicateFilesMainView view = DuplicateFilesMainPresenter.this.view;
            if (view != null) {
                view.onFilesFound(foundFiles, totalSize);
            }
        }

        public void onCleanFinished(DownloadTask task,
                                    DuplicateFileResult dfResult) {

            List<DuplicateFile> duplicateFiles = dfResult.files;
            DuplicateFilesMainPresenter.this.files = duplicateFiles;
            DuplicateFilesMainView view = DuplicateFilesMainPresenter.this.view;
            if (view != null) {
                view.onCleanFinished(dfResult);
            }
        }
    }
}
