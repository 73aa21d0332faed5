/*
 * Builds the confirmation dialog for turning off antivirus, hosted by
 * RealtimeVirusDetectedActivity. The positive "continue" button gets a DismissClickListener, while
 * the negative "disable" button hands its click to a DialogClickListener built with this fragment.
 */
package app.antivirus.ui;

import android.app.Dialog;
import android.os.Bundle;

import browser.web.file.ora.R;

import app.ui.listener.DialogClickListener;

import app.dialog.BaseDialogFragment;

import app.listeners2.DismissClickListener;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public class DisableAntivirusDialogFragment extends BaseDialogFragment.ActionTarget<RealtimeVirusDetectedActivity> {
    public static final int REQUEST_CODE = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.dialog_content_confirm_disable_antivirus);
        // The roles are set deliberately: "continue" is the positive button and "disable" is the
        // negative one, so handlers keyed on the button role see disable as negative.
        builder.setPositiveButton(R.string.th_continue, new DismissClickListener(1), true);
        builder.setNegativeButton(R.string.disable, new DialogClickListener(this, 1));
        return builder.create();
    }
}
