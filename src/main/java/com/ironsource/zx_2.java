package com.ironsource;

import app.browser.core.TabController;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

/**
 * The app's id-taking tasks merged into one class; the type says which.
 */
public final class zx_2 implements Runnable {
    public final Object target;
    public final long id;
    public final int type;

    public zx_2(Object target, long id, int type) {
        this.target = target;
        this.id = id;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                // Closes a tab of the main screen. Closing the last tab of the current mode adds a
                // blank one, so there is always a tab to show.
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                TabController data = presenter.weatherData;
                // Incognito tabs have negative ids and are closed from memory only.
                if (id < 0L) {
                    data.closeIncognitoTab(id);
                } else {
                    data.closeTab(id, false);
                }
                if (data.getTabs(data.inIncognitoMode).isEmpty()) {
                    data.addTab(null, data.inIncognitoMode);
                }
                presenter.mainHandler.post(() -> presenter.showTabs(null));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
