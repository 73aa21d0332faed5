package com.applovin.impl;

import java.util.ArrayList;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import screenshot.contract.ScreenshotRecycleBinView;
import screenshot.model.RecycleBinGroup;

/**
 * The app's background loads for a presenter, merged into one class; the type says which. Each
 * loads off the main thread and hands the result to the view on it.
 */
public final class rd_2 implements Runnable {
    public final Object target;
    public final int type;

    public rd_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 7: {
                // The screenshot recycle bin, grouped by days left.
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) target;
                ArrayList<RecycleBinGroup> groups = presenter.recycleBinManager.loadRecycleBinGroups();
                presenter.mainHandler.post(() -> {
                    ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) presenter.view;
                    if (view != null) {
                        view.showRecycledScreenshots(groups);
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
