package storage.scan;

/**
 * Hears how many empty folders a running scan has found so far.
 */
public interface ScanCallback {
    void onProgressUpdate(int progress);
}
