package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads.DelegatingCallback;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Back from the history screen: an entry opened there lands in the tab list, so the tabs are
 * shown again from the tab controller, and the return interstitial is asked for (the first
 * commit's DelegatingCallback step).
 */
public final class HistoryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BrowserMainActivity activity;

    public HistoryResultCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        new DelegatingCallback(activity).onActivityResult(result);
    }
}
