package app.browser.util;

import android.adservices.measurement.DeletionRequest;

/**
 * Creates a measurement deletion request builder; the builder is not used further.
 */
public final class MeasurementDeletionHelper {
    /**
     * Only constructs a deletion request builder; nothing is built or sent.
     */
    public static void createBuilder() {
        new DeletionRequest.Builder();
    }
}
