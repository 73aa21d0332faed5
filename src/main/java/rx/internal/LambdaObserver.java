package rx.internal;

import app.function.ThrowingConsumer;
import app.function.ThrowingRunnable;

/** The observer built from callbacks (tr.e_2) under the name the presenters keep it by. */
public final class LambdaObserver<T> extends tr.e_2<T> {
    private static final long serialVersionUID = -7251123623727029452L;

    public LambdaObserver(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, ThrowingRunnable onComplete) {
        super(onNext, onError, onComplete);
    }
}
