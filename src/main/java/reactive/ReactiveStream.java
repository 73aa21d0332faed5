package reactive;

/** An observable as the URL-edit presenter names it; every ObservableChain is one. */
public interface ReactiveStream<T> extends ObservableSource<T> {
}
