package app.browser.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.browser.dao.BrowserDbHelper;
import app.browser.database.TabDao;
import app.browser.model.MediaFile;
import app.core3.Logger2;
import app.device.FileUtils;
import app.device.ServiceStarter;
import app.dispatch3.DispatchRunnable;
import app.dispatch3.TaskRunnable;

import io.bidmachine.l0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ora.lib.oblebex.service.IncognitoModeService;
import ora.lib.oblebex.ui.view.TabWebView;

/**
 * TabController: tab management controller for ObleBex.
 *
 * Normal tabs are stored in the "tab" SQLite table and kept in memory;
 * incognito tabs live in memory only and get decreasing negative IDs.
 * Normal tabs can be removed in an undoable way: they are put into
 * pendingRemoves and deleted for good 4 seconds later.
 */
public final class TabController {

    /**
     * Shared logger for tab bookkeeping; per-file delete failures are logged here instead of being
     * thrown.
     */
    public static final Logger2 log = new Logger2("TabController");

    /**
     * Volatile so the double-checked read in getInstance never sees a partly built controller.
     */
    public static volatile TabController instance;

    public final Context context;
    public final TabDao database;

    /**
     * Guards tabs, pendingRemoves and currentTab changes. A thread holding the read lock must not
     * take the write lock, because ReentrantReadWriteLock does not upgrade read to write and would
     * block forever.
     */
    public final Lock normalReadLock;
    public final Lock normalWriteLock;
    /**
     * Holds MediaFile objects for normal tabs, including ones marked in pendingRemoves until
     * applyPendingRemoves drops them.
     */
    public final ArrayList tabs;

    /** Normal tabs removed in an undoable way, deleted for good by the delayed remove task */
    public final HashSet pendingRemoves;

    /**
     * Assigned from the same ReentrantReadWriteLock as the normal pair, so taking one pair inside
     * the other is re-entry on one lock.
     */
    public final Lock incognitoReadLock;
    public final Lock incognitoWriteLock;
    /**
     * Incognito tabs carry negative IDs and are never written to the "tab" table.
     */
    public final ArrayList incognitoTabs;

    /**
     * Runs the delayed remove task and the change notifications on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel a remove that is already scheduled.
     */
    public final DispatchRunnable removeRunnable = new DispatchRunnable(this, 8);

    /** Current active normal tab */
    public MediaFile currentTab;
    /** Current active incognito tab */
    public MediaFile currentIncognitoTab;

    /**
     * Set before any loading starts, so later calls return early even if the first load throws.
     */
    public volatile boolean initialized = false;
    /**
     * Decides which preference key getCurrentTabId reads. Set by setCurrentTab and cleared by
     * clearIncognitoTabs.
     */
    public volatile boolean inIncognitoMode = false;

    public final ArrayList pendingTabs = new ArrayList();

    public TabController(Context context) {
        this.context = context;
        database = new TabDao(
                context,
                BrowserDbHelper.getInstance(context));

        // Normal and incognito tabs are guarded by the same read/write lock
        ReentrantReadWriteLock normalLock = new ReentrantReadWriteLock();
        this.normalReadLock = normalLock.readLock();
        this.normalWriteLock = normalLock.writeLock();

        new ReentrantReadWriteLock();
        this.incognitoReadLock = normalLock.readLock();
        this.incognitoWriteLock = normalLock.writeLock();

        tabs = new ArrayList();
        incognitoTabs = new ArrayList();
        pendingRemoves = new HashSet();
    }

    /**
     * Singleton accessor with double-checked locking.
     */
    public static TabController getInstance(Context context) {
        if (instance == null) {
            synchronized (TabController.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton holds no Activity.
                    // The argument is ignored once the instance exists.
                    instance = new TabController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /* === Tab CRUD === */

    /**
     * Load all normal tabs from the database into memory and restore the
     * current normal tab from the tab ID saved in SharedPreferences.
     * Incognito tabs are cleared.
     */
    public final void loadTabs() {
        // Prevent duplicate loading
        if (initialized) {
            return;
        }
        initialized = true;

        // Retrieve current tab ID from SharedPreferences
        TabDao dao = database;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "secure_browser",
                Context.MODE_PRIVATE);
        // -1 is the default when no tab was saved.
        long currentTabId = sharedPreferences == null
                ? -1L : sharedPreferences.getLong("current_tab_id", -1L);

        // Direct SQLite query to find the tab matching currentTabId
        MediaFile foundTab = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDb = dao.dbHelper.getReadableDatabase();
            // The trailing space in the selection is harmless; the ID is bound as a string
            // argument.
            cursor = readableDb.query(
                    "tab",
                    null,
                    "_id = ? ",
                    new String[]{String.valueOf(currentTabId)},
                    null,
                    null,
                    null);
            // If several rows match, the last one wins. If none match, currentTab ends up null.
            if (cursor != null && cursor.moveToLast()) {
                foundTab = TabDao.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        currentTab = foundTab;
        // Incognito tabs are not restored from anywhere, so no current incognito tab survives a
        // load.
        currentIncognitoTab = null;

        // Populate normal tabs from DB with write lock
        Lock writeLock = this.normalWriteLock;
        try {
            writeLock.lock();
            tabs.clear();
            tabs.addAll(database.loadAllTabs());
            // Pending removes are dropped without deleting data, so their rows, reloaded above,
            // show up again as normal tabs.
            pendingRemoves.clear();
        } finally {
            writeLock.unlock();
        }

        // Clear incognito tabs from memory
        writeLock = this.incognitoWriteLock;
        try {
            writeLock.lock();
            incognitoTabs.clear();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Core tab creation method — creates a new tab and inserts it into DB or memory.
     *
     * @param openerTabId    ID of the parent tab (0 if opened from user input)
     * @param url            URL to load in the new tab
     * @param inBackground   If false, the new tab becomes the current tab
     * @param isIncognito    Whether this is an incognito/private tab
     * @return               The created MediaFile instance
     */
    public final MediaFile createTab(long openerTabId, String url, boolean inBackground, boolean isIncognito) {
        MediaFile tab = new MediaFile();
        tab.url = url;
        tab.openerTabId = openerTabId;

        if (isIncognito) {
            // Incognito: use decreasing negative tab ID, nothing goes to the database
            SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            // Each incognito tab takes the stored minimum minus one: stored 0 gives -1, stored -5
            // gives -6. The minimum only goes down, so IDs are not reused after the list is
            // cleared.
            long nextIncognitoId = (sharedPreferences != null
                    ? sharedPreferences.getLong("min_incognito_tab_id", 0L) : 0L) - 1L;

            // Write the new ID back to SharedPreferences
            SharedPreferences.Editor editor = null;
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if (sharedPreferences2 != null) {
                editor = sharedPreferences2.edit();
            }
            if (editor != null) {
                editor.putLong("min_incognito_tab_id", nextIncognitoId);
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the new value for the next call.
                editor.apply();
            }

            // updateTabUrl uses the negative sign to tell these tabs from database rows.
            tab.id = nextIncognitoId;
            tab.incognito = true;

            // Insert into in-memory incognito list
            Lock lock = incognitoWriteLock;
            try {
                lock.lock();
                incognitoTabs.add(tab);
            } finally {
                lock.unlock();
            }

            // Start incognito foreground service if not already running
            IncognitoServiceController controller = IncognitoServiceController.getInstance(context);
            if (controller.running) {
                IncognitoServiceController.LOG.debug("service is started, no need to enable");
            } else {
                IncognitoServiceController.LOG.debug("enable service");
                final IncognitoServiceController selfController = controller;
                Intent serviceIntent = new Intent(selfController.context, IncognitoModeService.class);
                ServiceStarter.getInstance(selfController.context)
                        .startServiceForeground(serviceIntent, new l0_2(selfController));
            }
        } else {
            // Normal tab: write to SQLite database
            SQLiteDatabase writableDb = database.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", tab.title);
            contentValues.put("url", tab.url);
            contentValues.put("opener_tab_id", Long.valueOf(tab.openerTabId));
            // The returned rowid becomes the tab ID. insert returns -1 if the row could not be
            // written.
            long insertedId = writableDb.insert("tab", null, contentValues);

            tab.id = insertedId;
            tab.incognito = false;

            // Insert into in-memory normal tab list
            Lock lock = normalWriteLock;
            try {
                lock.lock();
                tabs.add(tab);
            } finally {
                lock.unlock();
            }
        }

        // Make it the current tab unless opened in background
        if (!inBackground) {
            // Runs before the notification so the UI sees the new current tab when it refreshes.
            setCurrentTab(tab.id, isIncognito);
        }

        // Broadcast tab change to UI
        notifyTabsChanged();

        return tab;
    }

    /**
     * Add a tab that becomes the current tab.
     *
     * @param url          URL to load in the new tab
     * @param isIncognito  Whether this is an incognito/private tab
     * @return             The created MediaFile instance
     */
    public final MediaFile addTab(String url, boolean isIncognito) {
        // Opener 0 means no parent, so closing this tab falls back to a neighbouring tab.
        return createTab(0L, url, false, isIncognito);
    }

    /**
     * Close all normal tabs.
     *
     * @param softDelete  true = mark all tabs for removal, deleted for good after 4s;
     *                    false = permanently delete from DB and clear memory
     * @return            Number of tabs that were closed
     */
    public final int closeAllTabs(boolean softDelete) {
        // Cancel any pending remove task and apply existing soft deletes
        handler.removeCallbacks(removeRunnable);
        // Earlier soft deletes are finished first. Otherwise pendingRemoves.clear() below would
        // forget them, and their data would never be deleted.
        applyPendingRemoves();

        // Count how many tabs are being closed
        int count = getTabCount(false);

        ArrayList normalTabList = tabs;

        if (softDelete) {
            // Soft delete: mark all tabs for removal, keep them in memory
            Lock lock = normalWriteLock;
            try {
                lock.lock();
                // Every tab stays in the list but is hidden by getTabs and getTabCount until the
                // delayed task runs.
                pendingRemoves.clear();
                pendingRemoves.addAll(normalTabList);
                notifyTabsChanged();
            } finally {
                lock.unlock();
            }

            // Schedule actual deletion after 4 seconds
            handler.postDelayed(removeRunnable, 4000L);
        } else {
            // Permanent delete: wipe SQLite, delete thumbnails, clear memory
            database.dbHelper.getWritableDatabase().delete("tab", null, null);

            // Delete thumbnail image files
            String downloadDirectory = TabFiles.downloadDirectory;
            Context ctx = context;
            // The whole thumbnail folder is removed at once, not file by file per tab.
            File thumbnailDir = new File(new File(ctx.getExternalFilesDir(null), "secure_browser"), "tab_thumbnail");
            FileUtils.deleteDir(thumbnailDir);
            // Also delete WebView back/forward record directory
            Logger2 webViewLogger = TabWebView.LOG;
            File webViewRecordDir = new File(new File(ctx.getExternalFilesDir(null), "secure_browser"), "tab_webview_back_forward_record");
            FileUtils.deleteDir(webViewRecordDir);

            // Clear in-memory normal tabs list
            Lock lock = normalWriteLock;
            try {
                lock.lock();
                normalTabList.clear();
                notifyTabsChanged();
            } finally {
                lock.unlock();
            }
        }

        // Reset current tab state
        setCurrentTab(0L, false);
        // count was taken before the tabs were marked or deleted. setCurrentTab(0) above stores 0,
        // so no normal tab is current afterwards.
        return count;
    }

    /**
     * Close a specific incognito tab. If it is the current incognito tab, its opener
     * or an adjacent tab becomes current. The incognito service is stopped when no
     * incognito tab is left.
     *
     * @param tabId  The ID of the incognito tab to close
     */
    public final void closeIncognitoTab(long tabId) {
        // Unknown IDs are ignored.
        MediaFile tabToClose = findTab(tabId, true);
        if (tabToClose == null) {
            return;
        }

        // Compares against the in-memory current incognito tab, not the saved preference that
        // closeTab uses.
        MediaFile currentIncognito = currentIncognitoTab;
        long currentIncognitoTabId = currentIncognito == null ? 0L : currentIncognito.id;
        ArrayList incognitoTabList = incognitoTabs;
        if (currentIncognitoTabId == tabId) {
            long targetTabId = tabToClose.openerTabId;
            long adjacentTabId = 0L;
            // A non-positive opener counts as no opener.
            if (targetTabId <= 0L) {
                targetTabId = 0L;
            }

            // Prefer switching to the opener tab, else previous or next tab
            if (targetTabId <= 0L || findTab(targetTabId, true) == null) {
                Lock readLock = incognitoReadLock;
                try {
                    readLock.lock();
                    int indexInList = incognitoTabList.indexOf(tabToClose);
                    // With tabs [A, B, C]: closing B selects A, closing A selects B, and closing
                    // the only tab gives 0.
                    if (indexInList > 0) {
                        adjacentTabId = ((MediaFile) incognitoTabList.get(indexInList - 1)).id;
                    } else if (indexInList == 0 && incognitoTabList.size() > 1) {
                        adjacentTabId = ((MediaFile) incognitoTabList.get(indexInList + 1)).id;
                    }
                } finally {
                    readLock.unlock();
                }
                targetTabId = adjacentTabId;
            }

            // The switch happens before removal, so the closed tab is still in the list when its
            // index is looked up.
            setCurrentTab(targetTabId, true);
        }

        // Only the incognito thumbnail file is removed; these tabs have no database row.
        deleteTabData(tabId, true);
        Lock writeLock = incognitoWriteLock;
        try {
            writeLock.lock();
            incognitoTabList.remove(tabToClose);
            notifyTabsChanged();
            if (incognitoTabList.isEmpty()) {
                // The foreground service stops once the last incognito tab is gone. This is called
                // while the write lock is held.
                IncognitoServiceController.getInstance(context).stopIncognitoService();
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Close a specific normal (non-incognito) tab. If it is the current tab, its opener
     * or an adjacent tab becomes current.
     *
     * @param tabId       The ID of the tab to close
     * @param softDelete  true = mark for removal, deleted for good after 4s;
     *                    false = immediate permanent delete
     */
    public final void closeTab(long tabId, boolean softDelete) {
        // Cancel any pending remove task and apply existing soft deletes
        handler.removeCallbacks(removeRunnable);
        // Because every call first applies the previous pending remove, undo only ever covers the
        // latest soft-closed tab.
        applyPendingRemoves();

        // Find the tab to close
        MediaFile tabToClose = findTab(tabId, false);
        if (tabToClose == null) {
            return;
        }

        // Get current tab ID from SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "secure_browser", Context.MODE_PRIVATE);
        // The saved preference, not the currentTab field, decides whether the closed tab was
        // active.
        long currentTabIdBeforeClose = sharedPreferences == null
                ? -1L
                : sharedPreferences.getLong("current_tab_id", -1L);

        // If closing the active tab, switch to the opener or an adjacent tab
        ArrayList normalTabList = tabs;
        if (currentTabIdBeforeClose == tabId) {
            long targetTabId = tabToClose.openerTabId;
            long adjacentTabId = 0L;
            if (targetTabId <= 0L) {
                targetTabId = 0L;
            }

            // Prefer switching to the parent (opener) tab
            if (targetTabId <= 0L || findTab(targetTabId, false) == null) {
                Lock readLock = normalReadLock;
                try {
                    readLock.lock();
                    int indexInList = normalTabList.indexOf(tabToClose);
                    // Try previous tab first, then next tab
                    if (indexInList > 0) {
                        // Same fallback as for incognito tabs: previous tab, else next tab, else
                        // 0.
                        adjacentTabId = ((MediaFile) normalTabList.get(indexInList - 1)).id;
                    } else if (indexInList == 0 && normalTabList.size() > 1) {
                        adjacentTabId = ((MediaFile) normalTabList.get(indexInList + 1)).id;
                    }
                } finally {
                    readLock.unlock();
                }
                targetTabId = adjacentTabId;
            }

            // Switch to the determined target tab
            setCurrentTab(targetTabId, false);
        }

        // Handle removal: soft vs. permanent
        Lock writeLock = normalWriteLock;
        if (softDelete) {
            // Soft delete: add to pendingRemoves, schedule delayed actual removal
            try {
                writeLock.lock();
                // The tab stays in the list until the delayed task runs, so undoing only needs to
                // take it out of pendingRemoves.
                pendingRemoves.add(tabToClose);
                // Schedule deletion after 4 seconds
                handler.postDelayed(removeRunnable, 4000L);
                notifyTabsChanged();
            } finally {
                writeLock.unlock();
            }
        } else {
            // Permanent delete: immediately remove from DB and memory
            deleteTabData(tabId, false);
            try {
                writeLock.lock();
                normalTabList.remove(tabToClose);
                notifyTabsChanged();
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * Delete stored data of a tab.
     * Incognito tabs: only the thumbnail file.
     * Normal tabs: the database row, the thumbnail file and the WebView back/forward record file.
     */
    public final void deleteTabData(long tabId, boolean isIncognito) {
        Logger2 logger = log;
        Context context = this.context;
        if (isIncognito) {
            String downloadDirectory = TabFiles.downloadDirectory;
            File file = new File(
                    new File(
                            new File(
                                    context.getExternalFilesDir(null),
                                    "secure_browser"),
                            "incognito_tab_thumbnail"),
                    "tab_" + tabId);
            // A failed delete is logged and otherwise ignored.
            if (!FileUtils.deleteFile(file)) {
                logger.error("Fail to delete thumbnail, path: " + file.getAbsolutePath(), null);
            }
        } else {
            // Deletes at most the row whose _id matches.
            database.dbHelper.getReadableDatabase().delete("tab", "_id = ?", new String[]{String.valueOf(tabId)});

            // Also delete thumbnail image file
            File file = TabFiles.getThumbnailFile(tabId, context);
            // The row delete above is not rolled back if a file delete fails.
            if (!FileUtils.deleteFile(file)) {
                logger.error("Fail to delete thumbnail, path: " + file.getAbsolutePath(), null);
            }

            Logger2 logger2 = TabWebView.LOG;
            File webViewBackForwardRecordFile = TabFiles.getBackForwardRecordFile(tabId, context);
            if (!FileUtils.deleteFile(webViewBackForwardRecordFile)) {
                logger2.error("Fail to delete back forward record file", null);
            }
        }
    }

    /**
     * Update the URL of a tab. Incognito tabs (negative IDs) are updated in memory only,
     * normal tabs in memory and in the database.
     *
     * @param tabId  Tab ID to update
     * @param url    New URL for the tab
     */
    public final void updateTabUrl(long tabId, String url) {
        // The sign of the ID picks the store. ID 0 goes to the database branch.
        if (tabId < 0L) {
            // Incognito tab: update URL in memory only
            Lock lock = incognitoWriteLock;
            try {
                lock.lock();
                // findTab takes the read lock while the write lock is held here, which
                // ReentrantReadWriteLock allows for the writing thread.
                MediaFile tab = findTab(tabId, true);
                if (tab != null) {
                    tab.url = url;
                }
            } finally {
                lock.unlock();
            }
        } else {
            // Normal tab: update both memory and SQLite database
            Lock writeLock = normalWriteLock;
            try {
                writeLock.lock();
                MediaFile tab = findTab(tabId, false);
                if (tab != null) {
                    tab.url = url;
                }
            } finally {
                writeLock.unlock();
            }

            // Persist URL change to SQLite
            SQLiteDatabase writableDb = database.dbHelper.getWritableDatabase();
            // The database update runs outside the lock, and even when no in-memory tab matched.
            ContentValues contentValues = new ContentValues();
            contentValues.put("url", url);
            writableDb.update("tab", contentValues, "_id = ? ",
                    new String[]{String.valueOf(tabId)});
        }
    }

    /* === Tab State Access === */
    // Return a snapshot (read-locked copy) of the tab list.
    // Normal tabs marked in pendingRemoves are left out, same as in getTabCount.
    public final ArrayList<MediaFile> getTabs(boolean isIncognito) {
        if (isIncognito) {
            Lock lock = incognitoReadLock;
            try {
                lock.lock();
                // Returns a copy, so callers can iterate without the lock. The MediaFile objects
                // themselves are shared.
                return new ArrayList(incognitoTabs);
            } finally {
                lock.unlock();
            }
        }
        Lock lock2 = normalReadLock;
        try {
            lock2.lock();
            ArrayList result = new ArrayList(tabs);
            // Soft-deleted tabs are hidden here but stay in tabs until applyPendingRemoves.
            result.removeAll(pendingRemoves);
            return result;
        } finally {
            lock2.unlock();
        }
    }

    /**
     * Get the current active tab ID.
     * If in incognito mode: from SharedPreferences "current_incognito_tab_id".
     * If normal mode: from SharedPreferences "current_tab_id".
     */
    public final long getCurrentTabId() {
        // The defaults differ: 0 for incognito, -1 for normal tabs.
        if (inIncognitoMode) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            return sharedPreferences != null
                    ? sharedPreferences.getLong("current_incognito_tab_id", 0L) : 0L;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        return sharedPreferences != null
                ? sharedPreferences.getLong("current_tab_id", -1L) : -1L;
    }

    /**
     * Get the count of tabs.
     * If isIncognito=true: returns incognitoTabs.size().
     * If isIncognito=false: returns tabs.size() minus pendingRemoves.size().
     */
    public final int getTabCount(boolean isIncognito) {
        int count;
        if (isIncognito) {
            Lock lock = incognitoReadLock;
            try {
                lock.lock();
                count = incognitoTabs.size();
            } finally {
                lock.unlock();
            }
        } else {
            Lock lock = normalReadLock;
            try {
                lock.lock();
                // Exclude tabs awaiting soft-delete removal
                count = tabs.size() - pendingRemoves.size();
            } finally {
                lock.unlock();
            }
        }
        return count;
    }

    /**
     * Find a tab by ID.
     *
     * @param tabId        The tab ID to find
     * @param isIncognito  true to search incognitoTabs, false for normal tabs
     * @return             The matching MediaFile, or null if not found
     */
    public final MediaFile findTab(long tabId, boolean isIncognito) {
        // Search incognito list
        if (isIncognito) {
            Lock lock = incognitoReadLock;
            try {
                lock.lock();
                for (Object obj : incognitoTabs) {
                    MediaFile tab = (MediaFile) obj;
                    // Linear scan; the first tab with a matching ID wins.
                    if (tab.id == tabId) {
                        return tab;
                    }
                }
            } finally {
                lock.unlock();
            }
            return null;
        }

        // Search normal list
        Lock lock = normalReadLock;
        try {
            lock.lock();
            for (Object obj : tabs) {
                MediaFile tab = (MediaFile) obj;
                if (tab.id == tabId) {
                    return tab;
                }
            }
        } finally {
            lock.unlock();
        }
        return null;
    }

    /**
     * Set the current tab to the specified tab and save its ID in SharedPreferences.
     * For normal tabs nothing is done when the tab is already current.
     *
     * @param tabId        The tab ID to set as current
     * @param isIncognito  Whether this is an incognito tab
     */
    public final void setCurrentTab(long tabId, boolean isIncognito) {
        // The mode flag changes even when the tab is not found.
        inIncognitoMode = isIncognito;
        if (isIncognito) {
            // Incognito tab: record in memory + SharedPreferences
            currentIncognitoTab = findTab(tabId, true);
            SharedPreferences.Editor editor = null;
            SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                // The ID is saved even when findTab returned null.
                editor.putLong("current_incognito_tab_id", tabId);
                editor.apply();
            }
        } else {
            // Normal tab: compare with current normal tab ID
            MediaFile currentTab = this.currentTab;
            // Unlike the incognito branch, nothing is written when the tab is already current.
            if (currentTab == null || currentTab.id != tabId) {
                SharedPreferences.Editor editor = null;
                SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("current_tab_id", tabId);
                    editor.apply();
                }

                // Re-sync currentTab from memory
                currentTab = findTab(tabId, false);
                this.currentTab = currentTab;
                if (this.currentTab == null) {
                    // Reached when closeAllTabs passes 0 or no neighbouring tab exists.
                    log.warn("Be careful, currentTabInfo is null!", null);
                }
            }
        }
    }

    /* === Incognito Mode Management === */

    /**
     * Clear all incognito tabs, reset the incognito state and stop the incognito service.
     * Incognito tabs are not stored in SQLite, so only the in-memory list is cleared.
     */
    public final void clearIncognitoTabs() {
        Lock lock = incognitoWriteLock;
        try {
            lock.lock();
            incognitoTabs.clear();
            // min_incognito_tab_id is left as is, so new incognito IDs keep going down.
            currentIncognitoTab = null;
            inIncognitoMode = false;
        } finally {
            lock.unlock();
        }
        // Stop the incognito foreground service
        IncognitoServiceController.getInstance(context).stopIncognitoService();
    }

    /* === UI Notification === */

    /**
     * Notify UI components that the tab list has changed.
     * Posts a runnable to the main thread.
     */
    public final void notifyTabsChanged() {
        // Every call posts its own runnable, so several changes in a row lead to several UI
        // refreshes.
        handler.post(new TaskRunnable(this, 9));
    }

    /**
     * Apply all pending soft-deletes.
     * Deletes each pending tab's data, removes it from the list, then notifies UI.
     */
    public final void applyPendingRemoves() {
        String str = "==> applyPendingRemoves, toRemove: " + pendingRemoves.size();
        log.debug(str);
        Lock lock = normalWriteLock;
        try {
            lock.lock();
            // The early return still goes through finally and unlocks.
            if (pendingRemoves.isEmpty()) return;

            for (Object obj : pendingRemoves) {
                MediaFile tab = (MediaFile) obj;
                // Database and file deletes run while the write lock is held, blocking readers of
                // both tab lists.
                deleteTabData(tab.id, false);
            }

            // Removal matches pending entries by equals, the same way getTabs hides them.
            tabs.removeAll(pendingRemoves);
            pendingRemoves.clear();
            notifyTabsChanged();
        } finally {
            lock.unlock();
        }
    }

    /* === Listener for Tab Count Changes === */

    /**
     * Listener interface for tab count changes.
     */
    public interface TabCountListener {
        void onTabCountChanged(int oldCount, int newCount);
    }
}
