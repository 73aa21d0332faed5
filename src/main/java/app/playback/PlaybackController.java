package app.playback;

/**
 * Playback state owner; its listeners hear when the state changes.
 */
public final class PlaybackController {

    public interface Listener {
        void onStateChanged();
    }
}
