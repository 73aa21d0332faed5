package app.ui8;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** "Yes" on the certificate warning: the page loads despite the SSL error. */
public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslProceedListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
