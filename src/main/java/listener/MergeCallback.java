package listener;

/**
 * Hears how merging a stream's downloaded segments into one file ended, when it failed. Progress
 * and success are posted as MergeProgressTask and MergeFinishedTask.
 */
public interface MergeCallback {
    void onTransformFailed(Exception e);
}
