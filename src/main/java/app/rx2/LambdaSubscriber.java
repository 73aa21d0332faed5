/*
 * Adapts a single item consumer into a flow subscriber that requests everything, passes each item
 * to the consumer and sends failures to the global RxJava error handler. The upstream subscription
 * is stored once by onSubscribe and replaced by the CANCELLED marker on completion, error, dispose
 * or cancel, after which items are ignored. A consumer that throws on an item cancels the upstream
 * and turns the throw into onError.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicReference;

import app.function.ThrowingConsumer;
import app.function.ThrowingRunnable;
import app.rx.core.FlowSubscriber;
import app.rx.streams.Subscription;

import disposables.Disposable;

import errors.FatalErrors;

import exceptions.CompositeException;

import plugins.RxJavaPlugins;

import rx.subscribers.SubscriptionHelper;

/**
 * The held reference is the upstream subscription. It becomes SubscriptionHelper.CANCELLED after completion,
 * error or cancel, and isDisposed tests for exactly that value.
 */
public final class LambdaSubscriber<T> extends AtomicReference<Subscription> implements FlowSubscriber<T>, Subscription, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    public final ThrowingRunnable onCompleteAction;
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;
    public final ThrowingConsumer<? super T> onNextConsumer;
    public final ThrowingConsumer<? super Subscription> onSubscribeConsumer;

    public LambdaSubscriber(ThrowingConsumer consumer) {
        // An error nobody handles goes to the global handler; completion needs no action; the
        // subscriber asks for every item at once.
        ThrowingConsumer<Throwable> errorConsumer = RxJavaPlugins::onError;
        ThrowingRunnable emptyAction = () -> { };
        ThrowingConsumer<Subscription> emptySubscriptionConsumer = subscription -> subscription.request(Long.MAX_VALUE);
        this.onNextConsumer = consumer;
        this.onErrorConsumer = errorConsumer;
        this.onCompleteAction = emptyAction;
        this.onSubscribeConsumer = emptySubscriptionConsumer;
    }

    @Override
    public final void onNext(T obj) {
        // Items that arrive after the terminal state or a cancel are dropped silently.
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(obj);
            } catch (Throwable error) {
                // Fatal errors are rethrown at once. Other errors first cancel the upstream, which
                // get() still holds here, so no more items come, and then end the stream through
                // onError.
                FatalErrors.throwIfFatal(error);
                get().cancel();
                onError(error);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // The subscribe consumer runs only when SubscriptionHelper.setOnce returns true.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                // Passing this rather than the raw subscription routes the consumer's request
                // through request(n), so the default consumer asks the upstream for Long.MAX_VALUE
                // items.
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable error) {
                FatalErrors.throwIfFatal(error);
                // A failing subscribe consumer cancels the upstream and reports the error, which
                // moves this subscriber to the terminal state.
                subscription.cancel();
                onError(error);
            }
        }
    }

    @Override
    public final void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            Subscription cancelled = SubscriptionHelper.CANCELLED;
            // The terminal marker is set before the action runs, so a second onComplete does
            // nothing and a late onError goes to the global handler.
            lazySet(cancelled);
            try {
                this.onCompleteAction.run();
            } catch (Throwable error) {
                FatalErrors.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (get() != SubscriptionHelper.CANCELLED) {
            Subscription cancelled = SubscriptionHelper.CANCELLED;
            lazySet(cancelled);
            try {
                this.onErrorConsumer.accept(error);
            } catch (Throwable callbackError) {
                FatalErrors.throwIfFatal(callbackError);
                // Both the stream error and the consumer's own failure are kept together in one
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(error, callbackError));
            }
        } else {
            // An error after the terminal state goes to RxJavaPlugins.onError, not to the consumer.
            RxJavaPlugins.onError(error);
        }
    }

    @Override
    public final void request(long n) {
        get().request(n);
    }

    @Override
    public final void dispose() {
        // dispose() and cancel() do the same thing.
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void cancel() {
        SubscriptionHelper.cancel(this);
    }
}
