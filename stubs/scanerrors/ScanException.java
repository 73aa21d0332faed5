// Stand-in for ML Kit's scan exception: a failed scan with its error code (201 cancelled, 200 unavailable, 207 old Play services).
package scanerrors;

public class ScanException extends Exception {
    public final int errorCode;

    public ScanException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
