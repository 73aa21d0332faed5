package lockcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.core3.Logger2;

import fingerprint.FingerprintCallback;

/**
 * Listens for a fingerprint on the lock screens through the platform FingerprintManager. The
 * callback's names follow what LockFingerprintListener does with them: onCancel is the match (it
 * unlocks), onSuccess an unknown finger (it shakes), onError(1) too many tries.
 */
@SuppressWarnings("deprecation")
public final class FingerprintController {
    public static final Logger2 logger = Logger2.create(FingerprintController.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile FingerprintController instance;

    public final Context appContext;
    public CancellationSignal cancellationSignal;

    public FingerprintController(Context context) {
        this.appContext = context.getApplicationContext();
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

    public FingerprintManager fingerprintManager() {
        return (FingerprintManager) appContext.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** Hardware present and at least one finger enrolled. */
    @SuppressLint("MissingPermission")
    public boolean isFingerprintSupported() {
        FingerprintManager manager = fingerprintManager();
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            logger.error("No fingerprint permission", e);
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public void startListening(final FingerprintCallback callback) {
        if (!isFingerprintSupported()) {
            return;
        }
        stopListening();
        cancellationSignal = new CancellationSignal();
        fingerprintManager().authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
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
                logger.debug("Fingerprint error " + errorCode + ": " + errString);
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    callback.onError(1);
                }
            }
        }, null);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
