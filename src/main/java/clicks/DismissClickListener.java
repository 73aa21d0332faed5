package clicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.main.listener.ObsoleteVersionDialogFragment;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Close icons of dialogs; the type says which dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DismissClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 3: {
                // The exit reminder's close icon only closes it; the app stays open.
                BrowserMainActivity.ExitReminderDialog dialog = (BrowserMainActivity.ExitReminderDialog) target;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissSafely(activity);
                }
                break;
            }
            case 8: {
                // The close icon of the obsolete version suggestion only closes it.
                ObsoleteVersionDialogFragment fragment = (ObsoleteVersionDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    fragment.dismissSafely(activity);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
