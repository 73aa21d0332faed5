package app.ui.actions;

import android.view.View;

import ora.lib.junkclean.ui.activity.ScanJunkActivity;

/** The clean button once junk is selected (type 3): checks the accesses, then cleans. */
public final class RemoveCacheClickListener implements View.OnClickListener {
    public final ScanJunkActivity activity;
    public final int type;

    public RemoveCacheClickListener(ScanJunkActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.checkPermissionsAndClean();
    }
}
