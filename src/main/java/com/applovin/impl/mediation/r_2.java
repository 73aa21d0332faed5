package com.applovin.impl.mediation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.model.PhotoItem;
import app.mvp.SettingsView;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class r_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public r_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // OnePlus keeps the auto-launch switch on the app's own settings page; the guide
                // follows.
                Activity activity = (Activity) second;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                CommonGuideDialogActivity.showGuide(0, activity);
                return;
            }
            case 5: {
                // One optimize step is done: its spinner stops and the list follows it.
                InitEngineActivity activity = (InitEngineActivity) first;
                PhotoItem item = (PhotoItem) second;
                item.enabled = false;
                int position = activity.items.indexOf(item);
                activity.adapter.notifyItemChanged(position);
                activity.recyclerView.smoothScrollToPosition(position);
                return;
            }
            case 6: {
                // Videos were found on a page: the tab's download button counts them again.
                SettingsView view = (SettingsView) ((WebBrowserTabPresenter) first).view;
                if (view != null) {
                    view.showDialog();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
