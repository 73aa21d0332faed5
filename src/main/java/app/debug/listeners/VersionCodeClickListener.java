/*
 * Validates and saves a version code typed into MiscInfoDebugActivity's update dialog. Empty or
 * non-numeric input shakes the field and keeps the dialog open. A valid integer is stored as
 * fresh_install_version_code in the private "main" preferences and the activity's info list is
 * rebuilt; only then is the dialog dismissed. VersionCodeDialogShowListener installs it on the
 * dialog's positive button.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import browser.web.file.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class VersionCodeClickListener implements View.OnClickListener {
    public final MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public VersionCodeClickListener(AlertDialog dialog, MaterialEditText materialEditText, MiscInfoDebugActivity.UpdateVersionCodeDialogFragment updateVersionCodeDialogFragment) {
        this.fragment = updateVersionCodeDialogFragment;
        this.editText = materialEditText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment = this.fragment;
        // Called only for its effect: a null fragment throws NullPointerException before the text
        // is read.
        fragment.getClass();
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            Animation shake = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
            editText.startAnimation(shake);
            return;
        }
        // The raw text is logged before parsing, so invalid input is logged too.
        MiscInfoDebugActivity.LOG.debug("version code: " + text);
        try {
            // Throws for text such as "12a", " 12", or "3000000000", which exceeds
            // Integer.MAX_VALUE 2147483647.
            int parseInt = Integer.parseInt(text);

            SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putInt("fresh_install_version_code", parseInt);
                editor.apply();
            }

            ((MiscInfoDebugActivity) fragment.getActivity()).populateInfoList();
            // Reached only after a successful save and refresh.
            dialog.dismiss();
        } catch (NumberFormatException e) {
            Animation shake = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
            editText.startAnimation(shake);
        }
    }
}
