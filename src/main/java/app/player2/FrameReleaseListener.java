package app.player2;

import android.media.MediaFormat;

import media.TrackFormat;

@Deprecated
public interface FrameReleaseListener {

    /**
     * Receives the frame's presentation time in microseconds and its release time in nanoseconds.
     */
    void onFrameAboutToRender(
            long presentationTimeUs,
            long releaseTimeNs,
            TrackFormat format,
            MediaFormat mediaFormat);

}
