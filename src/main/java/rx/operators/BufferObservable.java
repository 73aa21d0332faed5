package rx.operators;

import androidx.work.m;

import disposables.DisposableHandle;

import disposal.DisposalState;
import disposal.EmptyHandle;

import errors.ErrorGuard;

import functions.FunctionSupport;

import java.util.Collection;

import rx.internal.BlockingSingleObserver;

import reactive.ResultObserver;
import reactive.StreamObserver;
import reactive.StreamSource;

/**
 * Collects all items of the source into one collection and emits it when the source completes.
 */
public final class BufferObservable<T, U extends Collection<? super T>> extends m {

    public final StreamSource<T> source;

    public final FunctionSupport.ListSupplier bufferSupplier;

    public BufferObservable(StreamSource<T> source) {
        this.source = source;
        bufferSupplier = new FunctionSupport.ListSupplier<>();
    }

    @SuppressWarnings("unchecked")
    public final void subscribeActual(BlockingSingleObserver smallSharedList) {
        Collection buffer;
        try {
            buffer = (Collection) bufferSupplier.call();
        } catch (Throwable t) {
            // Fatal throwables are rethrown here instead of being reported downstream.
            ErrorGuard.throwIfFatal(t);
            // The observer gets a handle before onError, as the protocol expects onSubscribe
            // first.
            smallSharedList.onSubscribe(EmptyHandle.INSTANCE);
            smallSharedList.onError(t);
            return;
        }

        BufferObserver<T, U> bufferObserver = new BufferObserver<T, U>(smallSharedList, buffer);
        source.subscribe(bufferObserver);
    }

    /**
     * Owns one buffer per subscription and hands it downstream only on completion.
     */
    public static final class BufferObserver<T, U extends Collection<? super T>> implements StreamObserver<T>, DisposableHandle {

        public final ResultObserver<? super U> downstream;
        public U buffer;

        public DisposableHandle upstream;

        public BufferObserver(BlockingSingleObserver downstream, Collection buffer) {
            this.downstream = downstream;
            this.buffer = (U) buffer;
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final void onSubscribe(DisposableHandle subscription) {
            if (DisposalState.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            // Nothing limits the size; every item stays until the source terminates.
            buffer.add(value);
        }

        @Override
        public final void onError(Throwable t) {
            // Clearing the buffer drops all collected items so they are not held after an error.
            buffer = null;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // The buffer is read, then cleared, so downstream gets the only reference. A source
            // with no items yields the collection as the supplier made it.
            U result = buffer;
            buffer = null;
            downstream.onSuccess(result);
        }
    }
}
