package app.browser.dialog;

import android.view.View;

import app.device.AndroidUtils;
import app.mvp.TransferView;
import mvp.PresenterHolder;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * Runs a web element option after closing its dialog. The option id picks the action: 1 and 21
 * send the link or image URL with the source tab id to the transfer view, 2 and 3 copy the link or
 * its text, 4 shares, 5 opens the link in a new incognito tab, 22 downloads the image. Any other id
 * only dismisses.
 */
public final class WebElementOptionClickListener implements View.OnClickListener {
    public final WebElementOptionsDialog owner;
    public final WebElementOptionsDialog.OptionItem option;
    public final long tabId;
    public final String url;
    public final String imageUrl;
    public final String text;
    public final String pageUrl;
    public final String userAgent;

    public WebElementOptionClickListener(WebElementOptionsDialog owner, WebElementOptionsDialog.OptionItem option, long tabId,
                                         String url, String imageUrl, String text, String pageUrl, String userAgent) {
        this.owner = owner;
        this.option = option;
        this.tabId = tabId;
        this.url = url;
        this.imageUrl = imageUrl;
        this.text = text;
        this.pageUrl = pageUrl;
        this.userAgent = userAgent;
    }

    @Override
    public void onClick(View view) {
        String imageUrl = this.imageUrl;
        String pageUrl = this.pageUrl;
        String userAgent = this.userAgent;
        int defaultArg = WebElementOptionsDialog.DEFAULT_ARG;

        WebElementOptionsDialog owner = this.owner;
        WebBrowserActivity activity = (WebBrowserActivity) owner.getActivity();
        // Without an activity nothing happens, not even dismissal.
        if (activity != null) {
            owner.dismissDialog(activity);

            int i = option.id;
            long tabId = this.tabId;
            String url = this.url;
            PresenterHolder<TransferView> transferHolder = activity.presenterDelegate;
            if (i == 1) {
                transferHolder.get().onFileSaved(tabId, url);
            } else if (i == 2) {
                AndroidUtils.copyToClipboard(activity, "url", url);
            } else {
                String text = this.text;
                if (i == 3) {
                    AndroidUtils.copyToClipboard(activity, "text", text);
                } else if (i == 4) {
                    // Text may be null or empty here, because option 4 is offered even when the
                    // link has no text.
                    AndroidUtils.shareText(activity, text, url);
                } else if (i == 5) {
                    transferHolder.get().onMessage(tabId, null, url, true);
                } else if (i == 21) {
                    transferHolder.get().onFileSaved(tabId, imageUrl);
                } else if (i == 22) {
                    // MIME type is a wildcard and the file name is null; the page URL goes in as
                    // the referrer.
                    activity.downloadWithPermission(imageUrl, "image/*", null, pageUrl, userAgent);
                }
            }
        }
    }
}
