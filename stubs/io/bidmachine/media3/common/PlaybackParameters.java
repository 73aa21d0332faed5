// Stand-in for the BidMachine SDK's copy of media3 playback parameters: no ad video ever plays.
package io.bidmachine.media3.common;

public final class PlaybackParameters {
}
