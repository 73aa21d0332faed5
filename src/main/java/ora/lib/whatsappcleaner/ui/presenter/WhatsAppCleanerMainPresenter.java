/*
 * Drives the main cleaner screen's scan and delete jobs. startScan runs at most one JunkScanTask
 * at a time; its listener forwards the start and each progress report to the view, and it clears
 * the task once the scan completes. deleteJunk runs a DeleteJunkFilesTask on the batch's files,
 * and onJunkDeleted clears that task and scans again. onViewDetached cuts both tasks' listeners
 * and cancels them.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;

import app.base.presenter.BasePresenter;

import async.FeatureStarter;

import com.applovin.impl.bc_2;

import app.junk.JunkFileScanner;

import app.junk.task.DeleteJunkFilesTask;
import app.junk.task.JunkScanTask;

import app.recycle.FileBatch;
import app.recycle.FileScan;

import contract.JunkScanView;
import contract.WhatsAppCleanerPresenter;

public class WhatsAppCleanerMainPresenter extends BasePresenter<JunkScanView> implements WhatsAppCleanerPresenter {
    public JunkScanTask junkScanTask;
    public DeleteJunkFilesTask deleteTask;

    /**
     * Every callback rechecks the view, since the screen may detach while the task runs.
     */
    public final JunkScanTask.ScanListener scanListener = new JunkScanTask.ScanListener() {
        @Override
        public void onScanStarted() {
            JunkScanView view = WhatsAppCleanerMainPresenter.this.view;
            if (view != null) {
                view.showScanStarted();
            }
        }

        @Override
        public void onScanProgress(FileScan scanInfo) {
            JunkScanView view = WhatsAppCleanerMainPresenter.this.view;
            if (view == null) return;

            view.showScanProgress(scanInfo);
        }

        @Override
        public void onScanCompleted() {
            // Clearing the field lets the next startScan create a new task.
            junkScanTask = null;
        }
    };

    @Override
    public final void deleteJunk(FileBatch files) {
        JunkScanView view = this.view;
        if (view == null) {
            return;
        }

        // The delete task gets the application context, while startScan passes the view's own
        // context.
        Context context = view.getContext().getApplicationContext();
        DeleteJunkFilesTask task = new DeleteJunkFilesTask();
        task.context = context;
        task.files = files.files;
        this.deleteTask = task;
        
        // The listener is a bc_2 bound to this presenter.
        task.listener = new bc_2(this, 9);
        FeatureStarter.executeParallel(task, new Void[0]);
    }

    /** Called by the delete task when it is done: scans again so the sizes shown are current. */
    public final void onJunkDeleted() {
        this.deleteTask = null;
        startScan();
    }

    @Override
    public final void startScan() {
        JunkScanView view = this.view;
        if (view == null) {
            return;
        }
        
        // A held scan task means a scan is still running, so a second call, such as one from a
        // repeated onStart, is ignored.
        if (this.junkScanTask != null) {
            return;
        }

        Context context = view.getContext();
        JunkScanTask task = new JunkScanTask();
        task.scanner = JunkFileScanner.getInstance(context);
        this.junkScanTask = task;
        
        task.listener = scanListener;
        FeatureStarter.executeParallel(task, new Void[0]);
    }

    @Override
    public final void onViewDetached() {
        JunkScanTask scanTask = this.junkScanTask;
        if (scanTask != null) {
            // The listener goes first, so a cancelled task has no route back to the view.
            scanTask.listener = null;
            scanTask.cancel(true);
            this.junkScanTask = null;
        }

        DeleteJunkFilesTask deleteTaskInstance = this.deleteTask;
        if (deleteTaskInstance != null) {
            deleteTaskInstance.listener = null;
            deleteTaskInstance.cancel(true);
            this.deleteTask = null;
        }
    }
}
