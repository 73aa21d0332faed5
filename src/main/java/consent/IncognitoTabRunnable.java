package consent;

import app.browser.model.MediaFile;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;

/** Incognito tab work run on the pool, one case per caller (kind). */
public final class IncognitoTabRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public IncognitoTabRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // The close button of one incognito tab in the tab manager; the page is drawn again
                // without it, as a normal tab's close does.
                WebBrowserManageIncognitoTabPresenter presenter = (WebBrowserManageIncognitoTabPresenter) target;
                presenter.browserData.closeIncognitoTab(((MediaFile) arg).id);
                presenter.mainHandler.post(new com.applovin.impl.sdk.network.g_2(presenter, 5));
                break;
            }
            default:
                throw new IllegalStateException("Unknown incognito tab action: " + kind);
        }
    }
}
