package com.applovin.impl;

import app.browser.web.WebVideoEvents;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

/**
 * The app's one-target steps, merged into one class; the type says which. Each caller's case is
 * written with it.
 */
public final class uc_2 implements Runnable {
    public final Object target;
    public final int type;

    public uc_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                // On its own thread once the after-unlock alerts were seen: none counts as new.
                ((BreakInAlertsAfterUnlockPresenter) target).alertManager.markAlertsSeen();
                break;
            case 6:
                // The found-videos sheet's back-to-top button (TaggedClickListener): the list
                // scrolls back to its first video.
                ((WebVideoEvents) target).listView.smoothScrollToPosition(0);
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
