/*
 * Permission-result callback that holds one news item's title, URL, source, category and tag while
 * a permission request is pending. If the permission is granted, it passes those values unchanged
 * to the main activity presenter's reportEvent. If it is denied, nothing is reported.
 */
package browser.ui.listeners;

import mvp.ActivityContext;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

import permission.PermissionRequester;

import view.news.NewsMainView;

public final class ConfirmCallback implements PermissionRequester.PermissionRequestCallback {

    public final BrowserMainActivity activity;
    public final String title;
    public final String url;
    public final String source;
    public final String category;
    public final String tag;

    public ConfirmCallback(BrowserMainActivity activity, String title, String url, String source, String category, String tag) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.source = source;
        this.category = category;
        this.tag = tag;
    }

    @Override
    public final void onPermissionResult(boolean flag) {
        ActivityContext activity = this.activity;
        // The presenter is fetched when the result arrives and cast to NewsMainView, so it must
        // implement that type or the cast throws.
        if (flag) {
            ((NewsMainView) activity.presenterDelegate.getPresenter()).reportEvent(this.title, this.url, this.source, this.category, this.tag);
        } else {
            activity.getClass();
        }
    }
}
