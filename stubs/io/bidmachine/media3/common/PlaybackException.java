// Stand-in for BidMachine's copy of media3 PlaybackException: its ad video player never plays.
package io.bidmachine.media3.common;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
