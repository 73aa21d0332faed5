package consent;

import app.browser.core.TabController;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;

/** Confirmed actions run on the pool, one case per caller (kind). */
public final class ConsentActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ConsentActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // "Close all tabs" confirmed on the incognito page: every incognito tab goes, the
                // incognito service stops, and the tab lists are told.
                TabController tabs = ((WebBrowserManageIncognitoTabPresenter) target).browserData;
                tabs.clearIncognitoTabs();
                tabs.notifyTabsChanged();
                break;
            }
            default:
                throw new IllegalStateException("Unknown action: " + kind);
        }
    }
}
