/*
 * Click handler for a popup menu entry that toggles the bookmark state of the page shown in the
 * browser fragment's web view. It closes the popup, then looks the current URL up in the bookmark
 * database. A hit opens a dialog to confirm deleting that bookmark. A miss calls the presenter's
 * onRename with the page title and URL and then shows the bookmark-added toast.
 */
package app.browser.web;

import android.os.Bundle;
import android.view.View;

import browser.web.file.ora.R;

import app.device.AndroidUtils;
import app.uiutil.ListPopupWindow;
import app.core3.Logger2;
import app.browser.core.WebUrlDeleter;
import app.browser.model.Photo;
import app.browser.dialog.DeleteBookmarkDialog;

public final class BookmarkToggleClickListener implements View.OnClickListener {
    public final BrowserFragment browser;
    public final ListPopupWindow callback;

    public BookmarkToggleClickListener(BrowserFragment browser, ListPopupWindow callback) {
        this.browser = browser;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        Logger2 logger2 = BrowserFragment.logger;
        BrowserFragment browser = this.browser;
        // The popup is dismissed before the lookup, so it closes whichever branch runs.
        this.callback.dismiss();
        WebUrlDeleter webUrlDeleter = WebUrlDeleter.getInstance(browser.getContext());
        final String url = browser.webView.getUrl();
        // A null result means no stored bookmark matches this exact URL string.
        Photo bookmarkItem = webUrlDeleter.database.findByUrl(url);
        if (bookmarkItem != null) {
            String title = browser.webView.getTitle();
            DeleteBookmarkDialog dialog = new DeleteBookmarkDialog();
            Bundle args = new Bundle();
            // The dialog gets the bookmark id and the current page title through its argument
            // bundle, under "bookmark_id" and "title".
            args.putLong("bookmark_id", bookmarkItem.id);
            args.putString("title", title);
            dialog.setArguments(args);
            dialog.showSafely(browser, "DeleteBookmarkConfirmDialogFragment");
        } else {
            browser.presenterDelegate.getPresenter().onRename(browser.webView.getTitle(), browser.webView.getUrl());
            AndroidUtils.showToast(browser.getContext(), browser.getContext().getString(R.string.bookmark_added));
        }
    }
}
