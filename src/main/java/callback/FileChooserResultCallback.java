package callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Hands the files picked for a page's file input back to the waiting web view. The callback is
 * answered exactly once, with null on cancel, as WebChromeClient requires.
 */
public final class FileChooserResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BrowserMainActivity activity;

    public FileChooserResultCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ValueCallback<Uri[]> callback = activity.filePathCallback;
        if (callback == null) {
            return;
        }
        activity.filePathCallback = null;
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
    }
}
