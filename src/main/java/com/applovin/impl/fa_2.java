package com.applovin.impl;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.WebUrlDeleter;
import app.browser.model.Photo;
import app.mvp.PhotoListView;
import app.ui6.ImageLoadCallback;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;

/** Posted work of several screens; type picks the case and target must match it. */
public final class fa_2 implements Runnable {
    public final Object target;
    public final int type;

    public fa_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 7:
                // The web video cast ended an item: the next one in the play order plays.
                ((CastWebVideoActivity) target).playNext();
                break;
            case 5:
                // The update dialog's image was fetched but could not be decoded.
                ((ImageLoadCallback) target).onLoadFailed();
                break;
            case 9: {
                // The bookmarks, newest first, leaving out rows that wait for a delayed delete.
                WebBrowserBookmarkPresenter presenter = (WebBrowserBookmarkPresenter) target;
                WebUrlDeleter deleter = presenter.bookmarkManager;
                List<Photo> bookmarks = new ArrayList<>();
                deleter.readLock.lock();
                try (Cursor cursor = deleter.database.dbHelper.getReadableDatabase().query("web_url",
                        new String[]{"_id", "url", "title"}, null, null, null, null, "time DESC")) {
                    while (cursor.moveToNext()) {
                        Photo bookmark = new Photo();
                        bookmark.id = cursor.getLong(0);
                        bookmark.url = cursor.getString(1);
                        bookmark.title = cursor.getString(2);
                        if (!deleter.pendingIds.contains(bookmark.id)) {
                            bookmarks.add(bookmark);
                        }
                    }
                } finally {
                    deleter.readLock.unlock();
                }
                presenter.mainHandler.post(() -> {
                    PhotoListView view = presenter.view;
                    if (view != null) {
                        view.showPhotos(bookmarks);
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
