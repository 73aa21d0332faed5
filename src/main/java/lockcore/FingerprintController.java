package lockcore;

import android.annotation.SuppressLint;
import android.content.Context;

import fingerprint.FingerprintCallback;
import lock.FingerprintAuthHelper;

/**
 * The lock screens' fingerprint unlock, under the name they use: the app's one fingerprint helper
 * (lock.FingerprintAuthHelper, over the built-in fingerprint module) does the listening. The
 * callback's names follow what LockFingerprintListener does with them: onCancel is the match (it
 * unlocks), onSuccess an unknown finger (it shakes), onError(1) too many tries.
 */
public final class FingerprintController {
    @SuppressLint("StaticFieldLeak")
    public static volatile FingerprintController instance;

    public final FingerprintAuthHelper helper;

    public FingerprintController(Context context) {
        this.helper = FingerprintAuthHelper.getInstance(context.getApplicationContext());
    }

    public static FingerprintController getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintController.class) {
                if (instance == null) {
                    instance = new FingerprintController(context);
                }
            }
        }
        return instance;
    }

    /** Hardware present and at least one finger enrolled. */
    public boolean isFingerprintSupported() {
        return helper.isFingerprintSupported();
    }

    public void startListening(FingerprintCallback callback) {
        helper.startListening(callback);
    }

    public void stopListening() {
        helper.stopListening();
    }
}
