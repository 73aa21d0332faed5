/*
 * Handles a tap on a suggestion row. The listener is reached through the holder's adapter and cast
 * to AssociateCallback. The presenter of that callback's activity then opens the URL resolved from
 * the tapped text, and when the MainView is not active the raw text is also shown as its title.
 */
package app.browser.suggest;

import android.text.TextUtils;
import android.view.View;

import app.mvp.MainView;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity.AssociateCallback;
import mvp.PresenterHolder;

public final class AssociateClickListener implements View.OnClickListener {
    public final AssociateAdapter.AssociateHolder owner;
    public final String url;

    public AssociateClickListener(AssociateAdapter.AssociateHolder associateHolder, String str) {
        this.owner = associateHolder;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        AssociateAdapter.AssociateListener associateListener = this.owner.adapter.listener;
        if (associateListener != null) {
            String str = this.url;

            AssociateCallback callback = (AssociateCallback) associateListener;

            // Null or empty text makes the tap do nothing, even with a listener present.
            if (!TextUtils.isEmpty(str)) {
                WebBrowserEditUrlActivity activity = callback.activity;
                activity.presenterHolder.get().openUrl(WebBrowserEditUrlActivity.resolveUrlInput(activity, str));
                PresenterHolder presenterHolder = activity.presenterHolder;
                if (!((MainView) presenterHolder.get()).isActive()) {
                    ((MainView) presenterHolder.get()).showTitle(str);
                }
            }
        }
    }
}
