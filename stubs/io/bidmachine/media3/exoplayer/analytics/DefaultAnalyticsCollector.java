// Stand-in for the BidMachine SDK's copy of media3 DefaultAnalyticsCollector: its event lambdas hand each event to a listener.
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

public final class DefaultAnalyticsCollector {
    /** A decoder was released. */
    public static void X(AnalyticsListener.EventTime eventTime, String decoderName, AnalyticsListener listener) {
        listener.onDecoderReleased(eventTime, decoderName);
    }

    /** Playback speed or pitch changed. */
    public static void s0(AnalyticsListener.EventTime eventTime, PlaybackParameters parameters, AnalyticsListener listener) {
        listener.onPlaybackParametersChanged(eventTime, parameters);
    }

    /** The commands the player accepts changed. */
    public static void D(AnalyticsListener.EventTime eventTime, Player.Commands commands, AnalyticsListener listener) {
        listener.onAvailableCommandsChanged(eventTime, commands);
    }

    /** An audio track was opened. */
    public static void u(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig config, AnalyticsListener listener) {
        listener.onAudioTrackInitialized(eventTime, config);
    }

    /** The output device changed. */
    public static void j0(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo, AnalyticsListener listener) {
        listener.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    /** The format of the media being played changed. */
    public static void c0(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    /** The audio output failed. */
    public static void k(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
        listener.onAudioSinkError(eventTime, error);
    }

    /** The player failed. */
    public static void w(AnalyticsListener.EventTime eventTime, PlaybackException error, AnalyticsListener listener) {
        listener.onPlayerError(eventTime, error);
    }

    /** The playback state (idle, buffering, ready, ended) changed. */
    public static void r0(AnalyticsListener.EventTime eventTime, int state, AnalyticsListener listener) {
        listener.onPlaybackStateChanged(eventTime, state);
    }
}
