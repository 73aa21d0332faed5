/*
 * Opens the break-in alert settings screen from a title-bar button on the after-unlock alerts
 * screen.
 */
package app.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

public final class BreakInAlertsAfterUnlockSettingListener implements TitleBar.OnButtonClickListener {
    public final BreakInAlertsAfterUnlockActivity activity;

    public BreakInAlertsAfterUnlockSettingListener(BreakInAlertsAfterUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        Context activity = this.activity;
        // The activity serves both as the caller and as the explicit intent's context.
        activity.startActivity(new Intent(activity, BreakInAlertSettingActivity.class));
    }
}
