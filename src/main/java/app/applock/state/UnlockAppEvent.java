/*
 * Immutable event carrying one package name, delivered to AppLockMonitorService's
 * onUnlockAppSucceed.
 */
package app.applock.state;

public final class UnlockAppEvent {
    public final String packageName;

    public UnlockAppEvent(final String packageName) {
        this.packageName = packageName;
    }
}
