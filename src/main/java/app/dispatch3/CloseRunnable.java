package app.dispatch3;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

/**
 * Delayed steps posted by screens that close themselves once their work is done; kind picks the
 * step and the target type.
 */
public final class CloseRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CloseRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // First poll after the settings screen opened: the helper comes back to the front
                // once the permission is granted, and keeps polling until then.
                PermissionRequestAutoCloseActivity.relaunchIfGranted((PermissionRequestAutoCloseActivity) target);
                return;
            default:
                throw new IllegalArgumentException("Unknown close step " + kind);
        }
    }
}
