package callback;

/**
 * A hook the app may register to watch purchases that the licence refresh checks.
 */
public interface LicenseDelegate {
}
