package reactiveops;

import reactive.ReactiveStream;

/** What observeOn hands back (reactive.Single), under the URL-edit presenter's name. */
public interface ObserveOnObservable<T> extends ReactiveStream<T> {
}
