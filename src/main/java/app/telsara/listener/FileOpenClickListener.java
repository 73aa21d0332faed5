/*
 * One click handler with two roles chosen by mode. Mode 0 treats owner as a notification detail
 * sheet and item as a RecentPackage: it passes the package to the main activity's presenter and
 * dismisses the sheet. Any other mode treats owner as a DownloadListAdapter and item as a
 * DownloadItem and opens the downloaded file. That path clears the download's notification and
 * tells the presenter. It then takes one of three outcomes: a missing-file dialog, video playback
 * run on a thread pool, or a system VIEW intent. Each outcome logs a "CLK_OpenFile" event with its
 * result. If owner and item don't match the mode, the casts throw ClassCastException.
 */
package app.telsara.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.browser.core.ItemHolder;
import app.browser.suggest.DownloadListAdapter;
import app.browser.task.ObjectPair;
import app.browser.web.DownloadActionDispatcher;
import app.browser.web.DownloadListFragment;
import app.core3.ThreadPools;
import app.device.AndroidUtils;
import app.mvp.FileActionView;
import app.packages2.RecentPackage;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;

import download.notification.NotificationHelper;

import model.DownloadTask;

import app.browser.model.DownloadItem;

import java.util.HashMap;


import app.device.FileUtils;
import app.device.MimeTypes;


import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

import runnables.SwitchRunnable;

public final class FileOpenClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object item;

    public FileOpenClickListener(int mode, Object owner, Object item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                TelsaRaMainActivity.NotificationDetailSheet sheet = (TelsaRaMainActivity.NotificationDetailSheet) owner;
                RecentPackage recentPackage = (RecentPackage) item;
                TelsaRaMainActivity activity = (TelsaRaMainActivity) sheet.getActivity();
                // A detached sheet has no activity; the click is then dropped and the sheet stays
                // open.
                if (activity != null) {
                    activity.presenterDelegate.getPresenter().processRecentPackage(recentPackage);
                    sheet.dismissDialog(activity);
                }
                break;
            }
            default: {
                DownloadListAdapter adapter = (DownloadListAdapter) owner;
                DownloadItem clicked = (DownloadItem) item;
                DownloadListAdapter.SelectionListener listener = adapter.selectionListener;
                // With no selection listener attached, the click does nothing at all.
                if (listener != null) {
                    DownloadListFragment fragment = ((DownloadActionDispatcher) listener).fragment;
                    Context context = fragment.requireContext();
                    // The notification id is the task id plus 2000, cast to int. For example, task
                    // 15 gives 2015.
                    NotificationHelper.dismissNotification((int) (clicked.task.id + 2000L), context);
                    FileActionView fv = fragment.presenterDelegate.getPresenter();
                    DownloadTask task = clicked.task;
                    // The presenter is told about the file before the existence check, so this
                    // also happens for missing files.
                    fv.showFile(task);
                    // The existence check comes first. The event is logged even when the host
                    // activity is not WebBrowserDownloadsActivity and so no dialog appears.
                    if (!clicked.fileExists()) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof WebBrowserDownloadsActivity) {
                            ((WebBrowserDownloadsActivity) activity).showMissingFileDialog(clicked);
                        }
                        AnalyticsTracker.getInstance().trackEvent("CLK_OpenFile", EventParams.of("result", "file not exist"));
                    } else if (task.isCompleted() && MimeTypes.isVideoMimeType(FileUtils.getMimeType(task.fileName))) {
                        FragmentActivity activity = fragment.getActivity();
                        // A detached fragment skips playback and logs no event.
                        if (activity != null) {
                            ItemHolder holder = new ItemHolder(new ObjectPair(clicked, activity));
                            // The download item and the activity travel together in an ObjectPair
                            // inside an ItemHolder and are handled off the UI thread on
                            // normalPool.
                            ThreadPools.normalPool.execute(new SwitchRunnable(holder, 9));
                            AnalyticsTracker.getInstance().trackEvent("CLK_OpenFile", EventParams.of("result", "start play video"));
                        }
                    } else {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            // The MIME type is set only when the task has one. Otherwise only the
                            // URI is given and the receiving app must resolve the type from it.
                            if (!TextUtils.isEmpty(task.mimeType)) {
                                intent.setDataAndType(AndroidUtils.getShareUri(fragment.getContext(), clicked.getFile()), task.mimeType);
                            } else {
                                intent.setData(AndroidUtils.getShareUri(fragment.getContext(), clicked.getFile()));
                            }
                            // The receiving app may read the shared content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // startActivity throws ActivityNotFoundException when no app can
                            // handle the intent; the catch below handles that.
                            fragment.startActivity(intent);
                            AdsManager.getInstance();
                            AdsManager.markStartTime();
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            HashMap map = new HashMap<>();
                            map.put("result", "ACTION_VIEW");
                            tracker.trackEvent("CLK_OpenFile", map);
                        } catch (Exception e) {
                            DownloadListFragment.LOG.error(null, e);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            HashMap map = new HashMap<>();
                            map.put("result", "cannot_open_file");
                            tracker.trackEvent("CLK_OpenFile", map);
                            Toast.makeText(fragment.getContext(), R.string.toast_cannot_open_file, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
