/*
 * Title-bar action for the disguise lock screen that opens the disguise lock guide screen.
 */
package app.lock.ui;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * Holds the disguise lock activity so the guide can be started from its context.
 */
public final class DisguiseGuideListener implements TitleBar.i_2 {
    public final DisguiseLockActivity activity;

    public DisguiseGuideListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(View view) {
        // The activity itself is the Context, so the guide opens in the same task.
        activity.startActivity(new Intent(activity, DisguiseLockGuideActivity.class));
    }
}
