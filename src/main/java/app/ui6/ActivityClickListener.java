/*
 * One click handler shared by several screens. The type chosen at construction selects which class
 * the held target is cast to and what the click does. Clicks can finish a screen, go back, delete
 * a character of a password entry, open the junk scan screen or start a purchase. If the type
 * doesn't match the target's actual class, the cast throws ClassCastException when the view is
 * clicked.
 */
package app.ui6;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import analytics.AnalyticsTracker;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import app.core3.Logger2;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    /**
     * Selects the branch in onClick; 0 to 4 have their own cases, and any other value treats the
     * target as a SuggestOneSaleActivity.
     */
    public final int type;

    public ActivityClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                ((FlexibleUpdateByGpDialogActivity) callback).finish();
                return;
            case 1:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) callback;
                Logger2 logger2 = CastWebVideoActivity.LOG;
                // The screen's own back handling ends the cast session view.
                castWebVideoActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2:
                // Remove the last entered character
                LockingView lockingView = (LockingView) callback;
                // The text is read fresh on each click, so repeated clicks remove one character at
                // a time.
                String obj = lockingView.passwordEntry.getText().toString();
                int length = obj.length();
                // An empty entry is left as it is; otherwise "1234" becomes "123".
                if (length > 0) {
                    lockingView.passwordEntry.setText(obj.substring(0, length - 1));
                    return;
                }
                return;
            case 3:
                ClipboardManagerActivity clipboardManagerActivity = (ClipboardManagerActivity) callback;
                clipboardManagerActivity.finish();
                return;
            case 4:
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) callback;
                // Opens the junk scan screen first, then records the click under the event name
                // "click_clean_in_device_status".
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, PrepareScanJunkActivity.class));
                AnalyticsTracker.getInstance().trackEvent("click_clean_in_device_status", null);
                return;
            default:
                SuggestOneSaleActivity suggestOneSaleActivity = (SuggestOneSaleActivity) callback;
                // With no product loaded, the user is sent to the license upgrade screen and this
                // screen closes. Otherwise the presenter starts a purchase of the current product
                // and the screen stays open.
                if (suggestOneSaleActivity.mCurrentProduct == null) {
                    AppLicenseUpgradeActivity.start(suggestOneSaleActivity, "SuggestOneSale");
                    suggestOneSaleActivity.finish();
                    return;
                }
                suggestOneSaleActivity.presenterDelegate.getPresenter().purchase(suggestOneSaleActivity.mCurrentProduct);
                return;
        }
    }
}
