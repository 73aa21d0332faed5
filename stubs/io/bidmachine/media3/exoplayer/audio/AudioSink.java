// Stand-in for BidMachine's copy of media3 AudioSink: its ad video player never plays.
package io.bidmachine.media3.exoplayer.audio;

public interface AudioSink {
    /** The settings an audio track is opened with. */
    final class AudioTrackConfig {
    }
}
