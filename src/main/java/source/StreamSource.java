package source;

import reactive.ObservableOnSubscribe;
import reactive.Stream;

import rx.operators.ObservableCreate;

/**
 * The work behind a stream: it runs when subscribed and pushes its results to the emitter.
 */
public interface StreamSource extends ObservableOnSubscribe<Object> {
    void onDisguiseLockApplied(Stream.Emitter emitter) throws Exception;

    @Override
    default void subscribe(ObservableCreate.Emitter emitter) throws Exception {
        // ObservableCreate's emitter also takes emit/complete.
        onDisguiseLockApplied((Stream.Emitter) emitter);
    }
}
