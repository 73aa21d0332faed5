package com.applovin.impl;

import ora.browser.filebrowser.ui.presenter.FilesPresenter;
import playback.PlayManager;
import ora.lib.oblebex.ui.view.TabWebView;

/**
 * The app's merged delayed step with a target: 5 ends a tab's progress window, in which lower
 * progress values were ignored. 3: the download status changed, so the files tab reloads. 2: the web
 * video cast screen started a cast, which the casting bar of the cast screens now follows (it shows
 * while the play manager is not stopped). Case 4 (TelsaRa screen) belongs to its owner.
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
            case 2:
                PlayManager.getInstance().state = PlayManager.PlayState.PLAY;
                break;
            case 3:
                ((FilesPresenter) target).reloadFiles();
                break;
            default:
                throw new IllegalStateException("sd_2 case " + type + " is not written here");
        }
    }
}
