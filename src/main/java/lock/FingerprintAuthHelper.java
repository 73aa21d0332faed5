package lock;

import android.content.Context;
import android.content.SharedPreferences;

import auth.FingerprintAuth;
import biometric.ModuleHost;
import fingerprint.FingerprintCallback;
import fingerprint.FingerprintHolder;
import fingerprint.FingerprintManager;

/**
 * The app's fingerprint unlock: on when the device has an enrolled fingerprint and the user turned
 * it on in the app lock settings ("app_lock" prefs, fingerprint_unlock_enabled). Its state lives
 * in the built-in FingerprintManager.
 */
public final class FingerprintAuthHelper {
    private static FingerprintAuthHelper instance;

    public final FingerprintManager manager = new FingerprintManager();

    private FingerprintAuthHelper(Context context) {
        manager.host = new ModuleHost(context);
        manager.authenticator = new FingerprintAuth(manager.host.context);
        manager.holder = new FingerprintHolder(manager);
    }

    public static synchronized FingerprintAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FingerprintAuthHelper(context);
        }
        return instance;
    }

    public final boolean isFingerprintSupported() {
        return manager.authenticator.isAvailable();
    }

    public final boolean isEnabled() {
        SharedPreferences prefs = manager.host.context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        manager.enabled = prefs.getBoolean("fingerprint_unlock_enabled", false) && isFingerprintSupported();
        return manager.enabled;
    }

    public final void startAuth(FingerprintCallback callback) {
        manager.callback = callback;
        manager.authenticator.start(callback);
    }

    public final void stopAuth() {
        manager.callback = null;
        manager.authenticator.cancel();
    }

    // The lock screens use these names.
    public final void startListening(FingerprintCallback callback) {
        startAuth(callback);
    }

    public final void stopListening() {
        stopAuth();
    }
}
