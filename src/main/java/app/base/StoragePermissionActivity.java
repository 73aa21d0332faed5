/*
 * Base activity that obtains storage access before letting a subclass do its work. On Android R
 * and later it checks or requests all files access through the settings screen and reads the
 * answer in onActivityResult under request code 1433. On older versions it asks for the read and
 * write permissions through a PermissionRequester created in onCreate and released in onDestroy.
 * Grants and runtime-permission denials flow into handlePermissionResult, which calls
 * onPermissionGranted, or calls onPermissionDenied and then finishes.
 */
package app.base;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.base.presenter.PresenterLifecycle;
import app.core3.Logger2;
import app.permission.PermissionHelper;
import app.util.AllFilesAccessHelper;
import permission.PermissionRequester;
import com.velvotra.core.AdsManager;

abstract public class StoragePermissionActivity<P extends PresenterLifecycle> extends AdBaseActivity<P> {

    public static final Logger2 LOG2 = Logger2.forClass(StoragePermissionActivity.class);

    /**
     * Used only on versions before R.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Exists only between onCreate and onDestroy; on versions before R, requestStoragePermission
     * and hasStoragePermission depend on it.
     */
    public PermissionRequester permissionRequester;
    public long permissionRequestTime; //时间戳

    abstract public int getPermissionRequestCode();
    abstract public void onPermissionGranted();
    abstract public void onPermissionDenied();

    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When access is already granted, the granted path runs synchronously without leaving
            // the activity.
            if (AllFilesAccessHelper.hasAllFilesAccess(this)) {
                handlePermissionResult(true);
            } else {
                // 1433 is the request code of the all files access settings screen
                try {
                    PermissionHelper.requestAllFilesAccess(this, 1433, true);
                    AdsManager.getInstance().getClass();
                    AdsManager.markStartTime();
                } catch (Exception e) {
                    // If the helper throws, the settings screen is opened directly with the same
                    // request code, so onActivityResult handles both routes.
                    LOG2.error(null, e);
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 1433);
                    CommonGuideDialogActivity.F5(3, this);
                    AdsManager.getInstance().getClass();
                    AdsManager.markStartTime();
                }
            }
        } else {
            if (permissionRequester.hasPermissions(STORAGE_PERMISSIONS)) {
                handlePermissionResult(true);
            } else {
                // The answer arrives later through the method reference into
                // handlePermissionResult.
                permissionRequester.requestPermissions(STORAGE_PERMISSIONS, this::handlePermissionResult, false, false);
                AdsManager.getInstance().getClass();
                AdsManager.markStartTime();
            }
        }
    }

    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return AllFilesAccessHelper.hasAllFilesAccess(this);
        }
        return permissionRequester.hasPermissions(STORAGE_PERMISSIONS);
    }

    /**
     * Handle the result of permission request.
     * Called from requestStoragePermission and onActivityResult.
     * @param granted   true: granted;
     *                  false: denied;
     */
    public final void handlePermissionResult(boolean granted) {
        // Results that arrive while the activity is finishing are dropped, so neither subclass
        // hook runs.
        if (isFinishing()) {
            return;
        }
        if (granted) {
            // elapsedRealtime counts from boot and is unaffected by wall clock changes.
            permissionRequestTime = SystemClock.elapsedRealtime();
            onPermissionGranted();
        } else {
            onPermissionDenied();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are only passed to the superclass.
        if (requestCode == 1433) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The grant is read from the system on return, not from resultCode.
                if (Environment.isExternalStorageManager()) {
                    handlePermissionResult(true);
                } else {
                    // all files access permission is still denied
                    LOG2.info("Manager external storage permission not granted");
                    // 用户拒绝，exit
                    finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only used in Android OS < R
        permissionRequester = new PermissionRequester(this, getPermissionRequestCode());
        // init runs right after construction; the release in onDestroy ends this lifetime.
        permissionRequester.init();
    }

    @Override
    public void onDestroy() {
        // Released and nulled before super.onDestroy.
        permissionRequester.release();
        permissionRequester = null;
        super.onDestroy();
    }
}
