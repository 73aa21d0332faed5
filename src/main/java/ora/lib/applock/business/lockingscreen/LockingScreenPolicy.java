package ora.lib.applock.business.lockingscreen;

/** Locking screen policy. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class LockingScreenPolicy {
}
