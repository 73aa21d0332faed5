package reactive;

import rx.core.Subscriber;

/**
 * Marker subscriber type accepted by BaseFlowable.subscribe; it adds no methods.
 */
public interface ObservableSubscriber<T> extends Subscriber<T> {
}
