package app.video.model;

import java.io.Serializable;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Mutable, serializable holder for one compression job; every field is public and written
 * directly.
 */
public final class VideoCompressState implements Serializable {

    public boolean completed;

    /** The compressed file's frame size and byte size. */
    public int endWidth;

    public int endHeight;

    public long endSize;

    public String outputPath;

    public String errorMessage;

    public VideoInfo videoInfo;

}
