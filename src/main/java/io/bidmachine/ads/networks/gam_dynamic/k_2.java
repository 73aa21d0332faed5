package io.bidmachine.ads.networks.gam_dynamic;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AddAppLockActivity;
import telsara.AppListAdapter;

/**
 * Holds a screen for the listeners that act on it. For the notification clean settings it is the
 * app list's switch listener (the adapter reaches the screen through a); for the add-app-lock
 * screen it is the title bar's search button, which opens the search field.
 */
public final class k_2 implements AppListAdapter.AppSwitchListener, TitleBar.i_2 {
    public final Object a;

    public k_2(Object a) {
        this.a = a;
    }

    @Override
    public void onClick(View view) {
        if (a instanceof AddAppLockActivity) {
            ((AddAppLockActivity) a).titleBar.switchToMode(TitleBar.TitleMode.Search);
        }
    }
}
