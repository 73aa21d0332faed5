package com.facebook.appevents;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.browser.core.KeyValueCache;
import app.download2.ResultHolder;
import app.download5.DownloadTaskCursor;
import model.DownloadTask;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

/**
 * The found-videos sheet's reload result: the state of every download task, by its URL, goes into
 * the shared KeyValueCache, and a KeyValueCache.Token tells the sheet's presenter to show them.
 */
public final class r_2 implements WebBrowserDownloadsPresenter.LoadDownloadsTask.Callback {
    @Override
    public final void onResult(ResultHolder result) {
        HashMap<String, Integer> states = new HashMap<>();
        try (DownloadTaskCursor cursor = result.response) {
            while (cursor != null && cursor.moveToNext()) {
                DownloadTask task = cursor.toTask();
                if (task.url != null) {
                    states.put(task.url, task.state);
                }
            }
        }
        KeyValueCache cache = KeyValueCache.getInstance();
        synchronized (cache.entries) {
            cache.entries.clear();
            cache.entries.putAll(states);
        }
        EventBus.getDefault().post(new KeyValueCache.Token());
    }
}
