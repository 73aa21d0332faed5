package com.applovin.impl;

import android.app.Activity;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import app.lock2.AppLockConfigNotifier;
import app.mvp.FileListView;
import app.packages.AppEntry;
import applock.AppLockManager;
import com.applovin.impl.sdk.s_2;
import contract.DisguiseLockView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;
import permission.MiuiPermissionUtil;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class a9_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public a9_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5: {
                // MIUI keeps this switch in its own per-app permission editor; the guide follows.
                MiuiPermissionUtil.launchMiuiPermissionEditor((Activity) second, 34);
                return;
            }
            case 6: {
                // Runs on its own thread: the app leaves the disguise lock, and the row is
                // deselected once the database no longer holds it.
                DisguiseLockPresenter presenter = (DisguiseLockPresenter) first;
                AppEntry appEntry = (AppEntry) second;
                appEntry.enabled = false;
                AppLockManager manager = presenter.appLockManager;
                if (manager.lockedAppDao.updateDisguiseLock(appEntry) > 0) {
                    AppLockConfigNotifier.notifyConfigChanged(13, manager.context);
                }
                presenter.uiHandler.post(() -> {
                    DisguiseLockView view = (DisguiseLockView) presenter.view;
                    if (view != null) {
                        view.onItemDeselected(appEntry);
                    }
                });
                return;
            }
            case 7: {
                // One optimize step is done: the same work as s_2's case 7, for the later step.
                new s_2(7, first, second).run();
                return;
            }
            case 8: {
                // The tab opened in the background becomes the current one, in its own mode, and
                // the screen shows the tabs with it selected.
                WebBrowserPresenter presenter = (WebBrowserPresenter) first;
                MediaFile tab = (MediaFile) second;
                TabController tabs = presenter.browserData;
                tabs.setCurrentTab(tab.id, tab.incognito);
                presenter.mainHandler.post(() -> {
                    FileListView view = (FileListView) presenter.view;
                    if (view != null) {
                        view.showFiles(tabs.getTabs(tabs.inIncognitoMode), tabs.getCurrentTabId(), null);
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
