package app.rx;

import rx.operators.ObservableCreate;

/** A create-source that takes the emitter class itself. ObservableCreate always hands it one. */
public interface ObservableOnSubscribe<T> extends reactive.ObservableOnSubscribe<T> {
    void subscribe(ObservableCreate.CreateEmitter emitter) throws Exception;

    @Override
    default void subscribe(ObservableCreate.Emitter emitter) throws Exception {
        subscribe((ObservableCreate.CreateEmitter) emitter);
    }
}
