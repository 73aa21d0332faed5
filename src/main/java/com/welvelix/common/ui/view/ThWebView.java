package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import app.activity.ThinkActivity;
import app.ui.CameraPermissionDialogClickListener;
import app.ui.CancelHttpAuthClickListener;
import app.ui.CancelJsPromptClickListener;
import app.ui.ConfirmJsResultClickListener;
import app.ui.DenyGeolocationDialogClickListener;
import app.ui.DenyPermissionDialogClickListener;
import app.ui.HttpAuthProceedClickListener;
import app.ui.LocationPermissionDialogClickListener;

/**
 * WebView of the app's browser screens. Its clients answer the page's dialogs (alerts, prompts,
 * HTTP auth) and ask the user before the page gets location or the camera.
 */
public class ThWebView extends WebView {

    public ThWebView(Context context) {
        super(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page client that asks for HTTP auth credentials in a dialog.
     */
    public static class BaseWebViewClient extends WebViewClient {
        public final FragmentActivity activity;

        public BaseWebViewClient(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (activity == null || activity.isFinishing()) {
                handler.cancel();
                return;
            }
            EditText usernameField = new EditText(activity);
            usernameField.setHint(browser.web.file.ora.R.string.name);
            EditText passwordField = new EditText(activity);
            passwordField.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(usernameField);
            layout.addView(passwordField);
            new AlertDialog.Builder(activity)
                    .setTitle(host)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, new HttpAuthProceedClickListener(handler, usernameField, passwordField))
                    .setNegativeButton(android.R.string.cancel, new CancelHttpAuthClickListener(handler))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Chrome client that shows the page's JavaScript dialogs and asks before granting location
     * or camera. A pending request is kept here until the runtime permission result answers it.
     */
    public static class ChromeClient extends WebChromeClient {
        public final FragmentActivity activity;
        public GeolocationPermissions.Callback pendingGeolocationCallback;
        public PermissionRequest pendingPermissionRequest;

        public ChromeClient(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Without a ThinkActivity there is no launcher to ask for the runtime permission.
            if (!(activity instanceof ThinkActivity) || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(origin)
                    .setPositiveButton(android.R.string.ok, new LocationPermissionDialogClickListener(this, activity, callback, (ThinkActivity) activity, origin))
                    .setNegativeButton(android.R.string.cancel, new DenyGeolocationDialogClickListener(origin, callback))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Only the camera is asked for; any other resource is refused.
            boolean wantsCamera = Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            if (!wantsCamera || !(activity instanceof ThinkActivity) || activity.isFinishing()) {
                request.deny();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(request.getOrigin().getHost())
                    .setPositiveButton(android.R.string.ok, new CameraPermissionDialogClickListener(this, activity, request, (ThinkActivity) activity))
                    .setNegativeButton(android.R.string.cancel, new DenyPermissionDialogClickListener(request))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return showJsDialog(message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return showJsDialog(message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            EditText input = new EditText(activity);
            input.setText(defaultValue);
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm(input.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, new CancelJsPromptClickListener(result))
                    .setCancelable(false)
                    .show();
            return true;
        }

        private boolean showJsDialog(String message, JsResult result) {
            // Returning false lets the WebView show its own dialog when this one can't.
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new ConfirmJsResultClickListener(result))
                    .setNegativeButton(android.R.string.cancel, (DialogInterface dialog, int which) -> result.cancel())
                    .setCancelable(false)
                    .show();
            return true;
        }
    }
}
