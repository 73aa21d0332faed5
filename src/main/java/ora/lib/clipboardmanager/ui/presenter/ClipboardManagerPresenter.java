/*
 * Connects a clipboard list view to the stored clip contents and to the system clipboard. A
 * Subject is the single reload trigger: onStartHook, clearClipboard and EventBus change events
 * push UPDATE_KEY, and after onViewAttached subscribes, each value is loaded on a background
 * worker and shown on the main thread. User actions start background tasks through FeatureStarter.
 * Each task is kept in a field with a callback, so onViewDetached can clear the callback and
 * cancel the task. EventBus registration follows the start and stop hooks, and clipboardHelper is
 * set only once a view is attached.
 */
package ora.lib.clipboardmanager.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import clipboard.ClipboardManager2;
import clipboardcontract.ClipboardPresenter;
import clipboardcontract.ClipboardView;
import app.clipboard.db.ClipContentDao;
import clipboard.ClipboardContentChangedEvent;
import app.clipboard.model.ClipboardItem;
import clipboardrx.LoadClipContentFunction;
import clipboardrx.ShowClipContentConsumer;
import app.clipboard.task.DeleteAllClipContentTask;
import app.clipboard.task.DeleteClipContentTask;
import app.clipboard.task.EditClipContentTask;
import app.clipboard.task.SetClipContentTask;

import app.core3.Logger2;

import org.greenrobot.eventbus.Subscribe;

import reactive.ReactiveScheduler;
import reactive.ReactiveStream;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import org.greenrobot.eventbus.ThreadMode;

import async.FeatureStarter;

import rx.internal.LambdaObserver;

import functions.Functions;
import reactiveandroid.MainSchedulers;
import reactiveops.MapObservable;
import reactiveschedulers.WorkerSchedulers;
import subjects.Subject;

public class ClipboardManagerPresenter extends BasePresenter implements ClipboardPresenter {
    /**
     * Shared with DeleteCallback and TaskCallback, which log failed task results through it.
     */
    public static final Logger2 LOG = Logger2.forClass(ClipboardManagerPresenter.class);
    
    /**
     * Carries no data: an emission only means reload, so every trigger pushes this same instance.
     */
    public static final Object UPDATE_KEY = new Object();
    
    /**
     * Each value pushed here with onNext(...) triggers one load and display cycle once a view is
     * attached.
     */
    public final Subject<Object> resultSubject = new Subject<>();

    /**
     * One instance per task kind is reused for every task of that kind.
     */
    public final DeleteCallback deleteCallback = new DeleteCallback();
    /**
     * Bound to this presenter so the delete-all task can reach its view.
     */
    public final DeleteAllClipContentTask.DeleteAllCallback deleteAllCallback = new DeleteAllListener(this);

    /** DeleteAllClipContentTask reports start and end to this presenter's view through it. */
    public static final class DeleteAllListener implements DeleteAllClipContentTask.DeleteAllCallback {
        public final ClipboardManagerPresenter presenter;

        public DeleteAllListener(ClipboardManagerPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Null until onViewAttached. clearClipboard and markAllViewed read its fields directly, so
     * they need a view to have been attached first.
     */
    public ClipboardManager2 clipboardHelper;
    public LambdaObserver loadSubscription;
    public final NoopTaskListener noopListener = new NoopTaskListener();
    public final TaskCallback taskCallback = new TaskCallback();
    /**
     * Each field holds only the latest task of its kind. A new call overwrites the reference, and
     * onViewDetached cancels whatever the field holds at that moment.
     */
    public DeleteClipContentTask clipDeleteTask;
    public DeleteAllClipContentTask clearTask;
    public SetClipContentTask batchTask;
    public EditClipContentTask searchTask;

    @Override
    public final void onViewDetached() {

        LambdaObserver loadSubscription = this.loadSubscription;
        // Disposes only when isDisposed() reports the subscription as still live. Otherwise the field is
        // left as is.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
            this.loadSubscription = null;
        }

        // Every task gets the same teardown: drop its callback, cancel it with true, then null the
        // field so a second detach finds nothing to cancel.
        DeleteClipContentTask deleteTask = this.clipDeleteTask;
        if (deleteTask != null) {
            deleteTask.callback = null;
            deleteTask.cancel(true);
            this.clipDeleteTask = null;
        }

        SetClipContentTask setTask = this.batchTask;
        if (setTask != null) {
            setTask.callback = null;
            setTask.cancel(true);
            this.batchTask = null;
        }

        DeleteAllClipContentTask deleteAllTask = this.clearTask;
        if (deleteAllTask != null) {
            deleteAllTask.callback = null;
            deleteAllTask.cancel(true);
            this.clearTask = null;
        }

        EditClipContentTask editTask = this.searchTask;
        if (editTask != null) {
            editTask.callback = null;
            editTask.cancel(true);
            this.searchTask = null;
        }
    }

    /**
     * Requests a fresh load on every start. The isRegistered check guards registration, so repeated
     * starts never register this presenter twice.
     */
    @Override
    public final void onStartHook() {
        this.resultSubject.onNext(UPDATE_KEY);
        boolean eventBusRegistered = org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this);
        if (!eventBusRegistered) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {
        // Pairs with the registration in onStartHook. While stopped, change events no longer reach
        // onClipContentChangedEvent, so the bus pushes no reloads.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Subject values are observed on the background worker, mapped through LoadClipContentFunction, then shown
     * through ShowClipContentConsumer. The observer is kept so onViewDetached can dispose it.
     * clipboardHelper is first assigned here.
     */
    @Override
    public final void onViewAttached(BaseView clipboardView) {
        Context context = ((ClipboardView) clipboardView).getContext();

        this.clipboardHelper = ClipboardManager2.getInstance(context);
        ReactiveScheduler scheduler = WorkerSchedulers.background;
        ReactiveStream<Object> source = this.resultSubject.observeOn(scheduler);
        // The second observeOn moves each loaded result onto the main thread before
        // ShowClipContentConsumer, which like the load function receives this presenter, touches
        // the view.
        ReactiveStream observable = new MapObservable<>(source, new LoadClipContentFunction(this)).observeOn(MainSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(new ShowClipContentConsumer(this), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
        observable.subscribe(observer);
        this.loadSubscription = observer;
    }

    @Override
    public final void loadClipsByType(ClipboardItem item) {
        ClipboardView view = (ClipboardView) this.view;
        // With no attached view there is no context for the task, so the call is silently dropped.
        // searchClips, deleteSelectedClips and loadClips return early the same way.
        if (view == null) {
            return;
        }
        // Runs a SetClipContentTask built from the view's context on the given item. Its result
        // reaches taskCallback, which only logs failures.
        this.batchTask = new SetClipContentTask(view.getContext());
        this.batchTask.callback = this.taskCallback;
        FeatureStarter.execute(this.batchTask, item);
    }

    @Override
    public final void markAllViewed() {
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                ClipboardManager2 clipboardHelper = ClipboardManagerPresenter.this.clipboardHelper;
                SQLiteDatabase db = (new ClipContentDao(clipboardHelper.context)).dbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("isviewed", 1);
                // A null where clause updates every row of clip_content, so each stored clip gets
                // isviewed set to 1.
                db.update("clip_content", cv , null, null);
            }
        })).start();
    }

    @Override
    public final void searchClips(ClipboardItem clipItem, String keyword) {
        ClipboardView view = (ClipboardView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        // The task is set up through its fields: the data manager, the item, and the keyword
        // stored as content. Its callback ignores results.
        this.searchTask = new EditClipContentTask();
        this.searchTask.dataManager = ClipboardManager2.getInstance(context);
        this.searchTask.clipItem = clipItem;
        this.searchTask.content = keyword;

        this.searchTask.callback = this.noopListener;
        FeatureStarter.execute(this.searchTask);
    }

    @Override
    public final void clearClipboard() {
        ClipboardManager2 helper = this.clipboardHelper;
        ClipboardManager clipboardManager = helper.clipboardManager;
        long now = System.currentTimeMillis();
        // The label is made distinct by the current time in milliseconds; for now = 42 it reads
        // clear_by_fc_42.
        String label = "clear_by_fc_" + now;

        // A plain-text clip with null text replaces the primary clip, so the previous contents are
        // no longer the primary clip.
        ClipData clipData = ClipData.newPlainText(label, null);
        clipboardManager.setPrimaryClip(clipData);
        Object key = UPDATE_KEY;
        this.resultSubject.onNext(key);
    }

    @Override
    public final void deleteSelectedClips() {
        ClipboardView view = (ClipboardView) this.view;

        if (view == null) {
            return;
        }
        // Clears the system clipboard first, which also pushes a reload, then starts a
        // DeleteAllClipContentTask whose progress goes to deleteAllCallback.
        this.clearClipboard();
        Context context = view.getContext();

        this.clearTask = new DeleteAllClipContentTask();
        this.clearTask.dataManager = ClipboardManager2.getInstance(context);

        this.clearTask.callback = this.deleteAllCallback;
        FeatureStarter.execute(this.clearTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipboardContentChangedEvent event) {
        // Delivered on the main thread; the subject's observeOn then moves the resulting load to
        // the background worker.
        this.resultSubject.onNext(UPDATE_KEY);
    }

    @Override
    public final void loadClips(ClipboardItem clipItem) {
        ClipboardView view = (ClipboardView) this.view;

        if (view == null) {
            return;
        }
        // Runs a DeleteClipContentTask from the view's context on clipItem. deleteCallback only
        // logs failures.
        this.clipDeleteTask = new DeleteClipContentTask(view.getContext());
        this.clipDeleteTask.callback = this.deleteCallback;
        FeatureStarter.execute(this.clipDeleteTask, clipItem);
    }

}
