package barcode;

/** The text cannot be put into the barcode. */
public final class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
