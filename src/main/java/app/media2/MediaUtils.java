/*
 * Media helpers. One copies the samples of one extractor track into a muxer track, up to a time
 * limit. One finds the first track whose MIME type starts with a given prefix. One opens a system
 * chooser to share several URIs at once. Under the MediaMuxer contract, the caller must add the
 * muxer track and start the muxer before copying.
 */
package app.media2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.core3.Logger2;
import app.ui5.InjectedActivity;

public final class MediaUtils {

    public static final Logger2 LOG = Logger2.forClass(MediaUtils.class);

    @SuppressLint("WrongConstant")
    public static void copyTrackSamples(MediaExtractor mediaExtractor, MediaMuxer mediaMuxer,
                                        int extractorTrackIndex, int muxerTrackIndex, long timeUs) {
        // This 1 MiB buffer is reused for every read, so each sample has to fit in it.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        mediaExtractor.selectTrack(extractorTrackIndex);
        while (true) {
            int size = mediaExtractor.readSampleData(buffer, 0);
            if (size >= 0) {
                long sampleTime = mediaExtractor.getSampleTime();
                // Copying stops at the first sample later than timeUs, so a sample stamped exactly
                // timeUs is still written. For example, with timeUs 5000000 a sample at 5000000 is
                // kept and one at 5000001 ends the loop.
                if (sampleTime > timeUs) {
                    break;
                }
                // A sample with a negative time is not written, but the extractor still advances
                // past it.
                if (sampleTime >= 0) {
                    info.size = size;
                    info.flags = mediaExtractor.getSampleFlags();
                    info.presentationTimeUs = sampleTime;
                    mediaMuxer.writeSampleData(muxerTrackIndex, buffer, info);
                }
                mediaExtractor.advance();
            } else {
                // A negative size means the selected track has no more samples.
                break;
            }
        }
        // The track is unselected so the extractor can be reused for another track afterwards.
        mediaExtractor.unselectTrack(extractorTrackIndex);
    }

    /**
     * find track by mime prefix
     *
     * @param mediaExtractor media extractor
     * @param mimePrefix     mime prefix, e.g. 'audio/' or 'video/'
     * @return track index. return -1, if no track found
     */
    public static int findTrackByMime(MediaExtractor mediaExtractor, String mimePrefix) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            String mime = mediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        // Returns -1 when no track's MIME type matches, including when the extractor has no
        // tracks.
        return -1;
    }

    /**
     * 分享多个文件
     *
     * @param activity      activity
     * @param shareFileList 文件
     */
    public static void shareFiles(InjectedActivity activity, ArrayList<Uri> shareFileList) {
        // An empty list returns without launching anything.
        if (shareFileList.size() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareFileList);
        activity.startActivity(Intent.createChooser(intent, "Share to"));
    }

}
