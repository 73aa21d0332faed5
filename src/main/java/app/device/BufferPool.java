/*
 * Holds byte buffers as entries, each flagged in use or free, in a list whose initial capacity is
 * poolSize. Release is synchronized on the pool.
 */
package app.device;

import java.util.ArrayList;
import java.util.Iterator;

public final class BufferPool {
    public final ArrayList<BufferEntry> entries;
    public final int maxBufferSize = 512;
    public final int poolSize;

    public static final class BufferEntry {
        public byte[] buffer;
        public boolean inUse;
    }

    public BufferPool(int poolSize) {
        this.poolSize = poolSize;
        this.entries = new ArrayList<>(poolSize);
    }

    // Marks the entry holding the given buffer as free again.
    public final synchronized void release(byte[] bArr) {
        Iterator<BufferEntry> it = this.entries.iterator();
        while (it.hasNext()) {
            BufferEntry next = it.next();
            // Compared by reference, so a copy with equal content is not matched and an unknown
            // buffer changes nothing.
            if (next.buffer == bArr) {
                next.inUse = false;
                return;
            }
        }
    }
}
