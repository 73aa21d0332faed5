package reminderclicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.feature.FeatureNames;
import app.util.FeatureLauncher;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * "Try now" buttons of reminder dialogs: opens the feature the reminder is about. The kind says
 * which dialog.
 */
public final class TryNowClickListener implements View.OnClickListener {
    public final Object target;
    public final int reminderType;
    public final int kind;

    public TryNowClickListener(Object target, int reminderType, int kind) {
        this.target = target;
        this.reminderType = reminderType;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // Exit reminder: the reminder type is one of the FeatureNames numbers, whose name
                // is the feature id the launcher opens.
                BrowserMainActivity.ExitReminderDialog dialog = (BrowserMainActivity.ExitReminderDialog) target;
                FragmentActivity activity = dialog.getActivity();
                if (activity == null) {
                    return;
                }
                dialog.dismissSafely(activity);
                String featureName = FeatureNames.getFeatureName(reminderType);
                FeatureLauncher.launch(activity, featureName, null);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
