package com.applovin.impl;

import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import photoview.ProviderPagerAdapter;

/**
 * The app's deferred UI steps; type picks the step and target is the object it works on.
 */
public final class xc_2 implements Runnable {
    public final int a;
    public final Object b;

    public xc_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 8: {
                // Runs once onCreate has built the page adapter; the pager opens on the chosen image.
                CastImageActivity activity = (CastImageActivity) this.b;
                activity.pager.setAdapter(new ProviderPagerAdapter(activity.screenshotHelper));
                activity.pager.setCurrentItem(activity.currentIndex, false);
                return;
            }
            case 9:
                // 200 ms after the scan view closed, the delete button and the file list appear.
                ((ElviFenMainActivity) this.b).setViewState(3);
                return;
            default:
                // The list was refilled for the new sort type, so it is shown from the top.
                ((NetworkTrafficMainActivity) this.b).appsRecyclerView.scrollToPosition(0);
        }
    }
}
