package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.DownloadTaskEvents;
import app.download2.ResultHolder;
import app.download5.DownloadTaskCursor;
import model.DownloadTask;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

/**
 * The downloads screen's reload result: every task goes to DownloadTaskEvents, which sorts them
 * into the screen's pages (complete, downloading, failed) and tells the screen and its pages.
 */
public final class v_2 implements WebBrowserDownloadsPresenter.LoadDownloadsTask.Callback {

    @Override
    public final void onResult(ResultHolder result) {
        List<DownloadTask> tasks = new ArrayList<>();
        try (DownloadTaskCursor cursor = result.response) {
            while (cursor != null && cursor.moveToNext()) {
                tasks.add(cursor.toTask());
            }
        }
        DownloadTaskEvents.getInstance().setTasks(tasks);
    }
}
