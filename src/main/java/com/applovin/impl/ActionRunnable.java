package com.applovin.impl;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

/**
 * The app's own follow-up runnable, by action: 6 rebuilds the developer screen's info rows, so
 * the remote config version shows what a refresh from the server brought.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int action;

    public ActionRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        if (action != 6) {
            throw new IllegalStateException("ActionRunnable action " + action + " is not written here");
        }
        DeveloperActivity activity = (DeveloperActivity) target;
        // The screen may have closed during the two seconds' wait.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.initInfoSection();
        }
    }
}
