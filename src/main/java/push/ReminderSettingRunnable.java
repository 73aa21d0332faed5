/*
 * Deferred task that asks the NotificationReminder singleton for the stored context to show a
 * random reminder, passing its stored flag along.
 */
package push;

import android.content.Context;

import notification.NotificationReminder;

public final class ReminderSettingRunnable implements Runnable {
    public final Context context;
    public final boolean enabled;

    public ReminderSettingRunnable(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NotificationReminder.getInstance(this.context).showRandomReminder(this.enabled);
    }
}
