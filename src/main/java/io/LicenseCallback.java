package io;

/**
 * A screen that a licence or billing flow reports back to; the flow casts it to the screen's own
 * callback class.
 */
public interface LicenseCallback {
}
