package app.rx2;

import java.util.concurrent.atomic.AtomicReference;

import lr.b_2;

import app.rx.d_2;

import v70.c_2;

import y1.h_2;

/**
 * The held reference is the upstream subscription. It becomes zr.b_2.CANCELLED after completion,
 * error or cancel, and isDisposed tests for exactly that value.
 */
public final class LambdaSubscriber<T> extends AtomicReference<c_2> implements b_2<T>, c_2, nr.b_2 {
    private static final long serialVersionUID = -7251123623727029452L;
    public final pr.a_2 onCompleteAction;
    public final pr.b_2<? super Throwable> onErrorConsumer;
    public final pr.b_2<? super T> onNextConsumer;
    public final pr.b_2<? super c_2> onSubscribeConsumer;

    /**
     * Only the onNext consumer comes from the caller; the other three are fixed defaults.
     */
    public LambdaSubscriber(pr.b_2 consumer) {
        rr.a_2.e_2 errorConsumer = rr.a_2.d;
        rr.a_2.b_2 emptyAction = rr.a_2.b;
        d_2 emptySubscriptionConsumer = d_2.INSTANCE;
        this.onNextConsumer = consumer;
        this.onErrorConsumer = errorConsumer;
        this.onCompleteAction = emptyAction;
        this.onSubscribeConsumer = emptySubscriptionConsumer;
    }

    @Override
    public final void d(T obj) {
        // Values that arrive after the terminal state are dropped.
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(obj);
            } catch (Throwable error) {
                // If the consumer throws, upstream is cancelled first and the error then goes
                // through onError, which sets the terminal state.
                h_2.d(error);
                ((c_2) get()).cancel();
                onError(error);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == zr.b_2.CANCELLED;
    }

    @Override
    public final void f(c_2 subscription) {
        // The subscribe consumer runs only when zr.b_2.b returns true.
        if (zr.b_2.b(this, subscription)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable error) {
                h_2.d(error);
                subscription.cancel();
                onError(error);
            }
        }
    }

    @Override
    public final void onComplete() {
        // The terminal state is set before the action runs, so a later onComplete or onError skips
        // the callbacks.
        if (get() != zr.b_2.CANCELLED) {
            zr.b_2 cancelled = zr.b_2.CANCELLED;
            lazySet(cancelled);
            try {
                this.onCompleteAction.run();
            } catch (Throwable error) {
                h_2.d(error);
                cs.a_2.b(error);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (get() != zr.b_2.CANCELLED) {
            zr.b_2 cancelled = zr.b_2.CANCELLED;
            lazySet(cancelled);
            try {
                this.onErrorConsumer.accept(error);
            } catch (Throwable callbackError) {
                h_2.d(callbackError);
                // The original error and the callback's own failure are both passed on.
                cs.a_2.b(new or.a_2(error, callbackError));
            }
        } else {
            // An error after the terminal state goes to cs.a_2.b, not to the consumer.
            cs.a_2.b(error);
        }
    }

    @Override
    public final void c(long n) {
        ((c_2) get()).c(n);
    }

    @Override
    public final void a() {
        // a() and cancel() do the same thing.
        zr.b_2.a(this);
    }

    @Override
    public final void cancel() {
        zr.b_2.a(this);
    }
}
