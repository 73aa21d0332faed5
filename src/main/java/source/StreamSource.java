package source;

import reactive.Stream;

/**
 * The work behind a stream: it runs when subscribed and pushes its results to the emitter.
 */
public interface StreamSource {
    void onDisguiseLockApplied(Stream.Emitter emitter) throws Exception;
}
