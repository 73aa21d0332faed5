package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.mvp.SettingsView;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class bd_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public bd_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5: {
                // ColorOS keeps the auto-launch switch on the app's own settings page; the guide
                // follows.
                Activity activity = (Activity) second;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                CommonGuideDialogActivity.showGuide(0, activity);
                return;
            }
            case 6: {
                // A page's videos were dropped: the tab's download button goes back to detecting.
                SettingsView view = (SettingsView) ((WebBrowserTabPresenter) first).view;
                if (view != null) {
                    view.hideDialog();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
