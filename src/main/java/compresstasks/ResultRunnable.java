package compresstasks;

import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

/** Shows the compress result once the compressing screen has been up long enough. */
public class ResultRunnable implements Runnable {
    public final PhotoCompressingActivity activity;
    public final int count;
    public final long originalSize;
    public final long compressedSize;

    public ResultRunnable(PhotoCompressingActivity activity, int count, long originalSize, long compressedSize) {
        this.activity = activity;
        this.count = count;
        this.originalSize = originalSize;
        this.compressedSize = compressedSize;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.compressingLayout.setVisibility(android.view.View.GONE);
        activity.animationView.cancelAnimation();
        activity.showResult(count, originalSize, compressedSize);
    }
}
