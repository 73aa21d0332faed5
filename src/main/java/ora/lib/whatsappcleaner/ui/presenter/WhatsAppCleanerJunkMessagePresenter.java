/*
 * Runs the junk-message screen's two background jobs: grouping a file list with JunkGroupingTask
 * and cleaning selected items with JunkMessageCleanTask. Each start needs an attached view for its
 * context, and it hands the task a fixed callback that reaches the view. onViewDetached cuts those
 * callbacks and cancels any task still held.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;

import async.FeatureStarter;

import app.junk.JunkFileScanner;

import app.junk.task.JunkGroupingTask;
import app.junk.task.JunkMessageCleanTask;

import app.recycle.FileEntry;

import contract.JunkCleanView;
import contract.JunkCleanPresenter;

import java.util.HashSet;
import java.util.List;

public class WhatsAppCleanerJunkMessagePresenter extends BasePresenter<JunkCleanView> implements JunkCleanPresenter {
    public static final Logger2 LOG = Logger2.createLogger(WhatsAppCleanerJunkMessagePresenter.class);
    
    /**
     * Holds the latest grouping task; a new load replaces it without cancelling the earlier one,
     * and the same holds for deleteTask.
     */
    public JunkGroupingTask loadTask;
    public JunkMessageCleanTask deleteTask;

    public final JunkGroupingTask.GroupListener loadListener = new GroupCallback(this);

    public final JunkMessageCleanTask.MireRiaListener deleteListener = new CleanCallback(this);

    /** The grouping task reaches this presenter's view through it. */
    public static final class GroupCallback implements JunkGroupingTask.GroupListener {
        public final WhatsAppCleanerJunkMessagePresenter this$0;

        public GroupCallback(WhatsAppCleanerJunkMessagePresenter presenter) {
            this.this$0 = presenter;
        }
    }

    /** The clean task reaches this presenter's view through it. */
    public static final class CleanCallback implements JunkMessageCleanTask.MireRiaListener {
        public final WhatsAppCleanerJunkMessagePresenter this$0;

        public CleanCallback(WhatsAppCleanerJunkMessagePresenter presenter) {
            this.this$0 = presenter;
        }
    }

    @Override
    public final void loadJunkMessages(List<FileEntry> files) {
        JunkCleanView cleanView = this.view;
        // With no attached view, nothing starts and no callback will come.
        if (cleanView == null) {
            return;
        }

        Context context = cleanView.getContext();
        JunkGroupingTask task = new JunkGroupingTask();
        // The scanner comes from the application context, not the view's.
        task.scanner = JunkFileScanner.getInstance(context.getApplicationContext());
        task.files = files;
        this.loadTask = task;
        
        task.listener = this.loadListener;
        FeatureStarter.executeParallel(task, new Void[0]);
    }

    @Override
    public final void deleteJunkMessages(List groups, HashSet selectedIds) {
        JunkCleanView cleanView = this.view;
        if (cleanView == null) {
            return;
        }

        Context context = cleanView.getContext();
        // The clean task is built straight from the view's context, the groups and the selected
        // ids.
        JunkMessageCleanTask task = new JunkMessageCleanTask(context, groups, selectedIds);
        this.deleteTask = task;
        
        // Results reach the view through deleteListener, the CleanCallback created once for this
        // presenter.
        task.listener = this.deleteListener;
        FeatureStarter.executeParallel(task, new Void[0]);
    }

    @Override
    public final void onViewDetached() {
        JunkMessageCleanTask cleanTask = this.deleteTask;
        if (cleanTask != null) {
            // The listener is cleared before cancelling, so the task has no path back to the
            // detached view while it stops.
            cleanTask.listener = null;
            cleanTask.cancel(true);
            this.deleteTask = null;
        }

        JunkGroupingTask groupingTask = this.loadTask;
        if (groupingTask != null) {
            groupingTask.listener = null;
            groupingTask.cancel(true);
            this.loadTask = null;
        }
    }
}
