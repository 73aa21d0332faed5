package rx.source;

import reactive.ObservableOnSubscribe;
import rx.operators.ObservableCreate;

/** A create-source whose work is named compress. */
public interface EmitterAction<T> extends ObservableOnSubscribe<T> {
    void compress(ObservableCreate.Emitter emitter) throws Exception;

    @Override
    default void subscribe(ObservableCreate.Emitter emitter) throws Exception {
        compress(emitter);
    }
}
