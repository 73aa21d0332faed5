package reminderclicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * "Exit" buttons of reminder dialogs: the user declines the reminder and leaves. The kind says
 * which dialog.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final Object target;
    public final int reminderType;
    public final int kind;

    public ExitClickListener(Object target, int reminderType, int kind) {
        this.target = target;
        this.reminderType = reminderType;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // Exit reminder: closes the dialog and the app, as a second back press does when
                // no reminder is due.
                BrowserMainActivity.ExitReminderDialog dialog = (BrowserMainActivity.ExitReminderDialog) target;
                FragmentActivity activity = dialog.getActivity();
                if (activity == null) {
                    return;
                }
                dialog.dismissSafely(activity);
                activity.finishAffinity();
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
