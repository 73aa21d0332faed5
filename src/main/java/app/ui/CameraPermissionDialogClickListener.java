/*
 * Answers a web page's camera PermissionRequest once the user agrees in a dialog. If the host
 * activity already holds the CAMERA permission, the request is granted for video capture at once.
 * Otherwise the request is parked on the ChromeClient and a MultiActionResultConsumer of type 0
 * becomes the ThinkActivity's result callback. The runtime permission request is then launched,
 * and that consumer grants or denies later from the Boolean result.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

import androidx.fragment.app.FragmentActivity;

import app.activity.ThinkActivity;
import compat.ColorResolver;

import com.welvelix.common.ui.view.ThWebView;

public final class CameraPermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final ThWebView.ChromeClient webViewHolder;
    public final FragmentActivity fragment;
    public final PermissionRequest permissionRequest;
    public final ThinkActivity permissionRequestHandler;

    public CameraPermissionDialogClickListener(ThWebView.ChromeClient webViewHolder, FragmentActivity fragment, PermissionRequest permissionRequest, ThinkActivity thinkActivity) {
        this.webViewHolder = webViewHolder;
        this.fragment = fragment;
        this.permissionRequest = permissionRequest;
        this.permissionRequestHandler = thinkActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ThWebView.ChromeClient client = this.webViewHolder;
        FragmentActivity hostActivity = this.fragment;
        PermissionRequest permissionRequest = this.permissionRequest;
        ThinkActivity thinkActivity = this.permissionRequestHandler;
        client.getClass();
        // A result of 0 counts as granted; any other value starts the runtime request path.
        if (ColorResolver.checkSelfPermission(hostActivity, "android.permission.CAMERA") != 0) {
            // The request and the result consumer are stored before resultLauncher.launch is called, so
            // the later result can find what to answer.
            client.pendingPermissionRequest = permissionRequest;
            thinkActivity.resultCallback = new MultiActionResultConsumer(client, 0);
            thinkActivity.resultLauncher.launch("android.permission.CAMERA");
            return;
        }
        // Only the VIDEO_CAPTURE resource is granted here, whatever else the request listed.
        permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
    }
}
