package billing;

/**
 * Posted when the licence status changes, so the licence checker reloads it.
 */
public final class LicenseStatusEvent {
}
