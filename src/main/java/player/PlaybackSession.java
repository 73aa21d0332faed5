package player;

import captions.CaptionGroup;

/**
 * A playback in progress; its callbacks hear what the player shows.
 */
public final class PlaybackSession {

    public interface PlayerCallback {
        void onCaptions(CaptionGroup captions);
    }
}
