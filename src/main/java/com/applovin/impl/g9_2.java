package com.applovin.impl;

import android.view.View;

import contract.FileViewView;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * The app's merged delayed step with a target: 4 shows the file view's progress when a listing
 * takes longer than the delay it was posted with; 5 hides the main screen's loading view once the
 * tabs are shown.
 */
public final class g9_2 implements Runnable {
    public final Object target;
    public final int type;

    public g9_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // The listing task removes this runnable when it posts its result first.
                FileViewView view = (FileViewView) ((FileViewPresenter) target).view;
                if (view != null) {
                    view.showProgress();
                }
                break;
            }
            case 5:
                ((BrowserMainActivity) target).loadingView.setVisibility(View.GONE);
                break;
            default:
                throw new IllegalStateException("g9_2 case " + type + " is not written here");
        }
    }
}
