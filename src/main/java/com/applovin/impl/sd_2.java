package com.applovin.impl;

import ora.lib.oblebex.ui.view.TabWebView;

/**
 * The app's merged delayed step with a target: 5 ends a tab's progress window, in which lower
 * progress values were ignored. Cases 2 (web video cast screen), 3 (files presenter) and 4 (TelsaRa
 * screen) belong to their screens' owners.
 */
public final class sd_2 implements Runnable {
    public final Object target;
    public final int type;

    public sd_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5:
                // The next progress value is reported whatever it is, and may schedule anew.
                ((TabWebView.TabWebViewChromeClient) target).progressScheduled = false;
                break;
            default:
                throw new IllegalStateException("sd_2 case " + type + " is not written here");
        }
    }
}
