package app.video.model;

/**
 * Immutable; all values are fixed at construction.
 */
public final class VideoSize2 {
    public final int height;
    public final int bitrate;
    public final int width;
    public final long durationMs;

    /**
     * The argument order is width, height, duration, bitrate, which differs from the field order.
     */
    public VideoSize2(int width, int height, long durationMs, int bitrate) {
        this.width = width;
        this.height = height;
        this.durationMs = durationMs;
        this.bitrate = bitrate;
    }
}
