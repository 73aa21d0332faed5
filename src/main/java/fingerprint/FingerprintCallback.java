/*
 * Callback contract for a fingerprint attempt's outcome: success, failure with an integer code, or
 * cancellation.
 */
package fingerprint;

/**
 * 指纹识别回调
 */
public interface FingerprintCallback {

    void onSuccess();

    void onError(int code);

    void onCancel();
}
