package app.video.model;

import java.io.Serializable;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Mutable, serializable holder for one compression job; every field is public and written
 * directly.
 */
public final class VideoCompressState implements Serializable {

    public boolean completed;

    public int progress;

    public int state;

    public long startTimeMillis;

    public String outputPath;

    public String errorMessage;

    public VideoInfo videoInfo;

}
