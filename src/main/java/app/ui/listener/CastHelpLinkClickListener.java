/*
 * On each click, hands the url given at construction to the owning CastHelpActivity's openUrl.
 */
package app.ui.listener;

import android.view.View;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;

public final class CastHelpLinkClickListener implements View.OnClickListener {
    public final CastHelpActivity activity;
    /**
     * Fixed at construction; repeated clicks always open this one url.
     */
    public final String url;

    public CastHelpLinkClickListener(CastHelpActivity castHelpActivity, String url) {
        this.activity = castHelpActivity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        int defaultFlag = CastHelpActivity.DEFAULT_FLAG;
        this.activity.openUrl(this.url);
    }
}
