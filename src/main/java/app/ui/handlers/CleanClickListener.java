package app.ui.handlers;

import android.view.View;

import ora.lib.junkclean.ui.activity.ScanJunkActivity;

/** The junk scan's clean button as first set up (type 4): the same path as a later clean. */
public final class CleanClickListener implements View.OnClickListener {
    public final ScanJunkActivity activity;
    public final int type;

    public CleanClickListener(ScanJunkActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.checkPermissionsAndClean();
    }
}
