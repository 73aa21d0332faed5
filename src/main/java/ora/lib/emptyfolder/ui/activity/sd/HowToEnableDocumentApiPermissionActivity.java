/*
 * Hosts a single dialog that cannot be cancelled and explains how to make the SD card writable,
 * then closes the host activity once that dialog is dismissed. onCreate shows the dialog only on a
 * fresh start. The dialog picks a device-specific illustration and fills its message with the app
 * name, and its dismissal finishes the activity.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dialoghost.DialogHostActivity;
import app.dialog.BaseDialogFragment;

import browser.web.file.ora.R;

import jallatro.EmuiRom;
import jallatro.OppoRom;
import jallatro.SamsungRom;

public class HowToEnableDocumentApiPermissionActivity extends DialogHostActivity {

    public static class RequestSdcardPermissionDialogFragment extends BaseDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);
            builder.positiveButtonText = getString(R.string.got_it);

            // The positive button gets no listener here, so pressing it adds no action of its own;
            // finishing the host is left to onDismiss.
            builder.positiveButtonListener = null;
            builder.showPositiveButton = true;

            // After inflating, the illustration is chosen by the first check that matches: EMUI,
            // then Oppo, then Samsung, else the generic image. A device matching more than one
            // check gets the earlier image.
            View customView = View.inflate(getActivity(), R.layout.dialog_grant_sdcard_write_permission, null);
            ((ImageView) customView.findViewById(R.id.iv_image)).setImageResource(EmuiRom.isEmui() ? R.drawable.img_sdcard_grant_permission_emui_v5_en : OppoRom.isOppo() ? R.drawable.img_sdcard_grant_permission_oppo_v3_1_en : SamsungRom.isSamsung() ? R.drawable.img_sdcard_grant_permission_samsung_v7_0_en : R.drawable.img_sdcard_grant_permission_v7_0_en);
            ((TextView) customView.findViewById(R.id.tv_message)).setText(getString(R.string.msg_request_sdcard_permission, getString(R.string.app_name)));

            builder.customView = customView;
            Dialog dialog = builder.create();
            // Together with the fragment-level flag set in onCreate, back presses and outside
            // touches cannot close the dialog.
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Every dismissal finishes the host, so the activity never stays open without its
            // dialog.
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

        // On recreation the fragment manager restores the existing dialog, so a new one is added
        // only when there is no saved state.
        if (savedInstanceState == null) {
            RequestSdcardPermissionDialogFragment dialogFragment = new RequestSdcardPermissionDialogFragment();
            dialogFragment.setArguments(new Bundle());
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), "RequestSdcardPermissionDialogFragment");
        }
    }
}
