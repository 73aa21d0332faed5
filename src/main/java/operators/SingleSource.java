package operators;

import java.util.concurrent.atomic.AtomicReference;

import disposable.DisposableHelper;

import disposables.Disposable;

import lr.SchedulerProvider;

import reactive.ObservableChain;
import reactive.ObservableSource;
import reactive.Observer;

/**
 * Subscribes to the source on the scheduler, so the source's work runs there. Disposing cancels
 * the scheduled subscription as well as the upstream.
 */
public final class SingleSource<T> extends ObservableChain<T> {
    public final ObservableSource<T> source;
    public final SchedulerProvider scheduler;

    public SingleSource(ObservableSource<T> source, SchedulerProvider scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
        observer.onSubscribe(parent);
        DisposableHelper.set(parent.task, scheduler.scheduleDirect(() -> source.subscribe(parent)));
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        private static final long serialVersionUID = 8094547886072529208L;
        public final Observer<? super T> downstream;
        // The scheduled subscribe, kept apart from the upstream so both can be cancelled.
        public final AtomicReference<Disposable> task = new AtomicReference<>();

        public SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(task);
        }
    }
}
