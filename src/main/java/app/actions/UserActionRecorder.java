package app.actions;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * Records what the user has done, such as clearing the browser history, as an analytics event
 * named after the action.
 */
public final class UserActionRecorder {
    private static final UserActionRecorder INSTANCE = new UserActionRecorder();

    private UserActionRecorder() {
    }

    public static UserActionRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String action) {
        AnalyticsTracker.getInstance().trackEvent(action, new HashMap<>());
    }
}
