package ora.lib.applock.business.lockingscreen;

/** Locking screen callback. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class LockingScreenCallback {
}
