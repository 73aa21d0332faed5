package com.applovin.impl;

import app.dispatch2.UiActionTask;
import tasks.PlayStateRunnable;
import ora.browser.webbrowser.ui.activity.WebMarketActivity;

/**
 * The app's merged step with a target: 4 builds the web market's shortcut list off the main
 * thread and hands it to the grid, as a change of the shortcut store does. 3: the TV's page started
 * playing by itself, so the web video cast screen shows its pause button. Case 5 (TelsaRa screen)
 * belongs to its owner.
 */
public final class td_2 implements Runnable {
    public final Object target;
    public final int type;

    public td_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 3) {
            new PlayStateRunnable(1, target, true).run();
            return;
        }
        if (type != 4) {
            throw new IllegalStateException("td_2 case " + type + " is not written here");
        }
        WebMarketActivity activity = (WebMarketActivity) target;
        activity.handler.post(new UiActionTask(7, activity, activity.shortcutManager.buildItemList()));
    }
}
