package reactive;

/**
 * Holder of the emitter type that some create-sources take (subscribe.OnSubscribe).
 */
public interface EmitterSource {

    /** Stream.Emitter under the name these sources use; ObservableCreate's emitter is one. */
    interface Emitter extends Stream.Emitter {
    }
}
