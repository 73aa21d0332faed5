package com.facebook.appevents;

import app.download2.ResultHolder;
import app.download5.DownloadTaskCursor;
import app.mvp.ProgressView;
import model.DownloadTask;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

/**
 * The downloads screen's reload result: every task counted into the three tabs (complete,
 * downloading, failed) of the screen's indicator.
 */
public final class v_2 implements WebBrowserDownloadsPresenter.LoadDownloadsTask.Callback {
    // The states the engine writes for a finished and a failed task; any other is in progress.
    private static final int STATE_COMPLETE = 13;
    private static final int STATE_FAILED = 10;

    public final WebBrowserDownloadsPresenter presenter;

    public v_2(WebBrowserDownloadsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(ResultHolder result) {
        int ready = 0;
        int pending = 0;
        int failed = 0;
        try (DownloadTaskCursor cursor = result.response) {
            while (cursor != null && cursor.moveToNext()) {
                DownloadTask task = cursor.toTask();
                if (task.state == STATE_COMPLETE) {
                    ready++;
                } else if (task.state == STATE_FAILED) {
                    failed++;
                } else {
                    pending++;
                }
            }
        }
        // The screen may have closed while the tasks were read.
        ProgressView view = presenter.view;
        if (view != null) {
            view.showProgress(ready, pending, failed);
        }
    }
}
