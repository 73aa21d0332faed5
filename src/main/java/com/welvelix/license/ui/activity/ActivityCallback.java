/*
 * Implements LicenseCallback while holding the LicenseDebugActivity it was created for.
 */
package com.welvelix.license.ui.activity;

import io.LicenseCallback;

public final class ActivityCallback implements LicenseCallback {
    public final LicenseDebugActivity activity;

    public ActivityCallback(LicenseDebugActivity activity) {
        this.activity = activity;
    }

}
