package playstate;

/**
 * The selected device's transport state, as ThinkCastController last set it.
 */
public enum MediaPresentState {
    NO_MEDIA_PRESENT,
    TRANSITIONING,
    PLAYING,
    PAUSED,
    STOPPED
}
