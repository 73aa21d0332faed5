package app.player;

import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            VideoUtils.logger.debug("Capture successful");
        } else {
            VideoUtils.logger.error("Capture failed: " + copyResult, null);
        }
    }
}
