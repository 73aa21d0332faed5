/*
 * Title-bar action on the PIN confirmation screen that opens the password reset screen.
 */
package app.lock.ui;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class PinResetListener implements TitleBar.i_2 {

    /**
     * Context for starting the reset screen, which opens on top of the PIN screen.
     */
    public final ConfirmLockPinActivity activity;

    public PinResetListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(View view) {
        // Open the password reset screen
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
    }

}
