/*
 * Ties a view's tap to one fixed URL: each click calls openUrl on the stored help activity with
 * the stored url.
 */
package app.ui.listener;

import android.view.View;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;

public final class CastHelpOpenListener implements View.OnClickListener {
    public final CastHelpActivity activity;
    public final String url;

    public CastHelpOpenListener(CastHelpActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v){
        activity.openUrl(url);
    }
}
