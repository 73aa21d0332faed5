/*
 * Sends callbacks from four listener types to the single object it was built with, and casts that
 * object to the type each callback expects. Scan progress goes to a similar-photo presenter,
 * file-chooser results go to a web browser activity, title bar clicks go to an app permissions
 * activity, and permission results go to a virus-scan preparation activity. Each method casts the
 * same target to a different class, so an instance only works for the callback that matches its
 * target, and any other callback throws ClassCastException.
 */
package app.media3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.view.TitleBar;

import app.base.presenter.BasePresenter;
import app.function.ThrowingConsumer;
import app.view.contract.ProgressView;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;
import permission.PermissionRequester;

/** Forwards callbacks of several listener types to the object it wraps. */
public final class ActionCallback implements
        PermissionRequester.PermissionRequestCallback, TitleBar.ButtonClickListener,
        ActivityResultCallback, ThrowingConsumer {
    /**
     * The receiver of every callback, set once in the constructor; its runtime class decides which
     * callback may be invoked.
     */
    public final Object target;

    public ActionCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        // The target must be the similar-photo presenter, and the argument must be its
        // ScanProgress.
        final BasePresenter presenter = (SimilarPhotoMainPresenter) this.target;
        final SimilarPhotoMainPresenter.ScanProgress scanProgress = (SimilarPhotoMainPresenter.ScanProgress) o;
        final ProgressView progressView = (ProgressView) presenter.view;
        // With no attached view the update is dropped rather than queued.
        if (progressView != null) {
            // A finished scan closes the progress view; any earlier update shows the partial
            // result instead.
            if (scanProgress.finished) {
                progressView.dismiss();
            }
            else {
                progressView.showSummary(scanProgress.result);
            }
        }
    }

    @Override
    public final void onActivityResult(final Object o) {
        final WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.target;
        final ActivityResult result = (ActivityResult) o;
        Uri[] uris = null;
        // Only an OK result whose intent carries a data URI becomes a one-element array; cancel, a
        // null intent or a missing URI all leave uris null.
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Intent intent = result.getData();
            if (intent != null) {
                final Uri data = intent.getData();
                if (data != null) {
                    uris = new Uri[] { data };
                }
            }
        }
        // Any other result gets null (WebView opens no other chooser until it is answered), and
        // the callback is cleared on every path, so a stored callback receives exactly one value.
        final ValueCallback filePathCallback = webBrowserActivity.filePathCallback;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
        }
        webBrowserActivity.filePathCallback = null;
    }

    @Override
    public final void onClick(final View view) {
        final AppPermissionsActivity appPermissionsActivity = (AppPermissionsActivity) this.target;
        final int defaultValue = AppPermissionsActivity.DEFAULT_VALUE;
        // The dialog is shown under the tag "FilterDialogFragment"; the clicked view is not used.
        new AppPermissionsActivity.PermissionStatusDialogFragment().showDialog(appPermissionsActivity, "FilterDialogFragment");
    }

    @Override
    public final void onPermissionResult(final boolean granted) {
        final PrepareScanVirusActivity prepareScanVirusActivity = (PrepareScanVirusActivity) this.target;
        // The grant flag is passed on unchanged.
        prepareScanVirusActivity.onPermissionChecked(granted);
    }

    // The player's internal listener and listener-set event were library internals that no app
    // code hands this callback: left out.
}
