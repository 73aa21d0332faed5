/*
 * Runs one of several deferred actions, chosen by kind. Kind 0 calls onDelayed(1004) on the
 * payload's progress listener. Kind 1 passes the payload to BaseAdLoader.a. Any other kind treats
 * the payload as a TaskResultFragment and launches at most one tip screen from its activity. The
 * tips are tried in a fixed order (battery-optimization suggestion, then the rating screen, then
 * the USB flash disk dialog), and each one is tried only if no earlier one launched. Every check
 * reads and writes counters in the "main" shared preferences, and task_result_show_times is raised
 * at the end of each run that reaches the checks.
 */
package app.download4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core3.Logger2;
import app.interstitial.AppEnabledSettings;
import app.permission.PermissionHelper;
import app.remoteconfig.RemoteConfigManager2;
import lornetia.TaskResultFragment;

import com.vungle.ads.internal.load.BaseAdLoader;

import ora.lib.common.ui.activity.RateStartsActivity;
import ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import ora.lib.common.ui.activity.UsbFlashDiskDialogActivity;

import download.DownloadCallbacks;

import jallatro.SamsungRom;

public final class ShowTipDialogRunnable implements Runnable {

    public final Object payload;
    public final int kind;

    public ShowTipDialogRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((DownloadCallbacks.ProgressHandler) ((DownloadTaskProgressEvents) payload).progressListener).onDelayed(1004);
                return;
            case 1:
                BaseAdLoader.a((BaseAdLoader) payload);
                return;
            default:
                Fragment fragment = (TaskResultFragment) payload;
                {
                    FragmentActivity activity = fragment.getActivity();
                    Logger2 log = TaskResultFragment.LOG;
                    // A missing or finishing activity ends the run without showing a tip or
                    // advancing task_result_show_times.
                    if (activity != null && !activity.isFinishing()) {

                        boolean tipShown = false;
                        SharedPreferences mainPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                        // Preferences that are unavailable count as 0 shows, which passes the
                        // every-fifth-run check below.
                        int showTimes = mainPreferences == null ? 0 : mainPreferences.getInt("task_result_show_times", 0);
                        // The battery suggestion is considered only on every fifth run: it may
                        // show when the count is 0, 5, 10 and so on, and is skipped when the count
                        // is 1 to 4.
                        if (showTimes % 5 == 0) {
                            SharedPreferences batteryPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                            boolean belowIgnoreLimit = true;
                            // Once the suggestion has been shown 5 times here, it is no longer
                            // offered from this screen.
                            if (batteryPreferences != null && batteryPreferences.getInt("has_shown_ignore_battery_in_task_result_times", 0) >= 5) {
                                belowIgnoreLimit = false;
                            }
                            // Skipped when PermissionHelper reports that the app is already exempt
                            // from battery optimization.
                            if (belowIgnoreLimit && !PermissionHelper.isIgnoringBatteryOptimizations2(activity)) {
                                // On devices matched by the vendor ROM check that run API level 34
                                // exactly, the suggestion also needs the matching remote config
                                // flag, which defaults to false. Any other device or API level
                                // skips that requirement.
                                if (!SamsungRom.isSamsung() || Build.VERSION.SDK_INT != Build.VERSION_CODES.UPSIDE_DOWN_CAKE || RemoteConfigManager2.getInstance().getBoolean("app", "ShowIgnoreBatteryOnSamsungApi34", false)) {
                                    SharedPreferences countPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                    // The new count is written before the activity starts; for
                                    // example, 2 becomes 3.
                                    int timesShowIgnoreDialog = (countPreferences == null ? 0 : countPreferences.getInt("has_shown_ignore_battery_in_task_result_times", 0)) + 1;
                                    SharedPreferences editPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor batteryEditor;
                                    if (editPreferences == null) {
                                        batteryEditor = null;
                                    } else {
                                        batteryEditor = editPreferences.edit();
                                    }
                                    if (batteryEditor != null) {
                                        batteryEditor.putInt("has_shown_ignore_battery_in_task_result_times", timesShowIgnoreDialog);
                                        batteryEditor.apply();
                                    }
                                    fragment.startActivity(new Intent(activity, SuggestIgnoreBatteryActivity.class));
                                    tipShown = true;
                                }
                            }
                        }
                        if (!tipShown) {
                            // The rating screen is offered whenever AppEnabledSettings allows it
                            // and no battery tip was shown; no counter limits it here.
                            if (AppEnabledSettings.isEnabled(activity)) {
                                SharedPreferences operationCountPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                long operationCount = 0;
                                if (operationCountPreferences != null) {
                                    // Saves the show count as it stood before this run's
                                    // increment, read as an int and stored as a long; for example,
                                    // 7 is saved on the run that raises the count to 8.
                                    operationCount = operationCountPreferences.getInt("task_result_show_times", 0);
                                }
                                SharedPreferences ratePreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                SharedPreferences.Editor rateEditor;
                                if (ratePreferences == null) {
                                    rateEditor = null;
                                } else {
                                    rateEditor = ratePreferences.edit();
                                }
                                if (rateEditor != null) {
                                    rateEditor.putLong("operation_count_when_show_rate_dialog", operationCount);
                                    rateEditor.apply();
                                }
                                fragment.startActivity(new Intent(activity, RateStartsActivity.class));
                                tipShown = true;
                            } else {
                                tipShown = false;
                            }
                        }
                        if (!tipShown) {
                            // The USB flash disk dialog needs the remote flag
                            // ShouldShowUsbFlashDiskDialog (false by default) and is skipped once
                            // the user has clicked its buy button.
                            if (RemoteConfigManager2.getInstance().getBoolean("app", "ShouldShowUsbFlashDiskDialog", false)) {
                                SharedPreferences buyClickPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                boolean isBuyFen = false;
                                if (buyClickPreferences != null) {
                                    isBuyFen = buyClickPreferences.getBoolean("has_clicked_usb_flash_disk_buy_button", false);
                                }
                                if (!isBuyFen) {
                                    // The remote config value is a long and is narrowed to int
                                    // before it is compared.
                                    int dialogMaxTimes = (int) RemoteConfigManager2.getInstance().getLong(3L, "app", "ShowUsbFlashDiskDialogMaxTimes");
                                    boolean reachedLimit = false;
                                    // A negative maximum means the dialog has no display limit
                                    if (dialogMaxTimes >= 0) {
                                        SharedPreferences usbShownPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                        // For example, a maximum of 3 with 3 recorded shows blocks
                                        // the dialog, and a maximum of 0 blocks it from the first
                                        // run.
                                        if ((usbShownPreferences == null ? 0 : usbShownPreferences.getInt("has_shown_usb_flash_disk_in_task_result_times", 0)) >= dialogMaxTimes) {
                                            log.debug("Usb dialog shown times to the limit, dialogMaxTimes: " + dialogMaxTimes);
                                            log.info("No tip to show");
                                            reachedLimit = true;
                                        }
                                    }
                                    if (!reachedLimit) {
                                        SharedPreferences usbPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                        // As with the battery tip, the counter is written before
                                        // the dialog activity starts; for example, 1 becomes 2.
                                        int usbShownTimes = (usbPreferences == null ? 0 : usbPreferences.getInt("has_shown_usb_flash_disk_in_task_result_times", 0)) + 1;
                                        SharedPreferences usbEditPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor;
                                        if (usbEditPreferences == null) {
                                            editor = null;
                                        } else {
                                            editor = usbEditPreferences.edit();
                                        }
                                        if (editor != null) {
                                            editor.putInt("has_shown_usb_flash_disk_in_task_result_times", usbShownTimes);
                                            editor.apply();
                                        }
                                        // tipShown is left unchanged here because no further tip
                                        // check follows.
                                        fragment.startActivity(new Intent(activity, UsbFlashDiskDialogActivity.class));
                                    }
                                } else {
                                    log.info("No tip to show");
                                }
                            } else {
                                log.info("No tip to show");
                            }
                        } else if (!tipShown) {
                            log.info("No tip to show");
                        }

                        // Reached whether or not a tip launched, so task_result_show_times goes up
                        // once per run and drives the every-fifth-run battery check; for example,
                        // a run that reads 4 writes 5, which makes the next run eligible for the
                        // battery tip.
                        Context context = fragment.getContext();
                        // Reads the same "main" preferences through the fragment's context instead
                        // of the activity.
                        SharedPreferences resultPreferences = fragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
                        int newShowTimes = (resultPreferences == null ? 0 : resultPreferences.getInt("task_result_show_times", 0)) + 1;
                        SharedPreferences resultEditPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor resultEditor = null;
                        if (resultEditPreferences != null) {
                            resultEditor = resultEditPreferences.edit();
                        }
                        if (resultEditor != null) {
                            resultEditor.putInt("task_result_show_times", newShowTimes);
                            resultEditor.apply();
                        }
                        return;
                    }
                    log.info("Activity finished. Cancel showing rate");
                }
                return;
        }
    }
}
