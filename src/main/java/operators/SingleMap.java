package operators;

import app.function.ThrowingFunction;

import reactive.ObservableSource;

/** The map step under the name the recycle-bin presenter uses. */
public final class SingleMap<T, R> extends ObservableTransform<T, R> {
    public SingleMap(ObservableSource<T> source, ThrowingFunction<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}
