/*
 * Selects all entries on the disguise lock screen when its title-bar action button is clicked,
 * delegating to the screen's presenter.
 */
package app.lock.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockTitleBarActionListener implements TitleBar.OnButtonClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockTitleBarActionListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        activity.presenterHolder.getPresenter().selectAll();
    }
}
