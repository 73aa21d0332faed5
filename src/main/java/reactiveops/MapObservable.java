package reactiveops;

import app.function.ThrowingFunction;

import operators.ObservableTransform;

import reactive.ObservableSource;

/** The map step under the URL-edit presenter's name. */
public final class MapObservable<T, R> extends ObservableTransform<T, R> {
    public MapObservable(ObservableSource<T> source, ThrowingFunction<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}
