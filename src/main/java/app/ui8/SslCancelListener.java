package app.ui8;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** "No" on the certificate warning: the load is cancelled. */
public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
