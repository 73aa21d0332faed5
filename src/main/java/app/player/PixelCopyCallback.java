/*
 * Listener for a single PixelCopy request: it records the result code, logs success or failure,
 * and then releases a one-shot latch so a thread waiting in VideoUtils.captureFrame can read
 * copyResult.
 */
package app.player;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    // Counted down when the copy has ended, with its result in copyResult.
    public final CountDownLatch done = new CountDownLatch(1);
    /**
     * Stays ERROR_UNKNOWN until the copy reports, so a read made before the callback runs sees a
     * failure code.
     */
    public int copyResult = PixelCopy.ERROR_UNKNOWN;

    @Override
    public void onPixelCopyFinished(int copyResult) {
        this.copyResult = copyResult;
        if (copyResult == PixelCopy.SUCCESS) {
            VideoUtils.logger.debug("Capture successful");
        } else {
            VideoUtils.logger.error("Capture failed: " + copyResult, null);
        }
        // Counted down last, after copyResult is set, so the waiting thread sees the final code.
        done.countDown();
    }
}
