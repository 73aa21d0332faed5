package subjects;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import disposables.Disposable;

import reactive.ObservableChain;
import reactive.Observer;

/**
 * Both ends of a stream: what is pushed in with onNext goes to every observer subscribed at that
 * moment (nothing is replayed to later ones). After onError/onComplete new observers get that end at once.
 */
public class Subject<T> extends ObservableChain<T> implements Observer<T> {
    public final CopyOnWriteArrayList<Inner<T>> observers = new CopyOnWriteArrayList<>();
    public volatile boolean done;
    public Throwable error;

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        Inner<T> inner = new Inner<>(observer, this);
        observer.onSubscribe(inner);
        synchronized (this) {
            if (!done) {
                observers.add(inner);
                return;
            }
        }
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (done) {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(T value) {
        if (value == null) {
            onError(new NullPointerException("onNext called with null."));
            return;
        }
        for (Inner<T> inner : observers) {
            if (!inner.get()) {
                inner.downstream.onNext(value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        synchronized (this) {
            if (done) {
                return;
            }
            error = e;
            done = true;
        }
        for (Inner<T> inner : observers) {
            if (!inner.get()) {
                inner.downstream.onError(e);
            }
        }
        observers.clear();
    }

    @Override
    public void onComplete() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        for (Inner<T> inner : observers) {
            if (!inner.get()) {
                inner.downstream.onComplete();
            }
        }
        observers.clear();
    }

    public static final class Inner<T> extends AtomicBoolean implements Disposable {
        private static final long serialVersionUID = 3562861878281475070L;
        public final Observer<? super T> downstream;
        public final Subject<T> parent;

        public Inner(Observer<? super T> downstream, Subject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                parent.observers.remove(this);
            }
        }
    }
}
