/*
 * Dialog button handler that refuses a page's geolocation request for the stored origin. Passing
 * false for both allow and retain denies this request without WebView remembering the choice, so
 * the page may ask again.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class DenyGeolocationDialogClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback geolocationCallback;
    public final String origin;

    public DenyGeolocationDialogClickListener(String origin, GeolocationPermissions.Callback callback) {
        this.geolocationCallback = callback;
        this.origin = origin;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.geolocationCallback.invoke(this.origin, false, false);
    }
}
