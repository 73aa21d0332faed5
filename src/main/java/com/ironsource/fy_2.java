package com.ironsource;

import ora.browser.common.ui.activity.AppInitEngineActivity;

/**
 * The app's merged step with a target and a kind: 1 a detector page asks for its loading state,
 * 2 the intro screen moves on to its next page.
 */
public final class fy_2 implements Runnable {
    public final Object target;
    public final int kind;

    public fy_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The target is the detector's loading callback (callbacks.DetectorCallback), which
                // declares no event: the detector keeps the default and shows no loading state.
                return;
            case 2: {
                // Posted 2900 ms into the intro, after the first page's image faded out (2500 ms)
                // and before the second page's images come in (3400 ms): the pager slides on, and
                // the indicator with it (it follows the pages by itself only after the intro), as
                // app.task2.TaskRunnable 5 does for the third page.
                AppInitEngineActivity activity = (AppInitEngineActivity) target;
                AppInitEngineActivity.animatePagerScroll(activity.viewPager);
                activity.indicatorView.setCurrentIndex(activity, 1, 500L);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
