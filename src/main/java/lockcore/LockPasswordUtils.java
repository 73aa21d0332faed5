package lockcore;

import android.content.Context;
import android.text.TextUtils;

import app.lock.PasswordHasher;
import app.lock2.AppLockPreferences;

/**
 * Saves and checks the app-lock PIN and pattern. Only the PasswordHasher hash is stored, under
 * "pin_code_hash" / "pattern_code_hash" of the "app_lock" preferences; lock type 1 is the
 * pattern, 2 the PIN (as AppLockSettingsActivity reads "lock_type").
 */
public final class LockPasswordUtils {

    private LockPasswordUtils() {
    }

    public static void savePin(Context context, String pin) {
        AppLockPreferences preferences = AppLockPreferences.getInstance(context);
        preferences.setPinCodeHash(PasswordHasher.hash(pin));
        preferences.setLockType(2);
    }

    public static void savePattern(Context context, String pattern) {
        AppLockPreferences preferences = AppLockPreferences.getInstance(context);
        preferences.setPatternCodeHash(PasswordHasher.hash(pattern));
        preferences.setLockType(1);
    }

    /** True when the entered PIN hashes to the stored hash; nothing matches a missing hash. */
    public static boolean checkPin(String pin, String storedHash) {
        return !TextUtils.isEmpty(pin) && !TextUtils.isEmpty(storedHash) && storedHash.equals(PasswordHasher.hash(pin));
    }

}
