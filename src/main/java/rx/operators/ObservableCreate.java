package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import disposable.DisposableHelper;

import disposables.Disposable;

import errors.FatalErrors;

import plugins.RxJavaPlugins;

import reactive.EmitterSource;
import reactive.ObservableChain;
import reactive.ObservableOnSubscribe;
import reactive.Observer;

/**
 * An observable whose values come from a piece of work: on each subscription the source runs with an
 * emitter and pushes its results through it. Once the observer is gone, nothing more reaches it.
 */
public final class ObservableCreate<T> extends ObservableChain<T> {
    public final ObservableOnSubscribe<T> source;

    public ObservableCreate(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        CreateEmitter<T> parent = new CreateEmitter<>(observer);
        observer.onSubscribe(parent);
        try {
            source.subscribe(parent);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            parent.onError(e);
        }
    }

    /** What a source pushes its results through. */
    public interface Emitter<T> {
        void onNext(T value);

        void onError(Throwable error);

        void onComplete();

        boolean isDisposed();

        void setDisposable(Disposable disposable);
    }

    /** The emitter of one subscription; emit/complete are the names some sources use. */
    public static final class CreateEmitter<T> extends AtomicReference<Disposable>
            implements Emitter<T>, EmitterSource.Emitter, Disposable {
        private static final long serialVersionUID = -3434801548987643227L;
        public final Observer<? super T> observer;

        public CreateEmitter(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onNext(T value) {
            if (value == null) {
                onError(new NullPointerException("onNext called with null."));
                return;
            }
            if (!isDisposed()) {
                observer.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (error == null) {
                error = new NullPointerException("onError called with null.");
            }
            if (isDisposed()) {
                RxJavaPlugins.onError(error);
                return;
            }
            try {
                observer.onError(error);
            } finally {
                dispose();
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                try {
                    observer.onComplete();
                } finally {
                    dispose();
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void emit(Object value) {
            onNext((T) value);
        }

        @Override
        public void complete() {
            onComplete();
        }

        @Override
        public void setDisposable(Disposable disposable) {
            DisposableHelper.set(this, disposable);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
