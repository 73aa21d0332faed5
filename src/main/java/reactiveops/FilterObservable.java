package reactiveops;

import disposable.DisposableHelper;

import disposables.Disposable;

import errors.FatalErrors;

import reactive.ObservableChain;
import reactive.ObservableSource;
import reactive.Observer;

/** Passes on only the values the predicate accepts; a throwing predicate ends the stream with its error. */
public final class FilterObservable<T> extends ObservableChain<T> {
    public final ObservableSource<T> source;
    public final Predicate<? super T> predicate;

    public FilterObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new FilterObserver<T>(observer, predicate));
    }

    public interface Predicate<T> {
        boolean test(T value) throws Exception;
    }

    public static final class FilterObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final Predicate<? super T> predicate;
        public Disposable upstream;
        public boolean done;

        public FilterObserver(Observer<? super T> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }
            boolean pass;
            try {
                pass = predicate.test(value);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            if (pass) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!done) {
                done = true;
                downstream.onError(error);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
