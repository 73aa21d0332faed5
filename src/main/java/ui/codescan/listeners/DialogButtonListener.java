/*
 * Handles dialog button taps for two unrelated dialogs, chosen by type: type 0 treats ref as a
 * CodeScanMainActivity and finishes it, and any other type treats ref as a
 * LaunchCountDialogFragment and edits the launch_times value in the "main" preferences file. In
 * that second case the which argument picks the edit: 0 resets the count to 0, 1 adds one to it,
 * and other values change nothing. After either edit the hosting MiscInfoDebugActivity
 * re-populates its info list so the new count can show.
 */
package ui.codescan.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;


import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; ref must be of the class that branch casts to, or the cast
     * throws ClassCastException.
     */
    public final int type;
    public final Object ref;

    public DialogButtonListener(Object ref, int type) {
        this.type = type;
        this.ref = ref;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        switch (type) {
            case 0:
            {
                Activity activity = (CodeScanMainActivity) ref;
                activity.finish();
                return;
            }
            default:
            {
                Fragment fragment = (MiscInfoDebugActivity.LaunchCountDialogFragment) ref;
                SharedPreferences.Editor editor = null;
                switch (id) {
                    case 0: {
                        // The same "main" file and "launch_times"
                        // key are used in both branches.
                        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                        if (prefs != null) {
                            editor = prefs.edit();
                        }
                        if (editor != null) {
                            editor.putInt("launch_times", 0);
                            // apply writes to disk asynchronously but updates the in-memory
                            // preferences at once, so a read of the same file right after sees the
                            // new value.
                            editor.apply();
                        }
                        MiscInfoDebugActivity debugActivity = (MiscInfoDebugActivity) fragment.getActivity();
                        debugActivity.populateInfoList();
                        break;
                    }
                    case 1: {
                        Context ctx = fragment.getActivity();
                        SharedPreferences prefs2 = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                        // A missing key reads as 0, so the first increment stores 1; a stored 4
                        // becomes 5.
                        int launchTimes = prefs2 == null ? 0 : prefs2.getInt("launch_times", 0);
                        int nextValue = launchTimes + 1;
                        SharedPreferences pref = ctx.getSharedPreferences("main", Context.MODE_PRIVATE);
                        if (pref != null) {
                            editor = pref.edit();
                        }
                        if (editor != null) {
                            editor.putInt("launch_times", nextValue);
                            editor.apply();
                        }
                        MiscInfoDebugActivity debugActivity = (MiscInfoDebugActivity) fragment.getActivity();
                        debugActivity.populateInfoList();
                        break;
                    }
                    default:
                        fragment.getClass();
                        break;
                }
            }
        }
    }
}
