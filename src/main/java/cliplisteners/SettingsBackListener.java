package cliplisteners;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

/** Title bar back button of the clipboard settings screen. */
public final class SettingsBackListener implements View.OnClickListener {
    public final ClipboardManagerSettingsActivity activity;

    public SettingsBackListener(ClipboardManagerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
