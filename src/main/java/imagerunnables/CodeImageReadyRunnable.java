package imagerunnables;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import browser.web.file.ora.R;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.codescan.ui.activity.ImageSaveCallback;
import ui.codescan.listeners.ViewActionListener;

/**
 * Shows the generated code image in the code view dialog and arms its buttons: download puts the
 * image into the gallery, share sends the saved file. Runs on the main thread (type 1).
 */
public final class CodeImageReadyRunnable implements Runnable {
    public final ImageSaveCallback callback;
    public final Bitmap bitmap;
    public final File file;
    public final int type;

    public CodeImageReadyRunnable(ImageSaveCallback callback, Bitmap bitmap, File file, int type) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.file = file;
        this.type = type;
    }

    @Override
    public void run() {
        CodeScanMainActivity.CodeViewDialog dialog = callback.activity;
        if (dialog.getActivity() == null || dialog.codeImageView == null) {
            return;
        }
        dialog.codeImageView.setImageBitmap(bitmap);
        dialog.downloadButton.setOnClickListener(v -> {
            FragmentActivity activity = dialog.getActivity();
            if (activity == null) {
                return;
            }
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "qrcode_" + System.currentTimeMillis(), null);
            Toast.makeText(activity, uri != null ? R.string.download_complete : R.string.toast_fail_to_download_file,
                    Toast.LENGTH_SHORT).show();
        });
        // Without a saved file there is nothing to share.
        if (file != null) {
            dialog.shareButton.setOnClickListener(new ViewActionListener(0, dialog, file));
        } else {
            dialog.shareButton.setEnabled(false);
        }
    }
}
