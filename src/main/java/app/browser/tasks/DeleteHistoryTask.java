/*
 * Deletes one row from the browser_history table by id, then pushes the URL into the presenter's
 * query subject.
 */
package app.browser.tasks;

import android.database.sqlite.SQLiteDatabase;

import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

public final class DeleteHistoryTask implements Runnable {

    private final WebBrowserEditUrlPresenter presenter;
    private final long historyId;
    private final String url;

    public DeleteHistoryTask(WebBrowserEditUrlPresenter presenter, long historyId, String url) {
        this.presenter = presenter;
        this.historyId = historyId;
        this.url = url;
    }

    @Override
    public final void run() {
        WebBrowserEditUrlPresenter p = presenter;
        SQLiteDatabase writableDatabase = p.settingsManager.historyDao.dbHelper.getWritableDatabase();
        // delete returns the number of rows removed. Zero, for example for an id already gone, is
        // logged as an error and nothing is thrown.
        if (writableDatabase.delete("browser_history", "_id=?", new String[]{String.valueOf(historyId)}) <= 0) {
            String message = "Fail to delete browser history, historyId: " + historyId;
            WebBrowserEditUrlPresenter.LOG.error(message, null);
        }
        // Emitted even when the delete failed, so subscribers to the query stream are still
        // notified.
        p.querySubject.onNext(url);
    }
}
