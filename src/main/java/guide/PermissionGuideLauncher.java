package guide;

import android.app.Activity;

import app.permission.PermissionHelper;

/**
 * Opens a permission's system screen for the activity; the kind says which permission.
 */
public final class PermissionGuideLauncher implements Runnable {
    public final Activity activity;
    public final int kind;

    public PermissionGuideLauncher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // Draw over other apps (request code 1): through the auto-close activity, as the
                // usage access request does.
                PermissionHelper.requestOverlayPermission(activity, true);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
