/*
 * Decides for each URL whether a page loads in desktop mode, using two in-memory sets that mirror
 * the desktop_mode and non_desktop_mode tables. initialize must run first because it sets the
 * context and the DAOs and loads both sets. Before that, shouldUseDesktopMode throws a
 * NullPointerException on the null context, and clearAllSites returns without doing anything. A
 * read-write lock guards the sets, so lookups can run at the same time while reloading and
 * clearing take exclusive access.
 */
package app.browser.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.browser.dao.BrowserDbHelper;
import app.browser.dao.DesktopModeDao;
import app.browser.dao.NonDesktopModeDao;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DesktopModeManager {

    public static volatile DesktopModeManager instance;
    public DesktopModeDao desktopStore;
    public NonDesktopModeDao nonDesktopStore;
    public Context appContext;
    /**
     * Holds whole URL strings, not hosts, because lookups call contains with the exact url passed
     * in.
     */
    public final HashSet<String> desktopSites = new HashSet<>();
    public final HashSet<String> nonDesktopSites = new HashSet<>();
    public final Lock readLock;
    public final Lock writeLock;

    public DesktopModeManager() {
        ReadWriteLock rwLock = new ReentrantReadWriteLock();
        this.readLock = rwLock.readLock();
        this.writeLock = rwLock.writeLock();
    }

    public static DesktopModeManager getInstance() {
        if (instance == null) {
            synchronized (DesktopModeManager.class) {
                if (instance == null) instance = new DesktopModeManager();
            }
        }
        return instance;
    }

    /**
     * Returns early while the DAOs are null, which is before initialize. The memory sets are
     * emptied under the write lock, and the table deletes run after the lock is released.
     */
    public final void clearAllSites() {
        if (this.desktopStore == null || this.nonDesktopStore == null) return;
        Lock lock = this.writeLock;
        lock.lock();
        try {
            this.desktopSites.clear();
            this.nonDesktopSites.clear();
        } finally {
            lock.unlock();
        }
        this.desktopStore.dbHelper.getWritableDatabase().delete("desktop_mode", null, null);
        this.nonDesktopStore.dbHelper.getWritableDatabase().delete("non_desktop_mode", null, null);
    }

    /**
     * Replaces any earlier DAOs and set contents, so calling it again reloads both sets from the
     * database.
     */
    public final void initialize(Context context) {
        this.appContext = context.getApplicationContext();
        Lock lock = this.writeLock;
        lock.lock();
        try {
            this.desktopStore = new DesktopModeDao(context, BrowserDbHelper.getInstance(context));
            this.nonDesktopStore = new NonDesktopModeDao(context, BrowserDbHelper.getInstance(context));
            this.desktopSites.clear();
            this.desktopSites.addAll(this.desktopStore.getAll());
            this.nonDesktopSites.clear();
            this.nonDesktopSites.addAll(this.nonDesktopStore.getAll());
            lock.unlock();
        } catch (Throwable th) {
            lock.unlock();
            throw th;
        }
    }

    /**
     * Example: with desktop_mode_by_default true and the url in nonDesktopSites, the result is
     * false. With the flag false, the same url is in desktop mode only if desktopSites holds it.
     * An empty or null url returns the default flag itself without taking the lock.
     */
    public final boolean shouldUseDesktopMode(String url) {
        SharedPreferences prefs = this.appContext.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        boolean desktopByDefault = prefs != null && prefs.getBoolean("desktop_mode_by_default", false);
        Lock lock = this.readLock;
        // With desktop mode as default, the non-desktop list holds the exceptions
        if (desktopByDefault) {
            if (TextUtils.isEmpty(url)) return true;
            lock.lock();
            try {
                return !this.nonDesktopSites.contains(url);
            } finally {
                lock.unlock();
            }
        }
        if (TextUtils.isEmpty(url)) return false;
        lock.lock();
        try {
            return this.desktopSites.contains(url);
        } finally {
            lock.unlock();
        }
    }
}
