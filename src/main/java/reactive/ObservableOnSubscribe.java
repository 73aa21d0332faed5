/*
 * Callback that pushes items into an ObservableCreate emitter and may throw.
 */
package reactive;

import rx.operators.ObservableCreate;

public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableCreate.Emitter emitter) throws Exception;
}
