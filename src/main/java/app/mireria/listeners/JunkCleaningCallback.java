/*
 * Holds the CleanJunkActivity as a cleaning listener; it overrides no listener method, so it only
 * keeps the reference.
 */
package app.mireria.listeners;

import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import ora.lib.junkclean.ui.view.JunkCleaningView;

public final class JunkCleaningCallback implements JunkCleaningView.CleaningListener {
    public final CleanJunkActivity activity;

    public JunkCleaningCallback(CleanJunkActivity activity) {
        this.activity = activity;
    }
}
