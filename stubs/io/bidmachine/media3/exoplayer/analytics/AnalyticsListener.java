// Stand-in for the BidMachine SDK's copy of media3 AnalyticsListener: its ad video player never plays, so no event comes.
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

public interface AnalyticsListener {
    /** When and in which window an event happened. */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
    }

    default void onDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
    }

    default void onAudioTrackInitialized(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    default void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
    }

    default void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    default void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
    }

    default void onPlayerError(EventTime eventTime, PlaybackException error) {
    }

    default void onPlaybackStateChanged(EventTime eventTime, int state) {
    }
}
