package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Back from the history screen: an entry opened there lands in the tab list, so the tabs are
 * shown again from the tab controller.
 */
public final class HistoryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BrowserMainActivity activity;

    public HistoryResultCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.presenterHolder.getPresenter().showToast(null);
    }
}
