package com.bumptech.glide.manager;

import android.media.MediaMetadataRetriever;

import app.core3.Logger2;
import app.video.model.VideoSize2;

/** Video compress helpers: a video's size and length, and the bit rate a compress level aims at. */
public final class g_2 {
    public static final Logger2 LOG = Logger2.forTag("VideoSizeUtils");

    private g_2() {
    }

    /**
     * Bit rate (bit/s) for a frame size at 30 fps by the "Kush gauge": pixels x fps x motion x
     * 0.07. Levels use motion 2, 1 and 0.5; 1920x1080 at motion 2 gives about 8.7 Mbit/s.
     */
    public static int a(float motion, int width, int height) {
        return (int) (width * (long) height * 30 * motion * 0.07f);
    }

    /** Width, height, length, bit rate and rotation of the video file, or null if unreadable. */
    public static VideoSize2 c(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int bitrate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            VideoSize2 size = new VideoSize2(width, height, duration == null ? 0L : Long.parseLong(duration), bitrate);
            size.orientation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return size;
        } catch (RuntimeException e) {
            LOG.error("Cannot read video size of " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free then.
            }
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
