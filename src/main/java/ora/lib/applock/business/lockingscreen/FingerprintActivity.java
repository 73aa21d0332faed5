package ora.lib.applock.business.lockingscreen;

/**
 * The locking screen when fingerprint unlock is on. The app has no fingerprint controller yet, so
 * it unlocks like AppLockingActivity, by PIN or pattern; the lock engine treats both as locking
 * screens.
 */
public class FingerprintActivity extends AppLockingActivity {
}
