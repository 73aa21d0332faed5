package com.applovin.impl;

import app.cast.control.WebMediaController;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * The app's deferred UI steps; type picks the step and target is the object it works on.
 */
public final class z8_2 implements Runnable {
    public final int a;
    public final Object b;

    public z8_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 9:
                // The minimal scan time is over: the scan animation gives way to the results view.
                ((ElviFenMainActivity) this.b).setViewState(2);
                return;
            case 10:
                // A manual step back restarts the slideshow interval from the new image.
                ((WebMediaController.ImageSlideshow) this.b).resetTimer();
                return;
            default:
                // The list was refilled for the new sort type, so it is shown from the top.
                ((NetworkTrafficMainActivity) this.b).appsRecyclerView.scrollToPosition(0);
        }
    }
}
