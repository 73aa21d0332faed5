package errors;

/**
 * A licence server request failed; code is the server's error code.
 */
public class LicenseApiException extends Exception {
    public final int code;

    public LicenseApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
