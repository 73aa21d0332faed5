package result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Back from the browser settings: settings such as incognito or the search engine change what the
 * tabs show, so the tab list is shown again.
 */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BrowserMainActivity activity;

    public SettingsResultCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.presenterHolder.getPresenter().showToast(null);
    }
}
