package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.browser.model.Attachment;
import app.browser.model.DownloadItem;
import app.core3.AppContext;
import app.download4.DownloadTaskRetryController;
import app.mvp.ShareView;
import browser.web.file.ora.R;
import download.notification.InAppNotificationHelper;
import model.DownloadTask;
import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter;

/**
 * The app's merged main-thread steps of the downloads list: 2 tells the user that a video
 * download failed for good, 3 hands the downloads to the list grouped by day.
 */
public final class p_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public p_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                DownloadTask task = (DownloadTask) arg;
                DownloadTaskRetryController.LOG.debug("show failed notification, task id: " + task.id);
                Context context = AppContext.context;
                InAppNotificationHelper.showDownloadToast(context,
                        context.getString(R.string.failed) + ": " + InAppNotificationHelper.shortenTitle(task.name), true);
                break;
            }
            default: {
                DownloadFragmentPresenter presenter = (DownloadFragmentPresenter) target;
                ShareView view = presenter.view;
                if (view == null) {
                    return;
                }
                view.showAttachments(groupByDay((List<DownloadTask>) arg));
                break;
            }
        }
    }

    /** One group per day of the task's end (or, unfinished, its start), newest day first. */
    private static List<Attachment> groupByDay(List<DownloadTask> tasks) {
        LinkedHashMap<Long, Attachment> groups = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        for (DownloadTask task : new ArrayList<>(tasks)) {
            calendar.setTimeInMillis(task.endTime > 0 ? task.endTime : task.beginTime);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long day = calendar.getTimeInMillis();
            Attachment group = groups.get(day);
            if (group == null) {
                group = new Attachment(day);
                groups.put(day, group);
            }
            group.items.add(new DownloadItem(task));
        }
        List<Attachment> result = new ArrayList<>(groups.values());
        Collections.sort(result, (a, b) -> Long.compare(b.date, a.date));
        return result;
    }
}
