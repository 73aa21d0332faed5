package com.applovin.impl;

import app.browser.model.Photo;
import app.mvp.PhotoListView;
import ora.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;

/**
 * The app's merged background step with a target and a value: 2 removes a bookmark after a delay
 * (its row waits in the deleter until then), tells the screen so it can offer the undo, and lists
 * the bookmarks again without it.
 */
public final class xd_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public xd_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (type != 2) {
            throw new IllegalStateException("xd_2 case " + type + " is not written here");
        }
        WebBrowserBookmarkPresenter presenter = (WebBrowserBookmarkPresenter) target;
        Photo bookmark = (Photo) arg;
        presenter.bookmarkManager.removeWebUrl(bookmark.id, true);
        presenter.mainHandler.post(() -> {
            PhotoListView view = presenter.view;
            if (view != null) {
                view.onPhotoClicked(bookmark);
            }
        });
        new fa_2(presenter, 9).run();
    }
}
