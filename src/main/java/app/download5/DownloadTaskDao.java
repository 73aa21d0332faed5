/*
 * Reads and writes the download_task table through one shared SQLite helper, and keeps an
 * in-memory DownloadCache of DownloadTask rows keyed by id. getById fills the cache from the
 * database. Each update writes the row first and patches the cached copy under the write lock only
 * when a row changed. State changes and deletes also reset runningTaskCount, cachedIndex and
 * cachedIds to their not-computed values, so code that uses them counts again. The query methods
 * return DownloadTaskCursor wrappers over open cursors that the caller must close.
 */
package app.download5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core3.Logger2;
import app.core4.DatabaseHolder;
import app.download2.MediaFilter;
import app.downloadmodel.DownloadCache;
import app.downloadmodel.DownloadStateMapper;
import model.DownloadTask;
import app.media.RemoteDataHelper;

public final class DownloadTaskDao extends DatabaseHolder {
    public static final Logger2 LOG = new Logger2("DownloadTaskDao");

    /**
     * Filter and sort settings for query2; each filter is optional, and the ones that are set are
     * joined with AND.
     */
    public static final class DownloadQuery {
        /**
         * Internal state values, turned into stored codes by DownloadStateMapper; null or empty
         * means any state.
         */
        public int[] stateFilter;
        /**
         * Null or MediaFilter.All means no mime type filter.
         */
        public MediaFilter mediaType;
        /**
         * -1, the default, or any other negative value skips the filter; 0 or more must equal the
         * locked column.
         */
        public int lockedFilter = -1;
        /**
         * 0 skips the filter; other values go through RemoteDataHelper.mapPlatformCode before
         * being compared with media_source_type.
         */
        public int mediaSourceType;
        /**
         * 0 to 7 choose the ORDER BY in query2; any other value leaves the order unset.
         */
        public int sortOrder = 0;
    }

    public final DownloadDbHelper dbHelper;
    public final Context appContext;
    /**
     * Tasks in a running state, counted by DownloadTaskController; -1 until counted, and again after
     * any state change.
     */
    public volatile int runningTaskCount = -1;

    // ================= Cache =================
    public final DownloadCache cache;
    /**
     * Both come from one ReentrantReadWriteLock and guard the cache: cache reads take readLock,
     * and every cache change takes writeLock.
     */
    public final Lock readLock;
    public final Lock writeLock;
    /**
     * -1 means not computed; reset on each state change and each delete.
     */
    public volatile int cachedIndex = -1;
    /**
     * Null means not computed; updateState and delete clear it while holding stateLock.
     */
    public volatile long[] cachedIds = null;
    public final Object stateLock = new Object();

    public DownloadTaskDao(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Shared database helper, created once per process
        if (DownloadDbHelper.instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (DownloadDbHelper.instance == null) {
                    // Only the first DAO in the process creates the helper; every later DAO reuses
                    // the same instance.
                    DownloadDbHelper.instance = new DownloadDbHelper(applicationContext, "videodownloader.db", 2);
                }
            }
        }
        this.dbHelper = DownloadDbHelper.instance;
        this.appContext = context.getApplicationContext();
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
        this.cache = new DownloadCache();
    }

    /**
     * Maps each state to its stored code as a string, in the same order placeholders writes its
     * marks, so state i binds to mark i.
     */
    public static String[] stateArgs(int[] stateFilter) {
        String[] out = new String[stateFilter.length];
        for (int i = 0; i < stateFilter.length; i++) {
            out[i] = String.valueOf(DownloadStateMapper.toCode(stateFilter[i]));
        }
        return out;
    }

    /**
     * Builds the bracketed list of '?' marks for an SQL IN clause; e.g. three states give (?, ?,
     * ?) and one gives (?). Returns null for a null or empty array.
     */
    public static String placeholders(int[] stateFilter) {
        if (stateFilter == null || stateFilter.length <= 0) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < stateFilter.length; i++) {
            if (i == 0) stringBuilder.append("(");
            else stringBuilder.append(", ");
            stringBuilder.append("?");
            if (i == stateFilter.length - 1) stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * Looks in the cache first, under the read lock. On a miss it reads the row and caches the
     * result while holding the write lock. Returns null when no row has this id.
     */
    public DownloadTask getById(long id) {
        boolean hit = false;
        readLock.lock();
        try {
            // The read lock is released before the write lock is taken, because a
            // ReentrantReadWriteLock cannot upgrade a read lock.
            hit = cache.map.containsKey(id);
            if (hit) {
                LOG.log("get, id: " + id + ", from cache: " + hit);
                return cache.get(id);
            }
        } finally {
            readLock.unlock();
        }

        Cursor query = null;
        // The write lock is held across the query and the put, so only one miss reads the database
        // at a time and no reader sees the cache mid-update.
        writeLock.lock();
        try {
            query = dbHelper.getReadableDatabase().query(
                    "download_task",
                    null,
                    "_id = ?",
                    new String[]{String.valueOf(id)},
                    null, null, null, null
            );
            if (query != null && query.moveToFirst()) {
                DownloadTaskCursor cursor = new DownloadTaskCursor(query);
                DownloadTask task = cursor.toTask();

                // The key is the id read from the row, which equals the requested id because of
                // the _id filter.
                cache.put(task.id, task);

                // hit is always false on this path, so this log marks a database read.
                LOG.log("get, id: " + id + ", from cache: " + hit);
                return task;
            }
        } finally {
            if (query != null) query.close();
            writeLock.unlock();
        }
        // Reached when there is no cursor or no row; nothing is cached for a missing id, so the
        // next call queries again.
        return null;
    }

    /**
     * Builds the WHERE clause and its bind arguments from a DownloadQuery in a fixed order (state,
     * mime type, locked, source), so each '?' meets its argument. Filter values are only bound,
     * never written into the SQL text; the sort strings are fixed literals.
     */
    public DownloadTaskCursor query2(DownloadQuery query) {
        ArrayList<String> args = new ArrayList<>();
        String selection;

        // ---------------- WHERE ----------------
        StringBuilder where = new StringBuilder();

        // ---------------- state ----------------
        if (query.stateFilter != null && query.stateFilter.length > 0) {
            where.append("state")
                    .append(" IN ")
                    .append(placeholders(query.stateFilter));
            // Same codes as stateArgs, in the same order as the marks.
            for (int i = 0; i < query.stateFilter.length; i++) args.add(String.valueOf(DownloadStateMapper.toCode(query.stateFilter[i])));
        }

        // ---------------- mediaType ----------------
        if (query.mediaType != null && query.mediaType != MediaFilter.All) {
            // AND is added only when an earlier filter wrote something; e.g. with no state filter
            // the clause starts with the mime type test.
            if (!TextUtils.isEmpty(where)) {
                where.append(" AND ");
            }

            // LIKE with % matches any suffix, so image/% matches image/png. Generic binary types
            // are counted with video. Each branch must add exactly as many arguments as it writes
            // LIKE ? marks: five, four or one.
            if (query.mediaType == MediaFilter.ImageAndVideo) {
                where.append(" (")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ?) ");
                args.add("image/%");
                args.add("video/%");
                args.add("application/mp4");
                args.add("application/octet-stream");
                args.add("binary/octet-stream");
            } else if (query.mediaType == MediaFilter.Video) {
                where.append(" (")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ? OR ")
                        .append("mime_type")
                        .append(" LIKE ?) ");
                args.add("video/%");
                args.add("application/mp4");
                args.add("application/octet-stream");
                args.add("binary/octet-stream");
            } else if (query.mediaType == MediaFilter.Image) {
                where.append(" mime_type")
                        .append(" LIKE ? ");
                args.add("image/%");
            }
        }

        // ---------------- LOCKED ----------------
        if (query.lockedFilter >= 0) {
            if (!TextUtils.isEmpty(where)) where.append(" AND ");
            where.append(" locked").append(" = ? ");
            args.add(String.valueOf(query.lockedFilter));
        }

        // ---------------- MEDIA SOURCE PLATFORM ----------------
        if (query.mediaSourceType != 0) {
            if (!TextUtils.isEmpty(where)) where.append(" AND ");
            where.append(" media_source_type").append(" = ? ");
            // The mapped platform code is compared, not the raw mediaSourceType.
            args.add(String.valueOf(RemoteDataHelper.mapPlatformCode(query.mediaSourceType)));
        }

        // ---------------- URL ----------------
        String url = null;
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(where)) where.append(" AND ");
            where.append(" url").append(" = ? ");
            args.add(url);
        }

        // ---------------- WEB URL ----------------
        String webUrl = null;
        if (!TextUtils.isEmpty(webUrl)) {
            if (!TextUtils.isEmpty(where)) where.append(" AND ");
            where.append(" web_url").append(" = ? ");
            args.add(webUrl);
        }

        // An empty string means no filter; SQLiteDatabase.query then omits WHERE and returns every
        // row.
        selection = where.toString();
        String[] selectionArgs = args.toArray(new String[0]);

        // ---------------- ORDER BY ----------------
        String orderBy = null;
        // Example: sortOrder 4 lists the largest total_size first. A value outside 0 to 7 leaves
        // orderBy null, so rows come back in no set order.
        switch (query.sortOrder) {
            case 0:
                orderBy = "end_time DESC";
                break;
            case 1:
                orderBy = "end_time ASC";
                break;
            case 2:
                orderBy = "name ASC";
                break;
            case 3:
                orderBy = "name DESC";
                break;
            case 4:
                orderBy = "total_size DESC";
                break;
            case 5:
                orderBy = "total_size ASC";
                break;
            case 6:
                orderBy = "begin_time ASC";
                break;
            case 7:
                orderBy = "begin_time DESC";
                break;
        }
        LOG.log("selectionArgs " + args);
        LOG.log("selection = " + selection);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "download_task",
                null,
                selection,
                selectionArgs,
                null,
                null,
                orderBy
        );

        // The cursor stays open; the caller owns it and must close it.
        return new DownloadTaskCursor(cursor);
    }

    /**
     * Counts rows in any of the given states with SQL COUNT, so no rows are loaded; states must be
     * non-null and non-empty for the IN clause to have marks.
     */
    public int count(int[] states) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection = "state IN " + placeholders(states);
        String[] selectionArgs = stateArgs(states);
        Cursor c = null;
        try {
            c = db.query(
                    "download_task",
                    new String[]{"COUNT(_id) AS download_task_count"},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );
            if (c != null && c.moveToFirst()) {
                // COUNT without GROUP BY yields exactly one row, so this is the usual exit;
                // finally closes the cursor on every path.
                return c.getInt(0);
            }
        } finally {
            if (c != null) c.close();
        }
        return 0;
    }

    /**
     * Returns an open cursor over whole rows in the given states, in ascending _id order; it reads
     * the table directly and bypasses the cache.
     */
    public DownloadTaskCursor query(int[] states) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] selectionArgs = stateArgs(states);
        return new DownloadTaskCursor(
                db.query(
                        "download_task",
                        null,
                        "state IN " + placeholders(states),
                        selectionArgs,
                        null,
                        null,
                        "_id"
                )
        );
    }

    // ================= Update methods =================

    /**
     * Update downloaded_size và update cache (nếu cần).
     */
    public boolean updateDownloadedSize(long id, long downloadedSize) {
        // Writes the size to the row, then patches a cached copy if one exists; a task that is not
        // cached is not loaded just for this.
        ContentValues values = new ContentValues();
        values.put("downloaded_size", downloadedSize);
        boolean ok = dbHelper.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0;
        if (ok) {
            writeLock.lock();
            try {
                DownloadTask t = cache.get(id);
                if (t != null) t.downloadedSize = downloadedSize;
            } finally {
                writeLock.unlock();
            }
        }
        return ok;
    }

    /**
     * Update state + reset cache.
     */
    public boolean updateState(long id, int state) {
        LOG.log("==> updateState, id: " + id + ", downloadState: " + DownloadStateMapper.toName(state));
        ContentValues values = new ContentValues();
        values.put("state", DownloadStateMapper.toCode(state));
        boolean ok = dbHelper.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0;
        if (ok) {
            // A state change can change how many tasks are running, so the derived values are
            // reset and computed again on next use; cachedIds is cleared under stateLock, the same
            // monitor its readers use.
            cachedIndex = -1;
            runningTaskCount = -1;
            synchronized (stateLock) {
                cachedIds = null;
            }
            writeLock.lock();
            try {
                DownloadTask t = cache.get(id);
                // The cached task keeps the internal state value, while the row stores the mapped
                // code.
                if (t != null) t.state = state;
            } finally {
                writeLock.unlock();
            }
        }
        return ok;
    }

    /** Deletes the task's row and forgets the cached copy. */
    public boolean delete(long id) {
        LOG.log("==> delete, id: " + id);
        boolean ok = dbHelper.getWritableDatabase().delete("download_task", "_id=?",
                new String[]{String.valueOf(id)}) > 0;
        // These resets and the cache removal run even when no row was deleted, so a cached copy of
        // a row that no longer exists is dropped too.
        cachedIndex = -1;
        runningTaskCount = -1;
        synchronized (stateLock) {
            cachedIds = null;
        }
        writeLock.lock();
        try {
            cache.map.remove(id);
        } finally {
            writeLock.unlock();
        }
        return ok;
    }

    public boolean updateTotalSize(long id, long totalSize) {
        // Unlike updateState, this leaves the running count and cachedIds alone, since the size
        // does not change which tasks are running.
        LOG.log("==> updateTotalSize, id: " + id + ", totalSize: " + totalSize);
        ContentValues values = new ContentValues();
        values.put("total_size", totalSize);
        boolean ok = dbHelper.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0;
        if (ok) {
            writeLock.lock();
            try {
                DownloadTask t = cache.get(id);
                if (t != null) t.totalSize = totalSize;
            } finally {
                writeLock.unlock();
            }
        }
        return ok;
    }

    /**
     * Update progress: downloadedSize, speed, percentage.
     */
    public void updateProgress(long id, long downloadedSize, long speed, long percentage) {
        // All three columns change in one UPDATE, so a database reader sees them change together;
        // the cached copy gets the same three values together under the write lock.
        ContentValues values = new ContentValues();
        values.put("downloaded_size", downloadedSize);
        values.put("speed", speed);
        values.put("download_percentage", percentage);
        if (dbHelper.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0) {
            writeLock.lock();
            try {
                DownloadTask t = cache.get(id);
                if (t != null) {
                    t.downloadedSize = downloadedSize;
                    t.speed = speed;
                    t.percentage = percentage;
                }
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * Update local path.
     */
    public void updateLocalPath(long id, String localPath) {
        ContentValues values = new ContentValues();
        values.put("local_path", localPath);
        // No result is returned; an id with no row changes nothing.
        if (dbHelper.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0) {
            writeLock.lock();
            try {
                DownloadTask t = cache.get(id);
                if (t != null) t.localPath = localPath;
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * Update error code.
     */
    public boolean updateErrorCode(int errorCode, long id) {
        // The error code comes first and the id second, the reverse of the other update methods.
        LOG.log("==> updateErrorCode, id: " + id + ", errorCode: " + errorCode);
        ContentValues values = new ContentValues();
        values.put("error_code", errorCode);
        boolean ok = dbHelper.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0;
        if (ok) {
            writeLock.lock();
            try {
                DownloadTask t = cache.get(id);
                if (t != null) t.errorCode = errorCode;
            } finally {
                writeLock.unlock();
            }
        }
        return ok;
    }
}
