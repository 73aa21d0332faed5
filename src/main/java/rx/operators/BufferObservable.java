/*
 * subscribeActual creates a buffer for each subscription and subscribes a BufferObserver, which
 * joins the source to a CollectionObserver. The observer appends every item and hands the
 * collection over through onSuccess when the source completes. It gives downstream itself as the
 * Disposable and forwards disposal upstream. A source that completes with no items yields an empty
 * list.
 */
package rx.operators;

import disposables.Disposable;

import disposable.DisposableHelper;
import disposable.EmptyDisposable;

import errors.FatalErrors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

import reactive.CollectionObserver;
import reactive.ObservableSource;
import reactive.Observer;

/**
 * Collects all items of the source into one collection and emits it when the source completes.
 */
public final class BufferObservable<T, U extends Collection<? super T>> {

    public final ObservableSource<T> source;

    /**
     * Called once per subscription, so subscribers never share a buffer.
     */
    public final Callable<Collection> bufferSupplier;

    public BufferObservable(ObservableSource<T> source) {
        this.source = source;
        bufferSupplier = ArrayList::new;
    }

    @SuppressWarnings("unchecked")
    public final void subscribeActual(CollectionObserver smallSharedList) {
        Collection buffer;
        try {
            buffer = bufferSupplier.call();
        } catch (Throwable t) {
            // If the buffer cannot be created, the observer still receives onSubscribe with
            // EmptyDisposable before onError, so it always gets a subscription before a terminal
            // event.
            FatalErrors.throwIfFatal(t);
            smallSharedList.onSubscribe(EmptyDisposable.INSTANCE);
            smallSharedList.onError(t);
            return;
        }

        BufferObserver<T, U> bufferObserver = new BufferObserver<T, U>(smallSharedList, buffer);
        source.subscribe(bufferObserver);
    }

    public static final class BufferObserver<T, U extends Collection<? super T>> implements Observer<T>, Disposable {

        public final CollectionObserver<? super U> downstream;
        public U buffer;

        public Disposable upstream;

        public BufferObserver(CollectionObserver downstream, Collection buffer) {
            this.downstream = downstream;
            this.buffer = (U) buffer;
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final void onSubscribe(Disposable subscription) {
            // The upstream handle is stored, and this observer passed downstream, only when
            // DisposableHelper.validate accepts the new subscription.
            if (DisposableHelper.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            buffer.add(value);
        }

        @Override
        public final void onError(Throwable t) {
            // The buffer is dropped on error and on completion, so this observer stops holding the
            // items once a terminal event has passed.
            buffer = null;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            U result = buffer;
            buffer = null;
            // The whole collection is delivered as one onSuccess result, with no separate
            // completion signal.
            downstream.onSuccess(result);
        }
    }
}
