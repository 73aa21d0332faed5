/*
 * Carries the update controller and the activity that CheckUpdateSuccessListener uses to open the
 * market page.
 */
package app.ui6;

import app.activity.ThinkActivity;

public final class MarketFallbackCallback implements UpdateCallback {
    public final UpdateController manager;
    public final ThinkActivity updateListener;

    public MarketFallbackCallback(UpdateController updateController, ThinkActivity thinkActivity) {
        this.manager = updateController;
        this.updateListener = thinkActivity;
    }
}
