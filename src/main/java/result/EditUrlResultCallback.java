package result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Result of the edit-URL screen: a returned "url" extra opens in the browser tab, which also
 * brings the browser tab forward. Cancelled edits change nothing.
 */
public final class EditUrlResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BrowserMainActivity activity;

    public EditUrlResultCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        String url = data.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.hideTabFragments();
        activity.presenterHolder.getPresenter().showToast(url);
    }
}
