/*
 * Hosts one dialog that tells the user how to enable the file explorer on MIUI, and finishes the
 * host activity when that dialog is dismissed.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import dialoghost.DialogHostActivity;
import app.dialog.BaseDialogFragment;

import browser.web.file.ora.R;

import com.applovin.impl.q8_2;

public class HowToEnableDocumentUIActivity extends DialogHostActivity {

    public static class EnableExplorerDialogFragment extends BaseDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_enable_explorer_for_miui);
            builder.setMessage(R.string.dialog_msg_enable_explorer_for_miui);

            builder.positiveButtonText = getString(R.string.got_it);
            // The positive press is handled by q8_2, built from this fragment; the negative Cancel
            // button below gets no listener.
            q8_2 listener = new q8_2(this, 2);
            builder.positiveButtonListener = listener;

            builder.showPositiveButton = true;

            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs after either button or any other dismissal, so every way out of the dialog also
            // ends the host activity.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EnableExplorerDialogFragment dialogFragment = new EnableExplorerDialogFragment();
        dialogFragment.setArguments(new Bundle());
        dialogFragment.showSafely(this, "EnableExplorerForMiuiDialogFragment");
    }
}
