/*
 * Restores recycle-bin items: each item gets deleted cleared and kept set, and is saved through
 * the presenter's albumManager. A PresenterTask built from the presenter with argument 8 then goes
 * to the main handler, delayed so that it runs no sooner than one second after startTime.
 */
package app.fenbevex.task;

import android.os.Handler;

import tasks.PresenterTask;

import app.completed.model.CleanItem;

import java.util.List;


import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;

public final class RecycleBinMarkRunnable implements Runnable {

    public final FenbeVexRecycleBinPresenter presenter;
    public final List items;
    public final long startTime;

    public RecycleBinMarkRunnable(
            FenbeVexRecycleBinPresenter fenbeVexRecycleBinPresenter,
            List list, long startTime) {
        this.presenter = fenbeVexRecycleBinPresenter;
        this.items = list;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        FenbeVexRecycleBinPresenter recycleBinPresenter = this.presenter;
        recycleBinPresenter.getClass();
        // The list is cast to CleanItem elements; any other element type throws ClassCastException
        // inside the loop.
        for (CleanItem cleanItem : (List<CleanItem>) this.items) {
            cleanItem.deleted = false;
            cleanItem.kept = true;
            recycleBinPresenter.albumManager.update(cleanItem);
        }
        PresenterTask task = new PresenterTask(recycleBinPresenter, 8);
        // For example, 250 ms elapsed gives a 750 ms delay.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        Handler handler = recycleBinPresenter.mainHandler;
        // Keep the progress visible for at least one second
        if (currentTimeMillis <= 1000) {
            handler.postDelayed(task, 1000 - currentTimeMillis);
        } else {
            handler.post(task);
        }
    }
}
