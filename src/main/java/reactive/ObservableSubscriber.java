/*
 * Subinterface of Subscriber that adds nothing; BaseFlowable.subscribe accepts this type.
 */
package reactive;

import app.rx.streams.Subscriber;

public interface ObservableSubscriber<T> extends Subscriber<T> {
}
