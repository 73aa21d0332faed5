/*
 * Saves the number chosen in a NumberPicker as user_random_number in the private "main"
 * preferences, then ends the app's own process. Code that read the old number keeps it until a new
 * process starts and reads the stored value.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class RandomNumberClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.RandomNumberDialogFragment fragment;
    public final NumberPicker picker;

    public RandomNumberClickListener(DeveloperActivity.RandomNumberDialogFragment fragment, NumberPicker numberPicker) {
        this.fragment = fragment;
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        DeveloperActivity.RandomNumberDialogFragment randomNumberDialogFragment = this.fragment;
        // Called only for its effect: a null fragment throws NullPointerException before anything
        // is written.
        randomNumberDialogFragment.getClass();
        // The picker's current value is used and which is ignored, so any button given this
        // listener saves it.
        int value = picker.getValue();

        SharedPreferences sharedPreferences = randomNumberDialogFragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putInt("user_random_number", value);
            editor.apply();
        }

        // Flush the preferences to disk before the process is killed
        SharedPreferences commitPreferences = randomNumberDialogFragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor commitEditor = null;
        if (commitPreferences != null) {
            commitEditor = commitPreferences.edit();
        }
        if (commitEditor != null) {
            commitEditor.commit();
        }
        // Kills the calling process at once, so no code after this line and no pending UI work
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
