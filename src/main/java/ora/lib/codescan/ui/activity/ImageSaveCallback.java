/*
 * Relays code image generation results to a CodeViewDialog's main-thread handler. Success posts
 * CodeImageReadyRunnable with the bitmap and saved file; failure posts CodeImageFailedRunnable.
 */
package ora.lib.codescan.ui.activity;

import android.graphics.Bitmap;

import imagerunnables.CodeImageReadyRunnable;

import java.io.File;

import codescan.CodeScanController;

import failurerunnables.CodeImageFailedRunnable;

public final class ImageSaveCallback implements CodeScanController.GenerateResultCallback {
    /**
     * Holds the dialog whose handler receives every post. That handler's pending posts are cleared
     * in the dialog's onDestroy.
     */
    public final CodeScanMainActivity.CodeViewDialog activity;

    public ImageSaveCallback(CodeScanMainActivity.CodeViewDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onCodeGenerated(Bitmap codeBitmap, File imageFile) {
        this.activity.handler.post(new CodeImageReadyRunnable(this, codeBitmap, imageFile, 1));
    }

    @Override
    public final void onGenerateFailed() {
        this.activity.handler.post(new CodeImageFailedRunnable(this, 6));
    }
}
