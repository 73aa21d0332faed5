/*
 * Dispatches clicks on developer-screen items by item id. Each id opens a dialog, starts a debug
 * activity, or runs a test action such as clearing an image cache, crashing, killing the process,
 * resetting a saved-space counter or refreshing remote config. The if/else chain is read top-down:
 * ids 1, 2, 3 and 8 are tested first, then 103 and 206, and only the rest reach the switch
 * statements. Ids matched nowhere return silently.
 */
package app.browser.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.applovin.impl.ActionRunnable;

import async.FeatureStarter;
import app.ui.click.ThinkItemView;
import mvpview.BaseView;
import file.browser.MediaStoreObserver;
import app.util.CleanTimeStore;
import app.remoteconfig.RemoteConfigHelper2;
import app.remoteconfig.RemoteConfigImpl;
import app.remoteconfig.RemoteConfigManager2;
import ora.lib.ads.AdsDebugActivity;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.common.glide.OraGlideModule;
import ora.lib.common.ui.activity.UsbFlashDiskDialogActivity;
import ora.lib.junkclean.ui.activity.MireRiaDeveloperActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import ora.lib.main.ui.activity.developer.PushDeveloperActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

public final class DeveloperOptionClickListener implements MediaStoreObserver.Callback, ThinkItemView.OnItemClickListener {
    /**
     * Held as a BaseView but cast to DeveloperActivity on every click, so building this listener
     * with any other view makes each click fail with ClassCastException.
     */
    public final BaseView activity;

    public DeveloperOptionClickListener(BaseView baseView) {
        this.activity = baseView;
    }

    @Override
    public final void onItemClick(int position, int itemId) {
        DeveloperActivity developerActivity = (DeveloperActivity) this.activity;
        if (itemId == 1) {
            // The tag string lets the fragment manager identify this dialog instance.
            new DeveloperActivity.ChangeInstallTimeDialogFragment().show(developerActivity.getSupportFragmentManager(), "InstallTimeDialogFragment");
        } else if (itemId == 2) {
            // The stored random number is read first so the dialog opens on the current value. It
            // travels under the key currentNumber in the arguments Bundle, which the fragment must
            // read with that same key. Arguments, unlike constructor parameters, are restored if
            // the fragment is recreated.
            int currentNumber = CleanTimeStore.getUserRandomNumber(developerActivity);
            DeveloperActivity.RandomNumberDialogFragment randomNumberDialogFragment = new DeveloperActivity.RandomNumberDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("currentNumber", currentNumber);
            randomNumberDialogFragment.setArguments(bundle);
            randomNumberDialogFragment.show(developerActivity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
        } else if (itemId == 3) {
            developerActivity.startActivity(new Intent(developerActivity, MiscInfoDebugActivity.class));
        } else if (itemId != 8) {
            if (itemId == 103) {
                // The cache-clearing task is started through FeatureStarter with an empty Void
                // array as its parameters.
                FeatureStarter.execute(new OraGlideModule.ClearGlideCacheTask(developerActivity), new Void[0]);
                // The toast appears right after the clearing task starts, not when it finishes.
                Toast.makeText(developerActivity, "Cleared!", Toast.LENGTH_SHORT).show();
            } else if (itemId != 206) {
                // Id 206 has already been routed to the saved-space reset below. Each default
                // branch falls into the next nested switch, so the chain works as one flat lookup
                // by id.
                switch (itemId) {
                    case 105:
                        // Throws on purpose with the message Test crash; nothing here catches it,
                        // so it propagates out of onItemClick.
                        throw new RuntimeException("Test crash");
                    case 106:
                        // Ends the current process using its own pid.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        return;
                    case 107:
                        // Each remaining case starts one developer activity with an explicit
                        // Intent and then returns.
                        developerActivity.startActivity(new Intent(developerActivity, PermissionsDeveloperActivity.class));
                        return;
                    case 108:
                        developerActivity.startActivity(new Intent(developerActivity, PushDeveloperActivity.class));
                        return;
                    case 109:
                        developerActivity.startActivity(new Intent(developerActivity, AdsDebugActivity.class));
                        return;
                    case 209:
                        developerActivity.startActivity(new Intent(developerActivity, DynamicHomeFeaturesDeveloperActivity.class));
                        return;
                    case 210:
                        developerActivity.startActivity(new Intent(developerActivity, UsbFlashDiskDialogActivity.class));
                        return;
                    default:
                        switch (itemId) {
                            case 301:
                                developerActivity.startActivity(new Intent(developerActivity, AppLockDeveloperActivity.class));
                                return;
                            case 303:
                                developerActivity.startActivity(new Intent(developerActivity, AlvaVelDeveloperActivity.class));
                                return;
                            default:
                                switch (itemId) {
                                    case 306:
                                        developerActivity.startActivity(new Intent(developerActivity, MireRiaDeveloperActivity.class));
                                        return;
                                    default:
                                        switch (itemId) {
                                            case 310:
                                                developerActivity.startActivity(new Intent(developerActivity, LicenseDeveloperActivity.class));
                                                return;
                                            case 311:
                                                developerActivity.startActivity(new Intent(developerActivity, AntivirusDeveloperActivity.class));
                                                return;
                                            case 312:
                                                developerActivity.startActivity(new Intent(developerActivity, WhatsAppCleanerDeveloperActivity.class));
                                                return;
                                            case 313:
                                                developerActivity.startActivity(new Intent(developerActivity, BatteryDeveloperActivity.class));
                                                return;
                                            case 314:
                                                developerActivity.startActivity(new Intent(developerActivity, NotificationReminderDeveloperActivity.class));
                                                return;
                                            case 315:
                                                developerActivity.startActivity(new Intent(developerActivity, WebBrowserDeveloperActivity.class));
                                                return;
                                            default:
                                                return;
                                        }
                                }
                        }
                }
            } else {
                // If there is no preferences object, the reset is skipped
                // but the display is still refreshed.
                SharedPreferences sharedPreferences = developerActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    // Zeroes the saved_space_sum long in the main preferences file. apply writes
                    // to disk in the background but updates the in-memory values at once, so the
                    // refresh below already sees 0.
                    edit.putLong("saved_space_sum", 0);
                    edit.apply();
                }
                developerActivity.refreshSavedSpace();
            }
        } else {
            // When the manager is not ready, only a warning is logged. When it is ready,
            // fetchAndActivate runs only if isFrcReady also returns true; otherwise nothing is
            // fetched.
            RemoteConfigManager2 configController = RemoteConfigManager2.getInstance();
            if (!configController.ready) {
                RemoteConfigImpl.logger.warn("Not ready. Skip refreshFromServer", null);
            } else if (RemoteConfigHelper2.isFrcReady()) {
                RemoteConfigHelper2.fetchAndActivate();
            }
            // The toast and the delayed runnable follow in every case, whether or not a fetch
            // started.
            Toast.makeText(developerActivity, "Refreshing...", Toast.LENGTH_SHORT).show();
            // After a fixed 2000 ms the main-thread handler runs an ActionRunnable bound to the
            // activity. The delay is not tied to the fetch finishing.
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(developerActivity, 6), 2000);
        }
    }
}
