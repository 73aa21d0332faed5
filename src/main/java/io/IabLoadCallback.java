package io;

import billing.IabErrorCode;

/**
 * Told when the upgrade screen's product prices could not be loaded.
 */
public interface IabLoadCallback {
    void onLoadFailed(IabErrorCode errorCode);

    // Some callers use this name.
    default void onLoadError(IabErrorCode errorCode) {
        onLoadFailed(errorCode);
    }
}
