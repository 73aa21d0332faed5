/*
 * Dialog button handler that cancels a pending HTTP authentication challenge through its
 * HttpAuthHandler, so no credentials are sent.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

public final class CancelHttpAuthClickListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler authHandler;

    public CancelHttpAuthClickListener(HttpAuthHandler httpAuthHandler) {
        this.authHandler = httpAuthHandler;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.authHandler.cancel();
    }
}
