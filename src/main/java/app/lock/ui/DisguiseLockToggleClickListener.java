/*
 * Flips the disguise lock enable toggle on click, turning it off when on and on when off.
 */
package app.lock.ui;

import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockToggleClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockToggleClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThinkToggleButton enableToggle = activity.enableToggle;
        // Reads the current state before flipping, so each click inverts it exactly once.
        if (enableToggle.isToggleOn) {
            enableToggle.turnOff(true);
        } else {
            enableToggle.turnOn(true);
        }
    }
}
