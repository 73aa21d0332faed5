package cliplisteners;

import android.content.Intent;
import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

/** Title bar settings button of the clip content screen. */
public final class ContentSettingsClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ContentSettingsClickListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
    }
}
