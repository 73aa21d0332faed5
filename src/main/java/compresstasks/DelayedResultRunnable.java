package compresstasks;

import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

/** The result after the screen's minimum display time (posted with the remaining delay). */
public final class DelayedResultRunnable extends ResultRunnable {
    public DelayedResultRunnable(PhotoCompressingActivity activity, int count, long originalSize, long compressedSize) {
        super(activity, count, originalSize, compressedSize);
    }
}
