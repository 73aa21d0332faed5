package junk;

import app.junkitem.JunkItem;
import scanner.ScanCallback;

/** One kind of junk scan. scan() runs on a worker thread and reports through the callback. */
public interface Scanner {
    void scan(ScanCallback callback);

    interface Callback {
        /** Adds bytes looked at, for the running total on screen. */
        void addScannedSize(long size);

        void addJunkItem(JunkItem item);

        boolean isCancelled();
    }
}
