/*
 * Handles a choice in the change-install-time dialog by writing a new install_time, in epoch
 * milliseconds, to the private "main" preferences and then asking DeveloperActivity to redraw its
 * info section. Choice 0 writes a fixed timestamp and choice 1 writes the current clock; any other
 * value writes nothing.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class InstallTimeClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.ChangeInstallTimeDialogFragment fragment;

    public InstallTimeClickListener(DeveloperActivity.ChangeInstallTimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        DeveloperActivity.ChangeInstallTimeDialogFragment fragment = this.fragment;
        // which is the index of the chosen item; only 0 and 1 change the stored time.
        switch (which) {
            case 0: {
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // 2000-01-01T00:00:00Z
                    editor.putLong("install_time", 946684800000L);
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so initInfoSection() below already sees the new value.
                    editor.apply();
                }

                // Redrawing is skipped when the fragment has no activity, and the cast requires
                // the host to be a DeveloperActivity.
                if (fragment.getActivity() != null) {
                    ((DeveloperActivity) fragment.getActivity()).initInfoSection();
                    break;
                }
                break;
            }
            case 1: {
                Context context = fragment.getActivity();
                // Taken from the system clock, so changing the device time changes the value
                // stored here.
                long currentTimeMillis = System.currentTimeMillis();

                SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("install_time", currentTimeMillis);
                    editor.apply();
                }

                if (fragment.getActivity() != null) {
                    ((DeveloperActivity) fragment.getActivity()).initInfoSection();
                    break;
                }
                break;
            }
            default:
                // Called only for its effect, so a null fragment still throws; other choices leave
                // preferences and the screen untouched.
                fragment.getClass();
                break;
        }
    }
}
