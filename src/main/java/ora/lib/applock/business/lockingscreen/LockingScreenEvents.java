package ora.lib.applock.business.lockingscreen;

/**
 * Events for the locking screen.
 */
public final class LockingScreenEvents {

    /**
     * Posted when the locking screen must close, e.g. after the app was unlocked elsewhere.
     */
    public static final class DismissLockingScreenEvent {
    }

    /**
     * Posted when fingerprint unlock must be set up again.
     */
    public static final class ReInitFingerprintEvent {
    }
}
