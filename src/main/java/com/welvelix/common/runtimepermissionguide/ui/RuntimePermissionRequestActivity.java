package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.activity.ThinkActivity;
import app.core3.Logger2;
import app.dialog.BaseDialogFragment;
import app.ui3.PermissionDialogCancelListener;
import app.ui3.PermissionDialogOkListener;
import browser.web.file.ora.R;
import permission.PermissionRequester;

/**
 * Asks the system for the runtime permissions a PermissionRequester was asked for, and reports
 * the answer back to it. When the system would explain first, the app's own explanation is shown
 * before the system prompt; when a refusal is final and the caller asked for a guide, the app's
 * system settings page is opened.
 */
public class RuntimePermissionRequestActivity extends ThinkActivity {
    public static final Logger2 LOG = new Logger2("RuntimePermissionRequestActivity");
    private static final int REQUEST_CODE = 1;

    public int requestId;
    public String[] permissions;
    public int titleRes;
    public boolean showGuide;
    public boolean skipRationale;
    public boolean resultSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestId = intent.getIntExtra(PermissionRequester.EXTRA_REQUEST_ID, 0);
        permissions = intent.getStringArrayExtra(PermissionRequester.EXTRA_PERMISSIONS);
        titleRes = intent.getIntExtra(PermissionRequester.EXTRA_TITLE_RES, 0);
        showGuide = intent.getBooleanExtra(PermissionRequester.EXTRA_SHOW_GUIDE, false);
        skipRationale = intent.getBooleanExtra(PermissionRequester.EXTRA_SKIP_RATIONALE, false);
        if (permissions == null || permissions.length == 0) {
            finishWithResult(true);
            return;
        }
        // A recreated screen keeps its dialog or its pending system prompt.
        if (savedInstanceState != null) {
            return;
        }
        if (!skipRationale && shouldShowRationale()) {
            new SuggestGrantRuntimePermissionDialogFragment().showSafely(this, "SuggestGrantRuntimePermissionDialogFragment");
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    private boolean shouldShowRationale() {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The user agreed to the explanation: the system prompt follows. */
    public final void onSuggestGrantConfirmed() {
        dismissDialogFragment("SuggestGrantRuntimePermissionDialogFragment");
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    public final void dismissDialogFragment(String tag) {
        dismissDialogSafely(tag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = allGranted();
        LOG.debug("onRequestPermissionsResult, granted: " + granted);
        // A refusal the system will not ask about again can only be undone in the settings.
        if (!granted && showGuide && !shouldShowRationale()) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            try {
                startActivity(settings);
            } catch (Exception e) {
                LOG.error("Fail to open the app settings", e);
            }
        }
        finishWithResult(granted);
    }

    /** Reports the answer once and closes the screen. */
    public final void finishWithResult(boolean granted) {
        if (!resultSent) {
            resultSent = true;
            PermissionRequester.sendResult(this, requestId, granted);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Leaving in any other way counts as a refusal, so the caller is never left waiting.
        if (!resultSent && isFinishing()) {
            resultSent = true;
            PermissionRequester.sendResult(this, requestId, false);
        }
        super.onDestroy();
    }

    /**
     * Explains why the feature named by titleRes needs the permissions before the system asks.
     */
    public static class SuggestGrantRuntimePermissionDialogFragment extends BaseDialogFragment.ActionTarget<RuntimePermissionRequestActivity> {
        public static final int INIT_MARKER = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setCancelable(false);
            RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) getActivity();
            String feature = activity != null && activity.titleRes != 0 ? getString(activity.titleRes) : getString(R.string.app_name);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.need_permission);
            builder.setMessage(getString(R.string.rationale_runtime_permission, feature));
            builder.setPositiveButton(R.string.grant, new PermissionDialogOkListener(this));
            builder.setNegativeButton(R.string.cancel, new PermissionDialogCancelListener(this));
            return builder.create();
        }
    }
}
