/*
 * Event object with one mutable flag, delivered to AppLockAppListPresenter's
 * onLockEnabledChangedEvent.
 */
package app.applock.state;

public final class LockEnabledEvent {
    public boolean enabled;
}
