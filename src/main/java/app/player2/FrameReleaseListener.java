/*
 * Declares a deprecated callback receiving a frame's presentation time, release time and formats.
 */
package app.player2;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

@Deprecated
public interface FrameReleaseListener {

    void onFrameAboutToRender(
            long presentationTimeUs,
            long releaseTimeNs,
            Format format,
            MediaFormat mediaFormat);

}
