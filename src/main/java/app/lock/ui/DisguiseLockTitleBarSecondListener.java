/*
 * Deselects all entries on the disguise lock screen when its second title-bar button is clicked,
 * delegating to the screen's presenter.
 */
package app.lock.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockTitleBarSecondListener implements TitleBar.OnButtonClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockTitleBarSecondListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        activity.presenterHolder.getPresenter().deselectAll();
    }
}
