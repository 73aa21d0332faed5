/*
 * Runs one of two deferred three-argument calls chosen by a type code. Code 0 forwards a string
 * and a MaxError to MaxFullscreenAdImpl.b_2.b. Any other code pushes a file list and one media
 * file to the browser presenter's view. Arguments are cast only in run.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxError;

import java.util.List;

import app.mvp.FileListView;
import app.browser.model.MediaFile;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class PresenterDispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * type is the last parameter. Every value other than 0 takes the browser branch.
     */
    public PresenterDispatchRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) first, (String) second, (MaxError) third);
                return;
            default:
                WebBrowserPresenter webBrowserPresenter = (WebBrowserPresenter) first;
                List list = (List) second;
                MediaFile mediaFile = (MediaFile) third;
                // The presenter's view field is cast to FileListView. It is null when no view is
                // attached, and then nothing is shown.
                FileListView browserView = (FileListView) webBrowserPresenter.view;
                if (browserView != null) {
                    // The list is shown with the current tab selected before the single file is shown.
                    browserView.showFiles(list, webBrowserPresenter.browserData.getCurrentTabId(), null);
                    browserView.showFile(mediaFile);
                    return;
                }
                return;
        }
    }
}
