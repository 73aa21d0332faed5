/*
 * An overlay activity that only shows a tip dialog about enabling the camera permission, then
 * finishes itself once that dialog is dismissed.
 */
package ora.lib.applock.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import browser.web.file.ora.R;

import app.dialog.BaseDialogFragment;

import app.lock.ui.PermissionDialogClickListener;

import app.ui5.OverlayActivity;

public class EnableCameraPermissionTipDialogActivity extends OverlayActivity {

    @Override
    public final void initViews() {
        // The fragment is shown under a fixed tag as soon as the overlay initialises its views.
        new TipDialogFragment().showDialog(this, "EnableCameraPermissionTipDialogFragment");
    }

    public static class TipDialogFragment extends BaseDialogFragment {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.setMessage(R.string.dialog_message_enable_camera_permission);
            // DEFAULT_VALUE, which is always 0, is passed to the click listener together with this
            // fragment.
            builder.setPositiveButton(R.string.got_it, new PermissionDialogClickListener(this, DEFAULT_VALUE), true);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached, and then finish is skipped.
            // Otherwise any dismissal of the dialog closes the host activity.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
