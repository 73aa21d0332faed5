package app.packages;

/**
 * Posted when apps are taken off the lock list, so the app list reloads.
 */
public final class RemoveAppLockEvent {
}
