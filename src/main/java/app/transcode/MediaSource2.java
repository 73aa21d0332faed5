package app.transcode;

/** The video a transcode reads, by its file path. */
public final class MediaSource2 {
    public String path;
}
