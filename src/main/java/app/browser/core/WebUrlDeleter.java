/*
 * Deletes rows from the web_url table either at once or after a 4000 ms delay. A delayed id is
 * queued in pendingIds under the write lock, and removeTask is posted on a main-looper handler to
 * handle it later. Every removeWebUrl call first cancels any posted task and flushes the queued
 * ids, so each delayed call leaves only its own id waiting.
 */
package app.browser.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.browser.dao.BrowserDbHelper;
import app.browser.dao.WebUrlDao;
import tasks.PresenterTask;
import app.core3.Logger2;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WebUrlDeleter {

    public static final Logger2 logger = Logger2.create(WebUrlDeleter.class);
    public static volatile WebUrlDeleter instance;

    public final Lock readLock;
    public final Lock writeLock;
    public final WebUrlDao database;
    /**
     * Ids waiting for a delayed delete. They are changed only while the write lock is held.
     */
    public final HashSet<Long> pendingIds;

    public final Handler handler;
    public final PresenterTask removeTask;

    public WebUrlDeleter(Context context) {
        ReadWriteLock rwLock = new ReentrantReadWriteLock();
        this.readLock = rwLock.readLock();
        this.writeLock = rwLock.writeLock();
        this.handler = new Handler(Looper.getMainLooper());
        this.removeTask = new PresenterTask(this, 7);
        this.database = new WebUrlDao(context, BrowserDbHelper.getInstance(context));
        this.pendingIds = new HashSet<>();
    }

    public static WebUrlDeleter getInstance(Context context) {
        if (instance == null) {
            synchronized (WebUrlDeleter.class) {
                if (instance == null) instance = new WebUrlDeleter(context);
            }
        }
        return instance;
    }

    public final void applyPendingRemoves() {
        int toRemove = this.pendingIds.size();
        logger.debug("==> applyPendingRemoves, toRemove: " + toRemove);
        Lock lock = this.writeLock;
        lock.lock();
        try {
            if (this.pendingIds.isEmpty()) return;
            // Each id gets its own delete by _id, and an id with no matching row deletes nothing.
            for (Long id : this.pendingIds) {
                this.database.dbHelper.getWritableDatabase().delete("web_url", "_id=?", new String[]{String.valueOf(id)});
            }
            this.pendingIds.clear();
        } finally {
            lock.unlock();
        }
    }

    public final void removeWebUrl(long webUrlId, boolean delay) {
        // Cancelling and flushing first means an earlier delayed id is deleted now instead of
        // after its wait. Example: delayed removes of 5 and then of 9 one second later delete 5 at
        // once, and 9 waits 4000 ms from the second call.
        this.handler.removeCallbacks(this.removeTask);
        applyPendingRemoves();
        if (delay) {
            // Queue the id and let removeTask apply it later
            Lock lock = this.writeLock;
            lock.lock();
            try {
                this.pendingIds.add(webUrlId);
            } finally {
                lock.unlock();
            }
            // A later removeWebUrl call within these 4000 ms cancels this post.
            this.handler.postDelayed(this.removeTask, 4000);
        } else {
            // The immediate path deletes directly and never touches pendingIds.
            this.database.dbHelper.getWritableDatabase().delete("web_url", "_id=?", new String[]{String.valueOf(webUrlId)});
        }
    }
}
