package com.applovin.mediation.nativeAds.adPlacer;

import app.browser.web.DownloadListFragment;
import app.ui.listener.BlinkItemRunnable;

/**
 * The app's merged main-thread step with a target and a position. 2: after the downloads list
 * scrolled to the task just downloaded, its row blinks.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int position;
    public final int type;

    public b_2(Object target, int position, int type) {
        this.target = target;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                // The same blink as the file lists' rows.
                BlinkItemRunnable.blink(((DownloadListFragment) target).recyclerView, position);
                break;
            default:
                throw new IllegalStateException("adPlacer.b_2 case " + type + " is not written here");
        }
    }
}
