/*
 * Holds a pending download request from the browser until a permission prompt answers, then passes
 * the request to the presenter.
 */
package app.oblebex.listeners;

import permission.PermissionRequester;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public final class UrlActionCallback implements PermissionRequester.PermissionRequestCallback {
    public final WebBrowserActivity activity;
    public final String url;
    public final String contentDisposition;
    public final String mimeType;
    public final String cookies;
    public final String fileName;

    /**
     * The five strings are forwarded unchanged, in this constructor order, to onInfoReady; none is
     * checked for null here.
     */
    public UrlActionCallback(WebBrowserActivity activity, String url, String contentDisposition, String mimeType, String cookies, String fileName) {
        this.activity = activity;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.cookies = cookies;
        this.fileName = fileName;
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        // Downloading starts only when permission is granted; a denial drops the request.
        if (granted) {
            activity.presenterHolder.getPresenter().onInfoReady(url, contentDisposition, mimeType, cookies, fileName);
        }
    }
}
