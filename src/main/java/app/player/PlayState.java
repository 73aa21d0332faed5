package app.player;

/**
 * State of a video player. The players' UI switches on the ordinal, so the order is fixed:
 * Unknown, Loading, Playing, Buffering, Pause, then the end states.
 */
public enum PlayState {
    Unknown, Loading, Playing, Buffering, Pause, Completed, Error, Released
}
