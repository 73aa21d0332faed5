package failurerunnables;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.codescan.ui.activity.ImageSaveCallback;

/**
 * The code image could not be made: tells the user and closes the code view dialog (type 6).
 */
public final class CodeImageFailedRunnable implements Runnable {
    public final ImageSaveCallback callback;
    public final int type;

    public CodeImageFailedRunnable(ImageSaveCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        CodeScanMainActivity.CodeViewDialog dialog = callback.activity;
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.generate_code_fail, Toast.LENGTH_LONG).show();
            dialog.dismissDialog(activity);
        }
    }
}
