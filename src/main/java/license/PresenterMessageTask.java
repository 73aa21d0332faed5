/*
 * Runnable that reports a refresh failure along with a text: run calls onRefreshError with the
 * fixed code 8 and the message given when the task was built.
 */
package license;

import callback.LicenseRefreshCallback;

public final class PresenterMessageTask implements Runnable {
    public final LicenseRefreshCallback callback;
    public final int errorCode;
    public final String message;

    public PresenterMessageTask(LicenseRefreshCallback callback, String skuGroup, String message) {
        this.callback = callback;
        this.errorCode = 8;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onRefreshError(this.errorCode, this.message);
    }
}
