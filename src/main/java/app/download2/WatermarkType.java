package app.download2;

/** Whether a found video stream carries the site's watermark, as the detection script reports it. */
public enum WatermarkType {
    Unknown,
    NoWatermark,
    WithWatermark
}
