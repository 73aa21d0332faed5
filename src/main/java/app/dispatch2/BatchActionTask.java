/*
 * Runnable that carries an action code, a target and an argument, and on run does one of four jobs
 * chosen by the code: marking a download record completed, handing a decompress result to a file
 * view, moving a web entry onto or off the home screen in SQLite, or inserting a cleaned item into
 * the completed_photo table. Each case casts target and argument to the types its caller passed,
 * so a code paired with the wrong payload fails with a ClassCastException. Nothing is kept between
 * runs beyond the three final fields.
 */
package app.dispatch2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core3.Logger2;
import dao.BaseDao;
import database.DatabaseHelper;
import app.download2.DownloadInfo;
import app.download.M3u8Downloader;
import app.download.DownloadListener2;
import model.OperationResult;
import contract.FilesView;
import app.model3.HashedKey;
import app.base.presenter.BasePresenter;
import shortcut.ShortcutStore;
import app.completed.model.CleanItem;
import app.videotask.VideoTaskItem;
import app.webinfo.WebInfoDataProvider;

import java.util.Iterator;

import ora.browser.filebrowser.ui.presenter.FilesPresenter;
import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.lib.fenbevex.ui.presenter.FenbeVexOperationPresenter;

public final class BatchActionTask implements Runnable {

    /**
     * Chooses the case in run; every code other than 2, 3 and 4 runs the default insert.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public BatchActionTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            // 0 (InMobi) and 1 (ironSource LevelPlay ad info) were SDK internals that no app code creates.
            // Marks the record completed only when a database exists, the subtitle holds an id and
            // that id is in the downloader's task map. If any of these is missing, nothing
            // happens.
            case 2: {
                DownloadListener2 listener = (DownloadListener2) target;
                VideoTaskItem task = (VideoTaskItem) argument;
                M3u8Downloader downloader = listener.downloader;
                if (downloader.database == null) {
                    return;
                }
                if (TextUtils.isEmpty(task.subtitle)) {
                    return;
                }
                // Long.valueOf throws NumberFormatException for a subtitle that is not a decimal
                // number; only a null or empty subtitle is filtered above.
                Long taskId = Long.valueOf(task.subtitle);
                DownloadInfo activeTask = downloader.tasks.get(taskId);
                if (activeTask == null) {
                    return;
                }
                // The record id is taken from the mapped DownloadInfo, not from the parsed
                // subtitle value.
                downloader.database.markCompleted(activeTask.id);
                return;
            }
            case 3: {
                BasePresenter presenter = (FilesPresenter) target;
                OperationResult result = (OperationResult) argument;
                Logger2 logger = FilesPresenter.log;
                FilesView view = (FilesView) presenter.view;
                // The view is read at run time, so with no view on the presenter the result is
                // dropped without notice.
                if (view == null) {
                    return;
                }
                view.onDecompressResult(result);
                return;
            }
            case 4: {
                WebMarketActivity activity = (WebMarketActivity) target;
                HashedKey item = (HashedKey) argument;
                ShortcutStore shortcut = ShortcutStore.getInstance(activity);
                String url = item.name;
                Object helper = shortcut.repository.dbHelper;
                String message = "=> addOrRemoveToHome :" + url;
                Logger2 logger = WebInfoDataProvider.logger;
                logger.debug(message);
                Cursor urlCursor = null;
                Cursor maxCursor = null;
                try {
                    // The read and the write use the same helper, and the update runs only when
                    // the url already has a row, so an unknown url changes nothing.
                    SQLiteDatabase database = ((DatabaseHelper) helper).getReadableDatabase();
                    urlCursor = database.rawQuery("SELECT added_to_home FROM web_info WHERE url = ?",
                            new String[]{url});
                    if (urlCursor != null && urlCursor.moveToFirst()) {
                        int addedToHome = urlCursor.getInt(urlCursor.getColumnIndexOrThrow("added_to_home"));
                        // Closed before the MAX query runs; the finally block still closes both
                        // cursors on every path, including after an exception.
                        urlCursor.close();
                        // 0 means not on the home screen: add it after the highest order, otherwise remove it
                        int newOrder = 0;
                        if (addedToHome == 0) {
                            maxCursor = database.rawQuery("SELECT MAX(added_to_home) FROM web_info", null);
                            if (maxCursor != null && maxCursor.moveToFirst()) {
                                // This row holds 0, so MAX is at least 0 and the new order is at
                                // least 1; when the highest existing order is 3 the entry gets 4.
                                newOrder = maxCursor.getInt(0) + 1;
                            }
                        }
                        ContentValues values = new ContentValues();
                        // For an entry already on home the stored 0 removes it; an entry with
                        // order 2 becomes 0.
                        values.put("added_to_home", Integer.valueOf(newOrder));
                        ((DatabaseHelper) helper).getWritableDatabase()
                                .update("web_info", values, "url = ?", new String[]{url});
                    }
                } catch (Exception e) {
                    // Failures are only logged; the store is still reloaded and its listeners
                    // notified below.
                    logger.error("=> addOrRemoveToHome error:" + e, null);
                } finally {
                    if (urlCursor != null) {
                        urlCursor.close();
                    }
                    if (maxCursor != null) {
                        maxCursor.close();
                    }
                }
                // Runs even when the update failed or the url had no row, so listeners see a fresh
                // load either way.
                shortcut.loadSections();
                Iterator it = shortcut.pending.iterator();
                while (it.hasNext()) {
                    ((ShortcutStore.OnChangeListener) it.next()).onChanged();
                }
                return;
            }
            default: {
                FenbeVexOperationPresenter presenter = (FenbeVexOperationPresenter) target;
                CleanItem leftOutCleanItem = (CleanItem) argument;
                // Adds a new row on each run, with deleted set to 0; the row id returned by insert
                // is not checked.
                BaseDao dao = presenter.albumManager.dao;
                ContentValues values = new ContentValues();
                values.put("source_path", leftOutCleanItem.path);
                values.put("source_id", Long.valueOf(leftOutCleanItem.id));
                values.put("size", Long.valueOf(leftOutCleanItem.size));
                values.put("deleted", Integer.valueOf(0));
                dao.helper.getWritableDatabase().insert("completed_photo", null, values);
                return;
            }
        }
    }
}
