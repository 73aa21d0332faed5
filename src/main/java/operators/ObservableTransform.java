package operators;

import app.function.ThrowingFunction;

import disposable.DisposableHelper;

import disposables.Disposable;

import errors.FatalErrors;

import plugins.RxJavaPlugins;

import reactive.ObservableChain;
import reactive.ObservableSource;
import reactive.Observer;

/** Maps every value of the source through the function; a throwing function ends the stream with its error. */
public class ObservableTransform<T, R> extends ObservableChain<R> {
    public final ObservableSource<T> source;
    public final ThrowingFunction<? super T, ? extends R> mapper;

    public ObservableTransform(ObservableSource<T> source, ThrowingFunction<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        source.subscribe(new MapObserver<T, R>(observer, mapper));
    }

    public static final class MapObserver<T, R> implements Observer<T>, Disposable {
        public final Observer<? super R> downstream;
        public final ThrowingFunction<? super T, ? extends R> mapper;
        public Disposable upstream;
        public boolean done;

        public MapObserver(Observer<? super R> downstream, ThrowingFunction<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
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
            R result;
            try {
                result = mapper.apply(value);
                if (result == null) {
                    throw new NullPointerException("The mapper function returned a null value.");
                }
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            downstream.onNext(result);
        }

        @Override
        public void onError(Throwable error) {
            if (done) {
                RxJavaPlugins.onError(error);
                return;
            }
            done = true;
            downstream.onError(error);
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
