package app.player2;

import android.app.Activity;

import app.permission.PermissionHelper;

/**
 * Not a fragment: the app's permission steps that carry one value, merged under this name; type
 * picks the caller's case.
 */
public final class DownloadVideoDialogFragment implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public DownloadVideoDialogFragment(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // Draw over other apps (request code 1) on MIUI: the state is read with
                // canDrawOverlays, so the system's overlay page is asked, through the auto-close activity.
                PermissionHelper.requestOverlayPermission((Activity) arg, true);
                return;
            }
            default:
                return;
        }
    }
}
