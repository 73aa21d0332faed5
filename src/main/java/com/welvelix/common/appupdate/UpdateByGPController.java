package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.core3.Logger2;
import gpupdate.InAppUpdateHelper;
import playupdate.UpdateInfo;
import playupdate.UpdateManager;
import playupdate.UpdateOptions;

/**
 * Runs an update through Google Play's in-app update flow. UpdateClickListener sets the activity
 * and the manager before each check; CheckUpdateSuccessListener calls back with the result.
 */
public final class UpdateByGPController {
    public static final Logger2 LOG = new Logger2("UpdateByGPController");
    public static final int REQUEST_CODE_UPDATE = 1001;

    private static volatile UpdateByGPController instance;

    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public UpdateManager updateManager;

    public static UpdateByGPController getInstance() {
        if (instance == null) {
            synchronized (UpdateByGPController.class) {
                if (instance == null) {
                    instance = new UpdateByGPController();
                }
            }
        }
        return instance;
    }

    /** Type 1 is immediate, 0 flexible; false when no flow could start, so the caller opens the market. */
    public boolean requestUpdate(Activity activity, UpdateInfo updateInfo, boolean immediate) {
        if (updateManager == null) {
            LOG.error("requestUpdate fail: no update manager", null);
            return false;
        }
        return updateManager.startUpdateFlowForResult(updateInfo, activity, UpdateOptions.ofType(immediate ? 1 : 0), REQUEST_CODE_UPDATE);
    }

    /**
     * An update that is already downloaded: an immediate one is installed now, a flexible one asks
     * the user first whether to restart the app.
     */
    public void onUpdateDownloaded(Activity activity, boolean immediate) {
        if (immediate) {
            InAppUpdateHelper.getInstance(activity).completeUpdate();
        } else {
            activity.startActivity(new Intent(activity, FlexibleUpdateByGpDialogActivity.class));
        }
    }
}
