/*
 * Relays code image generation results to a ShareOptionsDialog's main-thread handler. On success
 * it posts a runnable built from the host FragmentActivity and the generated file; on failure it
 * posts a runnable built from this callback.
 */
package ora.lib.codescan.ui.activity;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.adview.q_2;

import codescan.CodeScanController;

import java.io.File;

public final class ShareImageCallback implements CodeScanController.GenerateResultCallback {
    public final CodeScanMainActivity.ShareOptionsDialog dialog;
    /**
     * Passed to the success runnable together with the generated file.
     */
    public final FragmentActivity activity;

    public ShareImageCallback(CodeScanMainActivity.ShareOptionsDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onCodeGenerated(Bitmap codeBitmap, File imageFile) {
        this.dialog.handler.post(new com.applovin.mediation.adapters.a_2(3, activity, imageFile));
    }

    @Override
    public final void onGenerateFailed() {
        this.dialog.handler.post(new q_2(this, 5));
    }
}
