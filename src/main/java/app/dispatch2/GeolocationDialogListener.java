/*
 * Forwards a dialog button click to the static za_2.b, together with the held geolocation callback
 * and origin.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.za_2;

public final class GeolocationDialogListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * The origin comes first and the callback second.
     */
    public GeolocationDialogListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        za_2.b(callback, origin, dialog, which);
    }
}
