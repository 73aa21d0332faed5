/*
 * Resets each item of one album so it is neither deleted nor kept and removes each item's stored
 * row by id. It then builds an xw_2 task from the presenter and album and posts it to the
 * presenter's main handler no sooner than one second after the start time.
 */
package app.fenbevex.task;

import android.os.Handler;


import com.ironsource.xw_2;

import app.completed.model.Album;
import app.completed.model.CleanItem;

import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;

public final class MainCleanRunnable implements Runnable {

    public final FenbeVexMainPresenter presenter;
    public final Album album;
    public final long startTime;

    public MainCleanRunnable(FenbeVexMainPresenter fenbeVexMainPresenter,
                             Album album, long startTime) {
        this.presenter = fenbeVexMainPresenter;
        this.album = album;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        FenbeVexMainPresenter mainPresenter = this.presenter;
        // Throws NullPointerException here if no presenter was given, before any item is touched.
        mainPresenter.getClass();
        Album album = this.album;
        // Only the stored rows are deleted; the items stay in album.items with both flags cleared.
        for (CleanItem cleanItem : album.items) {
            cleanItem.deleted = false;
            cleanItem.kept = false;
            mainPresenter.albumManager.dao.delete(cleanItem.id);
        }
        xw_2 delayedTask = new xw_2(5, mainPresenter, album);
        // Worked example: an operation started 400 ms ago posts with a 600 ms delay, and one
        // started 1500 ms ago posts at once.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        Handler handler = mainPresenter.mainHandler;
        // Keep the progress visible for at least one second
        if (currentTimeMillis <= 1000) {
            handler.postDelayed(delayedTask, 1000 - currentTimeMillis);
        } else {
            handler.post(delayedTask);
        }
    }
}
