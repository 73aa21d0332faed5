/*
 * Routes a click to one of five actions, chosen by the code given at construction, on a target
 * whose type depends on that code. Code 0 closes the cast video screen. Code 1 starts the delete
 * task for the clip being shown. Code 2 opens the screen check page. Code 3 opens the system
 * notification access settings and schedules a follow-up. Any other code clears the web browser's
 * cookies from the settings dialog.
 */
package app.ui.listener;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import async.FeatureStarter;
import browser.web.file.ora.R;
import app.clipboard.task.DeleteClipContentTask;
import app.clipboard.model.ClipboardItem;
import app.core3.Logger2;
import app.core3.ThreadPools;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import app.browser.util2.CookieRemoveCallback;
import app.browser.util2.WebBrowserUtils;
import com.velvotra.core.AdsManager;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 3 have their own branches in onClick; every other value falls to the default
     * cookie-clearing branch.
     */
    public final int action;
    /**
     * Cast in onClick to the type the action needs, so a target that does not match its code
     * throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) target;
                Logger2 castLog = CastWebVideoActivity.LOG;
                castWebVideoActivity.finish();
                return;
            case 1:
                ClipboardManagerContentActivity clipboardManagerContentActivity = (ClipboardManagerContentActivity) target;
                int clipboardInitialValue = ClipboardManagerContentActivity.INITIAL_VALUE;
                clipboardManagerContentActivity.getClass();
                // The task is stored on the activity as deleteTask and gets the activity's
                // finishListener as its callback, both before executeTask is called, so the
                // callback is in place when the task starts.
                DeleteClipContentTask deleteClipContentTask = new DeleteClipContentTask(clipboardManagerContentActivity);
                clipboardManagerContentActivity.deleteTask = deleteClipContentTask;
                deleteClipContentTask.callback = clipboardManagerContentActivity.finishListener;
                // The task takes varargs input, so the one current clip is wrapped in a
                // one-element array.
                ClipboardItem[] clipItems = {clipboardManagerContentActivity.clipItem};
                FeatureStarter.executeTask(deleteClipContentTask, clipItems);
                return;
            case 2:
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) target;
                int defaultValue = DeviceStatusActivity.DEFAULT_VALUE;
                deviceStatusActivity.getClass();
                // Opens ScreenCheckActivity on top; the device status screen stays on the back
                // stack.
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, ScreenCheckActivity.class));
                return;
            case 3:
                TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) target;
                Logger2 notificationLog = TelsaRaMainActivity.LOG;
                telsaRaMainActivity.getClass();
                Logger2 appLog = TelsaRaMainActivity.LOG;
                try {
                    // Result code 101 sends the outcome back to the activity's onActivityResult.
                    // AdsManager.markStartTime runs only if this launch did not throw.
                    telsaRaMainActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101);
                    AdsManager.getInstance().getClass();
                    AdsManager.markStartTime();
                } catch (ActivityNotFoundException e) {
                    // Fall back to opening the settings screen by component name.
                    try {
                        // The fallback names the Settings app component directly and passes the
                        // fragment extra. Any exception here, not only ActivityNotFoundException,
                        // goes to the catch below.
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                        intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                        telsaRaMainActivity.startActivityForResult(intent, 101);
                        AdsManager.getInstance().getClass();
                        AdsManager.markStartTime();
                    } catch (Exception fallbackError) {
                        // If both launches fail, the screen logs the failure and finishes. The
                        // return skips the preference write and the delayed post.
                        appLog.warn("Device not support Notification Access Settings", e);
                        TelsaRaMainActivity.LOG.error("Failed to find Notification Access Permissions");
                        telsaRaMainActivity.finish();
                        return;
                    }
                }
                // Reached only after one of the launches succeeded. The flag is set before the
                // user comes back from settings; apply writes it to memory at once and to disk in
                // the background.
                SharedPreferences sharedPreferences = telsaRaMainActivity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    edit.putBoolean("should_jump_notification_list", true);
                    edit.apply();
                }
                // Posts a runnable built from the activity to the activity's handler, to run 200
                // ms later.
                telsaRaMainActivity.handler.postDelayed(new com.applovin.impl.sdk.z_2(telsaRaMainActivity, 5), 200L);
                return;
            default:
                WebBrowserSettingsActivity.ClearCookiesDialogFragment clearCookiesDialogFragment = (WebBrowserSettingsActivity.ClearCookiesDialogFragment) target;
                // getActivity is null when the fragment is not attached; in that case the click
                // does nothing.
                WebBrowserSettingsActivity webBrowserSettingsActivity = (WebBrowserSettingsActivity) clearCookiesDialogFragment.getActivity();
                if (webBrowserSettingsActivity != null) {
                    // The dialog is dismissed before the cookies are cleared.
                    clearCookiesDialogFragment.dismissDialog(webBrowserSettingsActivity);
                    Logger2 browserLog = WebBrowserUtils.LOG;
                    CookieManager instance = CookieManager.getInstance();
                    // removeAllCookies is asynchronous and reports through the given callback when
                    // it finishes.
                    instance.removeAllCookies(new CookieRemoveCallback());
                    // A second runnable built with the same CookieManager instance runs on the
                    // high-priority pool.
                    ThreadPools.highPriorityPool.execute(new com.applovin.adview.c_2(instance, 10));
                    // The toast shows at once, without waiting for the removal callback.
                    Toast.makeText(webBrowserSettingsActivity, R.string.toast_browser_cookies_cleared, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
        }
    }
}
