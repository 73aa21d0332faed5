package com.unity3d.services.core.webview;

import app.browser.model.Clip;
import app.core3.Logger2;
import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

/**
 * The app's own step (not the ad SDK's), run on the history screen's pool: deletes one visit, then
 * reloads the list with the screen's current search text.
 */
public final class a_2 implements Runnable {
    public static final Logger2 LOG = new Logger2("HistoryDelete");
    public final WebBrowserHistoryPresenter presenter;
    public final Clip clip;
    public final String searchText;

    public a_2(WebBrowserHistoryPresenter presenter, Clip clip, String searchText) {
        this.presenter = presenter;
        this.clip = clip;
        this.searchText = searchText;
    }

    @Override
    public final void run() {
        int deleted = presenter.settingsManager.historyDao.dbHelper.getWritableDatabase()
                .delete("browser_history", "_id=?", new String[]{String.valueOf(clip.id)});
        if (deleted <= 0) {
            LOG.error("Fail to delete browser history, id: " + clip.id, null);
        }
        presenter.showEmail(searchText);
    }
}
