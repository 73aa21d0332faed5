package jobs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import ora.browser.webbrowser.ui.activity.WebSortActivity;

/**
 * Work a closing screen leaves to the pool; the type says which.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int type;

    public ActivityTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                // The sort screen was edited: the shortcuts left, in their new order, are stored
                // as the home order, and the home view is told to show them.
                WebSortActivity activity = (WebSortActivity) target;
                if (activity.webShortcut == null) {
                    return;
                }
                activity.shortcutManager.reorderShortcuts(new ArrayList(activity.webShortcut.items));
                EventBus.getDefault().post("refresh_added_web_shortcut");
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
