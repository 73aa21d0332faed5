/*
 * Holds per-package LockRecord counts that let delay lock skip the locking screen, and tells its
 * listener when a record is first used. Its four fields are set by AppLockManager's constructor
 * and must be set before any method runs.
 */
package applock.core;

import android.text.TextUtils;


import java.util.concurrent.ConcurrentHashMap;

public final class LockRecordStore {
    public LockRecordListener manager;
    public ConcurrentHashMap<String, LockRecord> records;
    public AppLockManager.LockConfig config;
    public LockWhitelist whitelist;

    public final void putRecord(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        
        // In relock-on-exit mode the given name only triggers the reset: every locked package gets
        // a fresh zero-count record.
        if (this.config.relockOnExit) {
            if (!(this.whitelist.lockedPackages == null || this.whitelist.lockedPackages.isEmpty())) {
                for (String key : this.whitelist.lockedPackages) {
                    this.records.put(key, new LockRecord());
                }
            }
        } else {
            this.records.put(packageName, new LockRecord());
        }
    }

    public final void notifyRecordUsed(LockRecord record) {
        // Fires only at count exactly 1, the first use after the record was created.
        if (record == null || record.count != 1) {
            return;
        }

        if (!this.config.enabled) {
            return;
        }

        if (this.manager != null) {
            this.manager.showReLockHints();
        }
    }

    public final class LockRecord {
        public int count;

        public LockRecord() {
            this.count = 0;
        }
    }

    public interface LockRecordListener {
        void showReLockHints();
    }
}
