/*
 * Dialog button handler that copies the URL loaded in the news reader's web view to the clipboard,
 * then confirms with a long toast.
 */
package browser.ui.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import browser.web.file.ora.R;

import app.device.AndroidUtils;

import ora.browser.webbrowser.ui.activity.NewsReadActivity;

public final class CopyLinkClickListener implements DialogInterface.OnClickListener {

    public final NewsReadActivity activity;

    public CopyLinkClickListener(NewsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NewsReadActivity activity = this.activity;
        // The URL is read from the web view when the button is clicked, not when the listener is
        // created.
        AndroidUtils.copyToClipboard(activity, "ant://web_url", activity.webView.getUrl());
        Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_LONG).show();
    }
}
