package videoutil;

/** Told how far a video transcode has got, from 0 to 1. */
public interface ProgressListener {
    void onProgress(float progress);
}
