/*
 * Holds a task with a fixed one-second delay, a Handler bound to the constructing thread's Looper,
 * and an initially false scheduled flag.
 */
package app.billing;

import android.os.Handler;

import app.guide.PermissionGuideLauncherA;

public final class Debouncer {
    public final Runnable task;
    public final long delayMillis;
    public final Handler handler = new Handler();
    public boolean scheduled = false;

    public Debouncer(PermissionGuideLauncherA task) {
        this.task = task;
        this.delayMillis = 1000L;
    }
}
