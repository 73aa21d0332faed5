package reactive;

/**
 * A stream whose source pushes values through an emitter.
 */
public final class Stream {

    /**
     * Hands values to the subscriber, then completes.
     */
    public interface Emitter {
        void emit(Object value);

        void complete();
    }
}
