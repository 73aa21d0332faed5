/*
 * Presenter for the disguise lock screen, holding one task and three Rx-style subscriptions. On
 * start, a set is_disguise_lock_inited preference runs a LoadDisguiseTask with the listener made
 * in onViewAttached; otherwise an observable is built on LazySingletons.secondary, transformed by
 * an ObjectCallback and observed on Schedulers.getScheduler(). selectAll and deselectAll each
 * dispose their previous subscription and then start a new chain of the same shape. Enabling or
 * disabling disguise for an app runs on a new thread. onStopHook ends the start-time work, and
 * onViewDetached ends the selection chains and pending main-thread messages.
 */
package ora.lib.applock.ui.presenter;

import app.ads.DelegatingCallbacks;
import app.ads.ObjectCallback;
import app.base.presenter.BasePresenter;
import app.lazy.LazySingletons;
import applock.AppLockManager;
import app.packages.AppEntry;
import app.core3.Logger2;
import functions.RxUtils;
import disposable.DisposableHelper;
import reactive.ObservableChain;
import scheduler.Schedulers;
import source.StreamSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import async.FeatureStarter;

import tasks.LoadDisguiseTask;

import nc.d1_2;

import com.applovin.impl.a9_2;
import com.applovin.impl.sdk.s_2;
import com.applovin.impl.sdk.ad.n_2;

import disguise.DisguiseTaskCallback;

import contract.DisguiseLockPresenterInterface;
import contract.DisguiseLockView;

import rx.internal.LambdaObserver;
import rx.operators.ObservableCreate;
import operators.ObservableTransform;

import mvpview.BaseView;

public class DisguiseLockPresenter extends BasePresenter
        implements DisguiseLockPresenterInterface {

    public static final Logger2 logger = Logger2.forClass(DisguiseLockPresenter.class);

    /**
     * Set in onViewAttached from the view's context.
     */
    public AppLockManager appLockManager;
    /**
     * Created once per attach and handed to each LoadDisguiseTask that a start launches.
     */
    public DisguiseTaskCallback loadListener;
    public LoadDisguiseTask loadTask;

    /**
     * Subscription of the selectAll chain.
     */
    public LambdaObserver disguiseSubscription;
    /**
     * Subscription of the deselectAll chain.
     */
    public LambdaObserver lockSubscription;
    /**
     * Subscription of the chain onStartHook builds when is_disguise_lock_inited is false or
     * absent.
     */
    public LambdaObserver initSubscription;
    public Handler uiHandler;

    @Override
    public final void onViewDetached() {
        // Disposed subscriptions are not nulled here; the isDisposed check skips them on a later
        // call.
        LambdaObserver cursor = this.disguiseSubscription;
        if (cursor != null && !cursor.isDisposed()) {
            DisposableHelper.dispose(this.disguiseSubscription);
        }

        cursor = lockSubscription;
        if (cursor != null && !cursor.isDisposed()) {
            DisposableHelper.dispose(lockSubscription);
        }

        // uiHandler is created in onViewAttached, so this relies on attach having run.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartHook() {
        DisguiseLockView view = (DisguiseLockView) this.view;
        if (view == null) {
            return;
        }

        final SharedPreferences sp = view.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A null preferences object or a missing flag takes the observable path below.
        if (sp != null && sp.getBoolean("is_disguise_lock_inited", false)) {
            Context context = view.getContext();
            LoadDisguiseTask task = new LoadDisguiseTask();
            // The task stores the application context rather than the view's context.
            task.context = context.getApplicationContext();
            task.lockManager = AppLockManager.getInstance(task.context);
            loadTask = task;
            task.callback = loadListener;
            FeatureStarter.execute(task, new Void[0]);
            // Returning here means no init observable is built on this start.
            return;
        }

        StreamSource source = new scheduling.CallbackAdapter(this, 6);
        // Subscribed on LazySingletons.secondary and observed on the scheduler from
        // Schedulers.getScheduler(); errors go to RxUtils.ERROR_CONSUMER.
        ObservableChain observable = new ObservableTransform<>(new ObservableCreate<>(source), new ObjectCallback(this, 2))
                .subscribeOn(LazySingletons.secondary)
                .observeOn(Schedulers.getScheduler());
        LambdaObserver observer = new LambdaObserver<>(new d1_2(this, 6), RxUtils.ERROR_CONSUMER, RxUtils.EMPTY_ACTION);
        observable.subscribe(observer);
        // Kept so onStopHook can dispose it.
        initSubscription = observer;
    }

    @Override
    public final void deselectAll() {
        // A previous deselectAll chain still running is disposed first, so at most one of these
        // subscriptions stays live.
        LambdaObserver cursor = lockSubscription;
        if (cursor != null && !cursor.isDisposed()) {
            DisposableHelper.dispose(lockSubscription);
        }

        io.bidmachine.ads.networks.adaptiverendering.e_2 source = new io.bidmachine.ads.networks.adaptiverendering.e_2(this);
        ObservableChain observable = new ObservableTransform<>(new ObservableCreate<>(source), new ObjectCallback(this, 4))
                .subscribeOn(LazySingletons.secondary)
                .observeOn(Schedulers.getScheduler());
        LambdaObserver observer = new LambdaObserver<>(new androidx.core.app.c_2(this, 7), RxUtils.ERROR_CONSUMER, RxUtils.EMPTY_ACTION);
        observable.subscribe(observer);
        lockSubscription = observer;
    }

    @Override
    public final void selectAll() {
        LambdaObserver cursor = disguiseSubscription;
        if (cursor != null && !cursor.isDisposed()) {
            DisposableHelper.dispose(disguiseSubscription);
        }

        DelegatingCallbacks source = new DelegatingCallbacks(this);
        ObservableChain observable = new ObservableTransform<>(new ObservableCreate<>(source), new ObjectCallback(this, 7))
                .subscribeOn(LazySingletons.secondary)
                .observeOn(Schedulers.getScheduler());
        LambdaObserver observer = new LambdaObserver<>(new n_2(this), RxUtils.ERROR_CONSUMER, RxUtils.EMPTY_ACTION);
        observable.subscribe(observer);
        // Replaces the reference to the chain disposed above.
        disguiseSubscription = observer;
    }

    @Override
    public final void enableDisguise(AppEntry appEntry) {
        // Nothing happens without an attached view; otherwise each call starts a new thread.
        if (view == null) {
            return;
        }

        new Thread(new s_2(6, this, appEntry)).start();
    }

    @Override
    public final void disableDisguise(AppEntry appEntry) {
        if (view == null) {
            return;
        }

        new Thread(new a9_2(6, this, appEntry)).start();
    }

    @Override
    public final void onViewAttached(BaseView view) {
        DisguiseLockView lockView = (DisguiseLockView) view;
        uiHandler = new Handler(Looper.getMainLooper());
        appLockManager = AppLockManager.getInstance(lockView.getContext());
        // A fresh listener on every attach; onStartHook gives it to each LoadDisguiseTask.
        loadListener = new DisguiseTaskCallback(this);
    }

    @Override
    public final void onStopHook() {
        LoadDisguiseTask loadDisguiseTask = loadTask;
        if (loadDisguiseTask != null) {
            // The callback is cleared before cancelling, and the task is dropped. The listener
            // stays for the next start.
            loadDisguiseTask.callback = null;
            loadDisguiseTask.cancel(true);
            loadTask = null;
        }

        // The init subscription is disposed but the field is kept; the isDisposed check skips it
        // on a repeated stop.
        LambdaObserver initObserver = initSubscription;
        if (initObserver != null && !initObserver.isDisposed()) {
            DisposableHelper.dispose(initSubscription);
        }
    }
}
