package cliplisteners;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

/** Title bar back button of the clip content screen. */
public final class ContentBackListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ContentBackListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
