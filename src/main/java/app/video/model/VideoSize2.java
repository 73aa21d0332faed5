package app.video.model;

/**
 * The size values are fixed at construction; orientation is set by the reader.
 */
public final class VideoSize2 {
    public final int height;
    public final int bitrate;
    public final int width;
    public final long durationMs;
    /** Rotation in degrees (0, 90, 180 or 270), set after construction by the reader. */
    public int orientation;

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
