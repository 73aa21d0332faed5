/*
 * Handles a successful update availability check. It logs which update types the result allows,
 * then tries to start a store-managed update through the controller. Whenever that can't proceed,
 * it falls back to opening the app's market page through the callback. A null activity, a
 * finishing activity, no available update, no intent for the chosen type or a refused request all
 * lead to that market fallback.
 */
package app.ui6;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelix.common.appupdate.UpdateByGPController;

import app.core3.Logger2;

import playupdate.UpdateInfo;
import playupdate.UpdateOptions;

import app.uiutil.MarketLauncher;

public final class CheckUpdateSuccessListener implements OnSuccessListener {
    /**
     * May be null; then neither the success log nor the market fallback runs.
     */
    public final UpdateCallback callback;
    public final UpdateByGPController controller;
    /**
     * When true, requests use update type 1 (immediate); when false, type 0 (flexible).
     */
    public final boolean immediate;

    public CheckUpdateSuccessListener(UpdateByGPController updateByGPController, boolean z, MarketFallbackCallback marketFallbackCallback) {
        this.controller = updateByGPController;
        this.immediate = z;
        this.callback = marketFallbackCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        StringBuilder sb;
        UpdateInfo updateInfo = (UpdateInfo) obj;
        Logger2 logger2 = UpdateByGPController.LOG;
        StringBuilder sb2 = new StringBuilder("CheckAvailableUpdate onSuccess, ");
        sb = new StringBuilder("Immediate update allowed: ");
        // A type counts as allowed when the update info returns an intent for it.
        sb.append(updateInfo.intentFor(UpdateOptions.ofType(1)) != null);
        sb.append(", Flexible update allowed: ");
        sb.append(updateInfo.intentFor(UpdateOptions.ofType(0)) != null);
        sb.append(", AvailableVersionCode: ");
        sb.append(updateInfo.availableVersionCode);
        sb.append(", Current Version Code:");
        sb.append(UpdateController.getInstance().appInfo2.count);
        sb.append(", UpdateAvailability:");
        // Only an availability value of 2 is printed as YES; any other value prints NO.
        sb.append(updateInfo.updateAvailability == 2 ? "YES" : "NO");
        sb2.append(sb.toString());
        logger2.debug(sb2.toString());
        // The activity is held by reference in the controller and may already be gone, so it is
        // checked before any update request.
        Activity activity = this.controller.activityRef.get();
        UpdateCallback updateCallback = this.callback;
        // Leaving this block without returning falls back to the market
        marketFallback:
        {
            if (activity == null || activity.isFinishing()) {
                UpdateByGPController.LOG.error("Check update info fail: activity is null or isFinishing.", null);
                break marketFallback;
            }
            int i = updateInfo.installStatus;
            int i2 = updateInfo.updateAvailability;
            // Install status 11: the update is already downloaded
            if (i == 11) {
                UpdateByGPController.LOG.debug("appUpdateInfo.installStatus() is DOWNLOADED, call onUpdateDownloaded");
                // A downloaded update goes straight to onUpdateDownloaded and counts as success
                // without looking at availability.
                this.controller.onUpdateDownloaded(activity, this.immediate);
            } else if (i2 == 2) {
                boolean c;
                if (this.immediate) {
                    if (updateInfo.intentFor(UpdateOptions.ofType(1)) == null) {
                        break marketFallback;
                    }
                    UpdateByGPController.LOG.debug("Request immediate update");
                    c = this.controller.requestUpdate(activity, updateInfo, true);
                } else {
                    if (updateInfo.intentFor(UpdateOptions.ofType(0)) == null) {
                        break marketFallback;
                    }
                    UpdateByGPController.LOG.debug("Request flexible update");
                    c = this.controller.requestUpdate(activity, updateInfo, false);
                }
                if (!c) {
                    break marketFallback;
                }
            } else {
                // Any other availability, for example 1, ends here and falls back.
                UpdateByGPController.LOG.debug("No app update available, installStatus:" + i);
                break marketFallback;
            }
            // The success path only logs; the callback is not used to open anything.
            if (updateCallback != null) {
                UpdateController.LOG.debug("Update by GP successfully");
            }
            return;
        }
        if (updateCallback != null) {
            // The callback is cast to MarketFallbackCallback to reach the package name from its
            // controller and the activity used to launch the market.
            MarketFallbackCallback marketFallbackCallback = (MarketFallbackCallback) updateCallback;
            UpdateController.LOG.debug("Update by GP unavailable, just go to the market");
            String packageName = marketFallbackCallback.manager.appInfo.getPackageName();
            MarketLauncher.openMarket(marketFallbackCallback.updateListener, packageName, "self", "update");
        }
    }
}
