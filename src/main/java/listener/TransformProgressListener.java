package listener;

/**
 * Hears the video processor's progress while it merges segments, 0 to 100, on its own thread.
 */
public interface TransformProgressListener {
    void onTransformProgress(float progress);
}
