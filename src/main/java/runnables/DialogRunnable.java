package runnables;

import androidx.fragment.app.FragmentActivity;

import codescan.CodeScanController;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.codescan.ui.activity.ImageSaveCallback;

/**
 * Builds the code image for the code view dialog off the main thread (type 8, its only caller);
 * the result comes back through ImageSaveCallback.
 */
public final class DialogRunnable implements Runnable {
    public final CodeScanMainActivity.CodeViewDialog dialog;
    public final int type;

    public DialogRunnable(CodeScanMainActivity.CodeViewDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            CodeScanController.getInstance().generateQrCode(activity, new ImageSaveCallback(dialog));
        }
    }
}
