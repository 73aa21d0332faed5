/*
 * Reacts to the disguise lock toggle changing state. It shows or hides the select-all and
 * deselect-all title-bar items, updates the status text and divider, saves the enabled flag in app
 * lock preferences and records an analytics event.
 */
package app.lock.ui;

import android.view.View;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import analytics.AnalyticsTracker;
import app.lock2.AppLockPreferences;
import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockToggleListener implements ThinkToggleButton.OnToggleChangedListener {
    public final DisguiseLockActivity activity;
    public final TextView statusText;
    public final View divider;

    public DisguiseLockToggleListener(DisguiseLockActivity activity, TextView statusText, View divider) {
        this.activity = activity;
        this.statusText = statusText;
        this.divider = divider;
    }

    @Override
    public void onToggleChanged(ThinkToggleButton toggleButton, boolean isOn) {

        activity.selectAllItem.visible = isOn;
        activity.deselectAllItem.visible = isOn;
        // Refreshes after both items change visibility, so the title bar redraws them together.
        activity.titleBar.refresh();

        int stringRes = R.string.disabled;
        if (isOn) {
            stringRes = R.string.enabled;
        }

        statusText.setText(stringRes);

        // The divider shows only while disabled, the opposite of the title-bar items.
        divider.setVisibility(isOn ? View.GONE : View.VISIBLE);

        AppLockPreferences.getInstance(activity).setDisguiseEnabled(isOn);

        // Track events
        if (isOn) {
            AnalyticsTracker.getInstance().trackEvent("enable_disguise_lock", null);
        } else {
            AnalyticsTracker.getInstance().trackEvent("disable_disguise_lock", null);
        }
    }
}
