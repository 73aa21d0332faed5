package com.applovin.impl.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

import app.lock2.AppLockConfigNotifier;
import app.model.PhotoItem;
import app.packages.AppEntry;
import applock.AppLockManager;
import browser.home.HomeView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import dispatch.MultiActionRunnable;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first, as in
 * CallbackDispatchRunnable.
 */
public final class s_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public s_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // MIUI has no settings page for keeping the app alive: the guide shows how to lock
                // it in the recent apps.
                Activity activity = (Activity) second;
                activity.startActivity(new Intent(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class));
                return;
            }
            case 5: {
                // The home page's first read of the web shortcuts, the same work as the
                // "refresh_added_web_shortcut" event does later.
                new MultiActionRunnable(4, first, (Context) second).run();
                return;
            }
            case 6: {
                // Runs on its own thread: the app is marked for the disguise lock, and the row is
                // selected once the database holds it.
                DisguiseLockPresenter presenter = (DisguiseLockPresenter) first;
                AppEntry appEntry = (AppEntry) second;
                appEntry.enabled = true;
                AppLockManager manager = presenter.appLockManager;
                if (manager.lockedAppDao.updateDisguiseLock(appEntry) > 0) {
                    AppLockConfigNotifier.notifyConfigChanged(13, manager.context);
                }
                presenter.uiHandler.post(new app.dispatch2.MultiActionRunnable(4, presenter, appEntry));
                return;
            }
            case 7: {
                // One optimize step is done: its spinner stops and the list follows it.
                InitEngineActivity activity = (InitEngineActivity) first;
                PhotoItem item = (PhotoItem) second;
                item.enabled = false;
                int position = activity.items.indexOf(item);
                activity.adapter.notifyItemChanged(position);
                activity.recyclerView.smoothScrollToPosition(position);
                return;
            }
            case 8: {
                // Every video's size and duration are read: the pool is let go and the first
                // video is shown with its real size.
                VideoCompressPreviewActivity activity = (VideoCompressPreviewActivity) first;
                ((ExecutorService) second).shutdown();
                if (activity.isDestroyed() || activity.videoList.isEmpty()) {
                    return;
                }
                activity.showVideo(0);
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
