package com.ironsource;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import screenshot.contract.ScreenshotRecycleBinView;

/**
 * The app's progress posts with a total and a current count, merged into one class; the type says
 * which screen they go to.
 */
public final class zw_2 implements Runnable {
    public final Object target;
    public final Integer total;
    public final Integer current;
    public final int type;

    public zw_2(Object target, Integer total, Integer current, int type) {
        this.target = target;
        this.total = total;
        this.current = current;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                // A screenshot of the recycle bin was deleted for good: the delete dialog counts up.
                ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) ((ScreenshotRecycleBinPresenter) target).view;
                if (view != null) {
                    view.updateDeleteProgress(current);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
