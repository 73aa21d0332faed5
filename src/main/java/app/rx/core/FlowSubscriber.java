package app.rx.core;

import app.rx.streams.Subscriber;

/**
 * A subscriber that the app's own streams accept without wrapping it.
 */
public interface FlowSubscriber<T> extends Subscriber<T> {
}
