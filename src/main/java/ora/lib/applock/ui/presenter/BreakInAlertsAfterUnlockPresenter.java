/*
 * Loads break-in alerts each time the screen starts. A MultiActionCallback source is subscribed on
 * LazySingletons.tertiary and observed on the scheduler from Schedulers.getScheduler(). Results go
 * to an AlertsLoadConsumer and errors go to RxUtils.ERROR_CONSUMER. onStopHook disposes that
 * subscription and starts a background thread. The ImageSaver instance is taken in onViewAttached.
 */
package ora.lib.applock.ui.presenter;

import app.base.presenter.BasePresenter;
import app.lazy.LazySingletons;
import app.lock.ImageSaver;
import callbacks.AlertsLoadConsumer;
import app.ads.MultiActionCallback;
import functions.RxUtils;
import disposable.DisposableHelper;
import reactive.ObservableChain;
import rx.internal.LambdaObserver;
import rx.operators.ObservableCreate;
import scheduler.Schedulers;

import com.applovin.impl.uc_2;

import app.applock.contract.BreakInAlertsView;

import mvpview.BaseView;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter {

    public ImageSaver alertManager;
    public LambdaObserver subscription;

    @Override
    public final void onStartHook() {
        MultiActionCallback source = new MultiActionCallback(this);
        ObservableChain observable = new ObservableCreate<>(source)
                .subscribeOn(LazySingletons.tertiary)
                .observeOn(Schedulers.getScheduler());
        LambdaObserver observer = new LambdaObserver<>(new AlertsLoadConsumer(this), RxUtils.ERROR_CONSUMER, RxUtils.EMPTY_ACTION);
        observable.subscribe(observer);
        // Kept so onStopHook can dispose it.
        subscription = observer;
    }

    @Override
    public final void onStopHook() {
        LambdaObserver cursor = subscription;
        // Only a live subscription is disposed and cleared; an already disposed one stays in the
        // field.
        if (cursor != null && !cursor.isDisposed()) {
            DisposableHelper.dispose(subscription);
            subscription = null;
        }

        // This thread starts on every stop, whether or not a subscription was live.
        new Thread(new uc_2(this, 5)).start();
    }

    @Override
    public final void onViewAttached(BaseView view) {
        this.alertManager = ImageSaver.getInstance(((BreakInAlertsView) view).getContext());
    }
}
