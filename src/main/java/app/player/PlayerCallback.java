package app.player;

/** Receives a video view's playback events; VideoPlayerListener is the one the player sets. */
public interface PlayerCallback {
}
