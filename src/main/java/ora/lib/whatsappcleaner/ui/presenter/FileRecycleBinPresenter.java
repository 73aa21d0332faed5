/*
 * Backs the recycle-bin screen with a load pipeline and two background tasks. onViewAttached
 * subscribes to the subject, so each value pushed by onLoadStarted or reloadData becomes one
 * mapped file-list load. restoreFiles and deleteFiles each keep at most one task of their kind:
 * they cancel the earlier one and start a fresh task whose listener reaches back here.
 * onViewDetached cancels both tasks, drops their listeners and disposes the subscription.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.lazy.LazySingletons;
import kotlin.Unit;
import functions.Functions;

import async.FeatureStarter;

import app.junk.RecycleBinCleaner;

import disposable.DisposableHelper;

import app.junk.task.RecycleBinEmptyTask;
import app.junk.task.RecycleBinRestoreTask;

import subjects.Subject;

import contract.RecycleBinPresenter;
import contract.RecycleBinView;

import java.util.HashSet;

import recyclebin.ErrorConsumer;
import recyclebin.FileListConsumer;
import recyclebin.RecycleBinFileMapper;

import lr.SchedulerProvider;
import reactive.Single;

import rx.internal.LambdaObserver;
import operators.SingleMap;
import operators.SingleSource;

import scheduler.Schedulers;

import mvpview.BaseView;

public class FileRecycleBinPresenter extends BasePresenter implements RecycleBinPresenter {
    public static final Logger2 LOG = Logger2.createLogger(FileRecycleBinPresenter.class);
    
    /**
     * Replaced on each attach with one built from the view's context.
     */
    public RecycleBinCleaner fileHelper;
    /**
     * The pipeline's subscription; null before attach and after detach, and disposed in
     * onViewDetached.
     */
    public LambdaObserver recycleTask;
    /**
     * Holds the empty task started by deleteFiles.
     */
    public RecycleBinEmptyTask emptyTask;
    /**
     * Holds the restore task started by restoreFiles.
     */
    public RecycleBinRestoreTask restoreTask;
    
    /**
     * Carries no data, only Unit; each value is one load request for the pipeline built in
     * onViewAttached.
     */
    public final Subject<Object> disposables = new Subject<>();

    /**
     * Created once and handed to every empty task; clearing a task's listener cuts that task off
     * from this presenter.
     */
    public final RecycleBinEmptyTask.RecycleEmptyListener emptyListener = new RecycleEmptyCallback(this);

    public final RecycleBinRestoreTask.RestoreListener restoreListener = new RestoreCallback(this);

    /** The tasks reach this presenter and its view through these. */
    public static final class RecycleEmptyCallback implements RecycleBinEmptyTask.RecycleEmptyListener {
        public final FileRecycleBinPresenter this$0;

        public RecycleEmptyCallback(FileRecycleBinPresenter presenter) {
            this.this$0 = presenter;
        }
    }

    public static final class RestoreCallback implements RecycleBinRestoreTask.RestoreListener {
        public final FileRecycleBinPresenter this$0;

        public RestoreCallback(FileRecycleBinPresenter presenter) {
            this.this$0 = presenter;
        }
    }

    /** Loads the file list again, after a restore or delete changed it. */
    public final void reloadData() {
        onLoadStarted();
    }

    @Override
    public final void onLoadStarted() {
        // Each call pushes one Unit, which the attached pipeline turns into one load of the list.
        disposables.onNext(Unit.INSTANCE);
    }

    @Override
    public final void onViewDetached() {
        RecycleBinEmptyTask task1 = this.emptyTask;
        if (task1 != null) {
            // The order is: cancel the task, drop its listener so it no longer reaches this
            // presenter, then forget it.
            task1.cancel(true);
            this.emptyTask.listener = null;
            this.emptyTask = null;
        }

        RecycleBinRestoreTask task2 = this.restoreTask;
        if (task2 != null) {
            task2.cancel(true);
            this.restoreTask.listener = null;
            this.restoreTask = null;
        }

        LambdaObserver observer = this.recycleTask;
        // Only a live subscription is disposed; the field is then cleared so the next attach
        // builds a fresh one.
        if (observer != null && !observer.isDisposed()) {
            LambdaObserver subscription = this.recycleTask;
            DisposableHelper.dispose(subscription);
            this.recycleTask = null;
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        RecycleBinView recycleBinView = (RecycleBinView) baseView;
        this.fileHelper = new RecycleBinCleaner(recycleBinView.getContext());

        SchedulerProvider ioScheduler = LazySingletons.tertiary;
        // Mapping runs on LazySingletons.tertiary. Results are observed on
        // Schedulers.getScheduler() and go to FileListConsumer, while errors go to ErrorConsumer.
        // observeOn subscribes to the subject at once, so the screen's first load request is not lost.
        Single source = this.disposables.observeOn(ioScheduler);
        
        final RecycleBinFileMapper mapper = new RecycleBinFileMapper(this);
        SingleMap mapped = new SingleMap(source, mapper);
        
        final Single uiSingle = mapped.observeOn(Schedulers.getScheduler());
        
        final FileListConsumer consumer = new FileListConsumer(this);
        final ErrorConsumer errorConsumer = new ErrorConsumer();
        // Completion is ignored through the empty action; only results and errors are handled.
        final Functions.EmptyAction action = Functions.EMPTY_ACTION;
        final LambdaObserver observer = new LambdaObserver(consumer, errorConsumer, action);
        
        uiSingle.subscribe(observer);
        // Kept so onViewDetached can dispose it.
        this.recycleTask = observer;
    }

    @Override
    public final void restoreFiles(HashSet files) {
        RecycleBinRestoreTask restoreTask = this.restoreTask;
        if (restoreTask != null) {
            restoreTask.cancel(true);
            this.restoreTask.listener = null;
        }

        RecycleBinView recycleBinView = (RecycleBinView) this.view;
        if (recycleBinView == null) {
            return;
        }

        Context context = recycleBinView.getContext();
        RecycleBinRestoreTask newTask = new RecycleBinRestoreTask();
        // Counters start at zero for each task.
        newTask.restoredCount = 0;
        newTask.failedCount = 0;
        newTask.restoredSize = 0L;
        // The caller's set is stored as is, not copied here.
        newTask.items = files;
        newTask.recycleBin = new RecycleBinCleaner(context);
        // Only this field gets the application context; the cleaner above is built from the view's
        // context.
        newTask.context = context.getApplicationContext();
        
        this.restoreTask = newTask;
        newTask.listener = this.restoreListener;
        // Starts the task through FeatureStarter with no arguments; its results come back through
        // restoreListener.
        FeatureStarter.executeParallel(newTask, new Void[0]);
    }

    @Override
    public final void deleteFiles(HashSet files) {
        // Same pattern as restoreFiles: any earlier empty task is cancelled and cut off before the
        // new one starts.
        RecycleBinEmptyTask emptyTask = this.emptyTask;
        if (emptyTask != null) {
            emptyTask.cancel(true);
            this.emptyTask.listener = null;
        }

        RecycleBinView recycleBinView = (RecycleBinView) this.view;
        if (recycleBinView == null) {
            return;
        }

        Context context = recycleBinView.getContext();
        RecycleBinEmptyTask newTask = new RecycleBinEmptyTask();
        newTask.deletedCount = 0;
        newTask.failedCount = 0;
        // The caller's set is stored as is; unlike the restore task, there is no size counter to
        // reset.
        newTask.items = files;
        newTask.recycleBin = new RecycleBinCleaner(context);
        
        this.emptyTask = newTask;
        newTask.listener = this.emptyListener;
        FeatureStarter.executeParallel(newTask, new Void[0]);
    }
}
