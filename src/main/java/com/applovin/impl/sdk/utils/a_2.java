package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import app.mvp.FileListView;
import browser.web.file.ora.R;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

/**
 * The app's merged step with a target and an argument: 4 reads the saved tabs once, off the main
 * thread, then lets the standalone browser screen open the URL it was started with (its
 * showLoading); 2 is HuaweiPermissionUtil's request code 13.
 */
public final class a_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public a_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // Request code 13 on EMUI: the type MiuiPermissionUtil opens as the app's
                // notification settings (floating notifications), with the same guide over them.
                Activity activity = (Activity) arg;
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
                String feature = activity.getString(R.string.floating_notification);
                CommonAnimGuideEnableDialogActivity.showGuide(activity, false,
                        activity.getString(R.string.dialog_msg_find_and_enable, feature), feature);
                break;
            }
            case 4: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                presenter.browserData.loadTabs();
                presenter.mainHandler.post(() -> {
                    FileListView view = (FileListView) presenter.view;
                    if (view != null) {
                        view.showLoading();
                    }
                });
                break;
            }
            default:
                throw new IllegalStateException("a_2 case " + type + " is not written here");
        }
    }
}
