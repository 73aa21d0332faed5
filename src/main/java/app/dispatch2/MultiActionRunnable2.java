/*
 * Runs one of two deferred actions chosen by a dispatch code fixed at construction. Code 5 hands
 * an OperationResult to a FileViewPresenter's view. Every other code treats the references as a
 * DownloadFragmentPresenter and a DownloadTask, and marks that task as opened. It updates the
 * database row, then the DAO's in-memory copy under its write lock, then drops the id from a
 * comma-separated unread-id list kept in config, and finally posts an Opened status event.
 */
package app.dispatch2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download4.DownloadTaskProgressEvents;
import app.download5.DownloadTaskDao;
import model.DownloadTask;
import config.ConnectivityChecker;
import model.OperationResult;
import contract.FileViewView;

import download.DownloadTaskController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter;

public final class MultiActionRunnable2 implements Runnable {

    /**
     * Read only in run(): 5 selects the file-view branch and every other value selects the
     * download-task branch.
     */
    public final int kind;
    /**
     * The receiver of the action: a FileViewPresenter for code 5, a DownloadFragmentPresenter
     * otherwise.
     */
    public final Object first;
    public final Object second;

    /**
     * 构造多参 Runnable2。
     *
     * @param kind   用来区分具体动作的分发码。
     * @param first  第一个携带引用。
     * @param second 第二个携带引用。
     */
    public MultiActionRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * 按分发码执行对应的动作。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        Object ref = first;
        Object aux = second;
        // 0 to 2 (InMobi, ironSource LevelPlay) and 3, 4 (media3 audio/video sinks) were SDK internals
        // that no app code creates.
        if (caseCode == 0x5) {
            FileViewPresenter selfB = (FileViewPresenter) ref;
            OperationResult resultB = (OperationResult) aux;
            {
                FileViewView mvpViewB = (FileViewView) selfB.view;
                // A null view means the result is dropped without any other effect.
                if (mvpViewB != null) {
                    mvpViewB.onOperationResult(resultB);
                }
            }
        } else {
            DownloadFragmentPresenter selfC = (DownloadFragmentPresenter) ref;
            DownloadTask downloadTask = (DownloadTask) aux;
            {
                DownloadTaskController controller = selfC.downloadController;

                // Only the id of the passed task is used. Its opened state is re-read from the
                // DAO, so the caller's copy does not decide whether work is done.
                long taskId = downloadTask.id;
                String str = "updateAlreadyOpened, task id: " + taskId;
                DownloadTaskController.LOG.debug(str);

                DownloadTaskDao downloadTaskDao = controller.taskStore;
                DownloadTask downloadTask2 = downloadTaskDao.getById(taskId);
                // An unknown id or a task already marked opened skips every step below, including
                // the Opened event.
                if (downloadTask2 != null && !downloadTask2.opened) {
                    ContentValues cv = new ContentValues();
                    cv.put("opened", 1);
                    String selection = "_id=?";
                    SQLiteDatabase writableDatabase = downloadTaskDao.dbHelper.getWritableDatabase();
                    int updatedRows = writableDatabase.update("download_task", cv, selection, new String[]{String.valueOf(taskId)});

                    // The cached copy is changed only when the update touched a row, so it is not
                    // marked opened when the database row was left unchanged.
                    if (updatedRows > 0) {
                        Lock writeLock = downloadTaskDao.writeLock;
                        writeLock.lock();
                        try {
                            DownloadTask downloadTaskFromCache = downloadTaskDao.cache.get(taskId);
                            if (downloadTaskFromCache != null) {
                                downloadTaskFromCache.opened = true;
                            }
                        } finally {
                            writeLock.unlock();
                        }
                    }

                    Context context = controller.context;
                    // With a null default, a missing key leaves the id list empty below.
                    String unreadTaskListStr = ConnectivityChecker.config.getString(context, "new_unread_task_list", null);

                    List<Long> unreadTaskIdList = new ArrayList<Long>();
                    // Example: "12,7,30" becomes [12, 7, 30]. A piece that is not a number makes
                    // Long.parseLong throw NumberFormatException, and the run stops before the
                    // event is posted.
                    if (!TextUtils.isEmpty(unreadTaskListStr)) {
                        String[] split = unreadTaskListStr.split(",");
                        List<Long> longList = new ArrayList<Long>();
                        for (String s : split) {
                            longList.add(Long.parseLong(s));
                        }
                        unreadTaskIdList = longList;
                    }

                    if (unreadTaskIdList.contains(taskId)) {
                        ConnectivityChecker.logger.debug("removeTaskIdFromNewUnreadTaskListIfNeeded, taskId:" + taskId);

                        // Removes by value, not by index. With [12, 7, 30] and id 7, the list
                        // becomes [12, 30].
                        unreadTaskIdList.remove(Long.valueOf(taskId));
                        StringBuilder sb2 = new StringBuilder();
                        // Rejoins the ids with commas between them and none at the end, so [12,
                        // 30] gives "12,30". An emptied list stores an empty string, and the key
                        // is kept.
                        for (int i = 0; i < unreadTaskIdList.size(); i++) {
                            sb2.append(unreadTaskIdList.get(i).longValue());
                            if (i < unreadTaskIdList.size() - 1) {
                                sb2.append(",");
                            }
                        }

                        ConnectivityChecker.config.setString(context, "new_unread_task_list", sb2.toString());
                    }

                    // Posted for every task that was found unopened, whether or not the row update
                    // or the unread-list change took effect.
                    DownloadTaskController.postStatus(taskId, DownloadTaskProgressEvents.EventType.Opened, null);
                }
            }
        }
    }
}
