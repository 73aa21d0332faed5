package billingexceptions;

/**
 * A failed call to the billing service, carrying its message.
 */
public final class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }
}
