/*
 * Checks the text typed into the developer password dialog. A non-empty entry whose hash matches a
 * stored value sets developer_door_opened in the "main" preferences, opens the developer screen,
 * dismisses the dialog and finishes the about activity; any other entry shakes the input field.
 * The stored flag lets later long presses on the about screen skip the password.
 */
package app.main.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import app.lock.PasswordHasher;

import browser.web.file.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class PasswordConfirmClickListener implements View.OnClickListener
{

    public final AlertDialog dialog;
    public final MaterialEditText passwordInput;
    public final AboutActivity.OpenDoorDialog fragment;

    public PasswordConfirmClickListener(AlertDialog source, MaterialEditText type,
                                        AboutActivity.OpenDoorDialog fragment)
    {
        this.fragment = fragment;
        this.passwordInput = type;
        this.dialog = source;
    }

    @Override
    public void onClick(View v) {
        fragment.getClass();
        // An empty entry is never hashed and goes straight to the shake branch.
        String text = this.passwordInput.getText().toString();
        // The developer panel opens only when the hash of the entered text matches
        if (!TextUtils.isEmpty(text) && PasswordHasher.hash(text).equals(
                "D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
            // The flag is written before navigating so the next long press on the about screen
            // opens the developer screen directly.
            SharedPreferences saveThing = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = saveThing == null ? null : saveThing.edit();
            if (editor != null) {
                editor.putBoolean("developer_door_opened", true);
                editor.apply();
            }
            fragment.startActivity(new Intent(fragment.getActivity(), DeveloperActivity.class));
            // The dialog is dismissed before its host activity finishes.
            this.dialog.dismiss();
            fragment.getActivity().finish();
        } else {
            // The dialog stays open on a wrong entry so the user can try again.
            this.passwordInput.startAnimation(
                    AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
        }
    }
}
