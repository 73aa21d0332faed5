/*
 * HashMap guarded by the read and write locks of one ReentrantReadWriteLock; replaceAll swaps the
 * whole contents under the write lock.
 */
package app.tracking;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReadWriteMap {
    public final HashMap map;
    public final Lock readLock;
    public final Lock writeLock;

    public ReadWriteMap() {
        ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
        this.map = new HashMap();
    }

    public final void replaceAll(HashMap values) {
        Lock lock = this.writeLock;
        lock.lock();
        try {
            // Clear and putAll run under a single write lock, so a thread holding the read lock
            // never sees a half-replaced map. A null argument just empties it.
            this.map.clear();
            if (values != null) {
                this.map.putAll(values);
            }
        } finally {
            lock.unlock();
        }
    }
}
