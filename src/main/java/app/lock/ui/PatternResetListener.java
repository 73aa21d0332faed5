/*
 * Title-bar action on the pattern confirmation screen that opens the password reset screen.
 */
package app.lock.ui;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ConfirmLockPatternActivity;

public final class PatternResetListener implements TitleBar.i_2 {

    /**
     * Context for starting the reset screen, which opens on top of this activity rather than
     * replacing it.
     */
    public final ConfirmLockPatternActivity activity;

    public PatternResetListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(View view) {
        // Open the password reset screen
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
    }

}
