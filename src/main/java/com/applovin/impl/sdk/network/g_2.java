package com.applovin.impl.sdk.network;

import java.util.ArrayList;

import app.browser.core.TabController;
import app.mvp.GalleryView;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;

/**
 * The app's merged main-thread step with a target: 1 checks the requested permission again (the
 * auto-close screen polls every 200 ms); 5 redraws the incognito tab grid with the current
 * incognito tab marked, as the normal tab grid is redrawn.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int type;

    public g_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                PermissionRequestAutoCloseActivity.relaunchIfGranted((PermissionRequestAutoCloseActivity) target);
                break;
            case 5: {
                WebBrowserManageIncognitoTabPresenter presenter = (WebBrowserManageIncognitoTabPresenter) target;
                GalleryView view = (GalleryView) presenter.view;
                if (view == null) {
                    return;
                }
                TabController tabs = presenter.browserData;
                ArrayList list = tabs.getTabs(true);
                // Incognito tabs live in memory only; -1 when none is current.
                long currentId = tabs.currentIncognitoTab == null ? -1L : tabs.currentIncognitoTab.id;
                view.showGroup(currentId, list);
                break;
            }
            default:
                throw new IllegalStateException("g_2 case " + type + " is not written here");
        }
    }
}
