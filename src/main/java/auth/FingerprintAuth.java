package auth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import fingerprint.FingerprintCallback;

/**
 * One fingerprint authentication through the platform sensor. The lock screens read the callback
 * the other way round: onCancel means the finger matched (unlock), onSuccess means a finger was
 * read but did not match (shake), onError(1) means too many attempts.
 */
@SuppressWarnings("deprecation")
public final class FingerprintAuth {
    public final FingerprintManager platform;
    public CancellationSignal cancellation;

    public FingerprintAuth(Context context) {
        this.platform = context.getSystemService(FingerprintManager.class);
    }

    public final boolean isAvailable() {
        try {
            return platform != null && platform.isHardwareDetected() && platform.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public final void start(FingerprintCallback callback) {
        cancel();
        if (!isAvailable()) {
            return;
        }
        cancellation = new CancellationSignal();
        platform.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onCancel();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A cancel we asked for is not an error to show.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                boolean lockout = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                callback.onError(lockout ? 1 : 0);
            }
        }, null);
    }

    public final void cancel() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }
}
