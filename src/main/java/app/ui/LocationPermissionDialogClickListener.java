/*
 * Answers a page's geolocation request after the user agrees in a dialog. If the host activity
 * already holds fine or coarse location, the origin is granted at once. Otherwise one location
 * permission is chosen and the callback is parked on the ChromeClient. A GeolocationResultConsumer
 * for the origin is installed as the ThinkActivity's result callback, and the runtime request is
 * launched. That consumer answers the callback once the result arrives.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.fragment.app.FragmentActivity;

import app.activity.ThinkActivity;
import compat.ColorResolver;
import app.device.AndroidUtils;

import com.welvelix.common.ui.view.ThWebView;

public final class LocationPermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final ThWebView.ChromeClient webViewHolder;
    public final FragmentActivity fragment;
    public final GeolocationPermissions.Callback geolocationCallback;
    public final ThinkActivity permissionRequestHandler;
    public final String origin;

    public LocationPermissionDialogClickListener(ThWebView.ChromeClient webViewHolder, FragmentActivity fragment, GeolocationPermissions.Callback callback, ThinkActivity thinkActivity, String origin) {
        this.webViewHolder = webViewHolder;
        this.fragment = fragment;
        this.geolocationCallback = callback;
        this.permissionRequestHandler = thinkActivity;
        this.origin = origin;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ThWebView.ChromeClient client = this.webViewHolder;
        FragmentActivity hostActivity = this.fragment;
        GeolocationPermissions.Callback callback = this.geolocationCallback;
        ThinkActivity thinkActivity = this.permissionRequestHandler;
        String originValue = this.origin;
        client.getClass();
        String finePermission = "android.permission.ACCESS_FINE_LOCATION";
        // Either permission is enough. A result of 0 for fine or for coarse skips the runtime
        // request entirely.
        if (!(ColorResolver.checkSelfPermission(hostActivity, finePermission) == 0 || ColorResolver.checkSelfPermission(hostActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            String requestedPermission;
            // Fine location is requested when the manifest requests fine, otherwise
            // coarse.
            if (AndroidUtils.hasRequestedPermission(hostActivity, finePermission)) {
                requestedPermission = finePermission;
            } else {
                requestedPermission = "android.permission.ACCESS_COARSE_LOCATION";
            }
            // Stored before resultLauncher.launch is called so GeolocationResultConsumer can answer it,
            // and it answers only once.
            client.pendingGeolocationCallback = callback;
            thinkActivity.resultCallback = new GeolocationResultConsumer(client, originValue);
            thinkActivity.resultLauncher.launch(requestedPermission);
            return;
        }
        // Both flags true allow this origin and let WebView retain the grant for later requests.
        callback.invoke(originValue, true, true);
    }
}
