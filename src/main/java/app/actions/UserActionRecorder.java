package app.actions;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the app's screens what the user has done, such as clearing the browser history: the
 * action's name goes out on the EventBus (the browser main screen starts afresh on
 * "browser_clear_history").
 */
public final class UserActionRecorder {
    private static final UserActionRecorder INSTANCE = new UserActionRecorder();

    private UserActionRecorder() {
    }

    public static UserActionRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String action) {
        EventBus.getDefault().post(action);
    }
}
