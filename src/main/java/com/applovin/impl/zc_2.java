package com.applovin.impl;

import android.app.Activity;

import app.download.config.DownloaderCallbackImpl;
import app.download4.DownloadTaskProgressEvents;
import app.permission.PermissionHelper;
import download.DownloadTaskController;
import model.DownloadTask;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/**
 * The app's UI steps that carry one value, merged: type picks the caller's case.
 */
public final class zc_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public zc_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3: {
                // Draw over other apps (request code 1) on ColorOS: the state is read with
                // canDrawOverlays, so the system's overlay page is asked, as on MIUI.
                PermissionHelper.requestOverlayPermission((Activity) arg, true);
                return;
            }
            case 4: {
                // A download completed: the engine's task callback hears of it, as it does of a
                // pause or cancel (PausedNotifier), and clears the task's earlier result notification.
                DownloadTaskProgressEvents engine = ((DownloadTaskProgressEvents.ListenerImpl) ((DownloaderCallbackImpl) target).listener).outer;
                if (engine.callback != null) {
                    ((DownloadTaskController.TaskListener) engine.callback).onEvent(((DownloadTask) arg).id);
                }
                return;
            }
            case 5: {
                // The compressing screen: redraw the row of a video whose result changed.
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                int index = activity.resultAdapter.getCurrentList().indexOf((VideoInfo) arg);
                if (index >= 0) {
                    activity.resultAdapter.notifyItemChanged(index);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown step " + type);
        }
    }
}
