package reactive;

import app.function.ThrowingFunction;

import lr.SchedulerProvider;

import operators.ObservableTransform;
import operators.SingleSource;

/**
 * An observable that the app's presenters build into chains: map the values, do the work on one
 * scheduler and hand the results over on another.
 */
public abstract class ObservableChain<T> extends ObservableBase<T> implements ReactiveStream<T> {

    /** Subscribes upstream (and so does the work) on the scheduler. */
    public final SingleSource<T> subscribeOn(SchedulerProvider scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return new SingleSource<>(this, scheduler);
    }

    /** Hands every signal to the observer on the scheduler, in order. */
    public final Single<T> observeOn(SchedulerProvider scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return new Single<>(this, scheduler);
    }

    public final <R> ObservableTransform<T, R> map(ThrowingFunction<? super T, ? extends R> mapper) {
        return new ObservableTransform<>(this, mapper);
    }
}
