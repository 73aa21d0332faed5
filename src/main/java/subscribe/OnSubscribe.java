package subscribe;

import reactive.EmitterSource;
import reactive.ObservableOnSubscribe;

import rx.operators.ObservableCreate;

/** A create-source whose work is named loadBreakInAlerts; it pushes through emit/complete. */
public interface OnSubscribe<T> extends ObservableOnSubscribe<T> {
    void loadBreakInAlerts(EmitterSource.Emitter emitter) throws Exception;

    @Override
    default void subscribe(ObservableCreate.Emitter emitter) throws Exception {
        loadBreakInAlerts((EmitterSource.Emitter) emitter);
    }
}
