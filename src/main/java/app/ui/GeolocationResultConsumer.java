/*
 * Receives the Boolean outcome of the location permission request. It uses that outcome to answer
 * the geolocation callback that LocationPermissionDialogClickListener parked on the ChromeClient.
 * The parked callback is cleared after it is answered.
 */
package app.ui;

import android.webkit.GeolocationPermissions;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

public final class GeolocationResultConsumer implements Consumer {
    public final ThWebView.ChromeClient callbackHolder;
    public final String origin;

    public GeolocationResultConsumer(ThWebView.ChromeClient callbackHolder, String origin) {
        this.callbackHolder = callbackHolder;
        this.origin = origin;
    }

    public final void accept(Object result) {
        GeolocationPermissions.Callback callback;
        Boolean granted = (Boolean) result;
        ThWebView.ChromeClient client = this.callbackHolder;
        // With no parked callback the result is ignored, so a second or late result does nothing.
        if (client.pendingGeolocationCallback != null) {
            boolean allow;
            boolean booleanValue = granted;
            String originValue = this.origin;
            if (booleanValue) {
                callback = client.pendingGeolocationCallback;
                allow = true;
            } else {
                callback = client.pendingGeolocationCallback;
                allow = false;
            }
            // The same flag serves as both allow and retain. Example: true gives invoke(origin,
            // true, true), so WebView remembers the grant; false gives invoke(origin, false,
            // false).
            callback.invoke(originValue, allow, allow);
            client.pendingGeolocationCallback = null;
        }
    }
}
