/*
 * Carries out one chosen option from the web element sheet. It closes the sheet, then acts on the
 * option's action code using the link, image URL, text and request details captured when the
 * option view was built.
 */
package app.sheet;

import android.view.View;

import app.device.AndroidUtils;

import mvp.PresenterHolder;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

import view.news.NewsMainView;

public final class WebElementOptionClickListener implements View.OnClickListener {
    public final WebElementOptionsSheet owner;
    public final WebElementOptionsSheet.OptionItem item;
    public final long tabId;
    public final String url;
    public final String imageUrl;
    public final String text;
    public final String referrerUrl;
    public final String userAgent;

    public WebElementOptionClickListener(WebElementOptionsSheet webElementOptionsSheet, WebElementOptionsSheet.OptionItem optionItem, long tabId, String url, String imageUrl, String text, String referrerUrl, String userAgent) {
        this.owner = webElementOptionsSheet;
        this.item = optionItem;
        this.tabId = tabId;
        this.url = url;
        this.imageUrl = imageUrl;
        this.text = text;
        this.referrerUrl = referrerUrl;
        this.userAgent = userAgent;
    }

    @Override
    public final void onClick(View view) {
        WebElementOptionsSheet webElementOptionsSheet = this.owner;
        BrowserMainActivity activity = (BrowserMainActivity) webElementOptionsSheet.getActivity();
        if (activity != null) {
            // The sheet is dismissed before any action, and nothing happens at all if the fragment
            // has no activity.
            webElementOptionsSheet.dismissDialog(activity);
            int action = this.item.action;
            PresenterHolder<NewsMainView> presenterHolder = activity.presenterHolder;
            // The codes map as follows: 1 and 21 call updateTitle with the link or the image URL,
            // 2 copies the link, 3 copies the text, 4 shares the text and link, 5 calls
            // showMessage with the link, and 22 downloads the image. Any other code only closes
            // the sheet.
            if (action == 1) {
                presenterHolder.get().updateTitle(tabId, url);
            } else if (action != 2) {
                if (action == 3) {
                    AndroidUtils.copyToClipboard(activity, "text", text);
                } else if (action == 4) {
                    AndroidUtils.shareText(activity, text, url);
                } else if (action == 5) {
                    presenterHolder.get().showMessage(tabId, null, url, true);
                } else if (action != 21) {
                    if (action == 22) {
                        // The image download passes a wildcard image MIME type and no file name,
                        // with the sheet's current page URL as the referrer.
                        activity.startFileDownload(imageUrl, "image/*", null, referrerUrl, userAgent);
                    }
                } else {
                    presenterHolder.get().updateTitle(tabId, imageUrl);
                }
            } else {
                AndroidUtils.copyToClipboard(activity, "url", url);
            }
        }
    }
}
