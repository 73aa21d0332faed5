package ora.lib.ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The Copy button of the TCString dialog: puts the text on the clipboard.
 */
public final class CopyTextListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final String text;

    public CopyTextListener(Fragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("TCString", text));
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }
}
