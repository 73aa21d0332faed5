/*
 * Runs one fixed action chosen by its final fields. Opcode 0 hands a native ad presenter straight
 * to the mediation's native presenter when it is ready, or queues it on PendingNativeAds. Opcode 2
 * starts an activity. Any other opcode searches browser history on the thread running run(),
 * groups the hits by display date and posts them back through the presenter's mainHandler. The
 * fields never change, so running one instance again repeats the same action.
 */
package app.ads5;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingNativeAds;

import app.browser.dao.BrowsingHistoryDao;
import app.browser.model.Clip;
import app.core3.Logger2;
import app.browser.tasks.CollectStringsConsumer;
import app.mvp.CameraView;
import app.tasks.PostResultRunnable;
import app.ui.listener.SwitchFunction;
import app.uiutil.DateTimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

/**
 * Runnable whose action is chosen by opcode. Both args must be the types the matching case casts
 * them to, or run() throws ClassCastException. Any opcode other than 0 and 2 runs the browser
 * history search.
 */
public final class SwitchTask implements Runnable {

    public final int opcode;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchTask(int opcode, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        Object firstArg = this.firstArg;
        switch (this.opcode) {
            case 0: {
                AdsManager adsManager = (AdsManager) firstArg;
                AdsManager.BaseNativeAd<?, ?, ?> nativeAdPresenter = (AdsManager.BaseNativeAd<?, ?, ?>) this.secondArg;
                // A destroyed presenter is dropped: it is neither loaded nor queued.
                if (!nativeAdPresenter.destroyed) {
                    boolean ready = adsManager.nativePresenter.isReady();
                    Logger2 logger = AdsManager.logger;
                    if (ready) {
                        logger.debug("Native ad is ready, consume ad directly");
                        adsManager.nativePresenter.loadNativeAd(nativeAdPresenter);
                    } else {
                        logger.debug("Native ad is not ready, push presenter");
                        // Queued presenters wait in PendingNativeAds until something outside this
                        // class consumes them.
                        PendingNativeAds.getInstance().presenters.push(nativeAdPresenter);
                    }
                }
                return;
            }
            // Cases 1 (ironSource's reward) and 3 (BidMachine's waterfall ad unit) were SDK
            // internals that no app code builds this runnable for; they are gone.
            case 2: {
                Context context = (Context) firstArg;
                Intent intent = (Intent) this.secondArg;
                // If the context is not an Activity, Android requires the intent to carry
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
                return;
            }
            default: {
                WebBrowserHistoryPresenter presenter = (WebBrowserHistoryPresenter) firstArg;
                String str = (String) this.secondArg;
                CameraView cameraView = (CameraView) presenter.view;
                // With no view or no context, nothing is queried and no result is posted, so the
                // presenter gets no callback at all.
                if (cameraView != null) {
                    Context context = cameraView.getContext();
                    if (context != null) {
                        BrowsingHistoryDao historyDao = presenter.settingsManager.historyDao;
                        // A null query becomes empty, giving the pattern "%%", which matches every
                        // row whose url or title is non-null.
                        if (str == null) {
                            str = "";
                        }
                        SQLiteDatabase readableDatabase = historyDao.dbHelper.getReadableDatabase();
                        ArrayList list = new ArrayList<>();
                        try (Cursor cursor = readableDatabase.query("browser_history",
                                new String[]{"_id", "url", "title", "last_visit_time_utc"},
                                "url LIKE ? OR title LIKE ?",
                                new String[]{"%" + str + "%",
                                        "%" + str + "%"}, null, null,
                                "last_visit_time_utc DESC", String.valueOf(2000L))) {
                            // An empty result leaves the list empty, and an empty groups list is
                            // still posted.
                            if (cursor != null && cursor.moveToFirst()) {
                                // Column indexes are resolved once, before the loop, and
                                // getColumnIndexOrThrow fails if the table lacks a column.
                                int idIndex = cursor.getColumnIndexOrThrow("_id");
                                int urlIndex = cursor.getColumnIndexOrThrow("url");
                                int titleIndex = cursor.getColumnIndexOrThrow("title");
                                int lastVisitTimeIndex = cursor.getColumnIndexOrThrow("last_visit_time_utc");
                                do {
                                    long id = cursor.getLong(idIndex);
                                    String url = cursor.getString(urlIndex);
                                    String title = cursor.getString(titleIndex);
                                    long lastVisitTime = cursor.getLong(lastVisitTimeIndex);
                                    // Clip takes url, title, id and time, an order that differs
                                    // from the column order.
                                    list.add(new Clip(url, title, id, lastVisitTime));
                                } while (cursor.moveToNext());
                            }
                        }
                        // Group the entries by visit date, keeping the query order
                        LinkedHashMap map = new LinkedHashMap<>();
                        // Rows with equal formatted dates share one list, and a new key gets its
                        // list from SwitchFunction(1). LinkedHashMap keeps first-seen order, so
                        // with newest-first rows the groups run newest first: two visits today and
                        // one yesterday give a two-item group, then a one-item group.
                        for (Clip item : (ArrayList<Clip>) list) {
                            ((List) map.computeIfAbsent(DateTimeUtils.formatDateTimeDisplay(context, item.lastVisitTime, true), new SwitchFunction(1))).add(item);
                        }
                        ArrayList groups = new ArrayList<>();
                        // Each date key and its clip list go to CollectStringsConsumer, which
                        // fills groups.
                        map.forEach(new CollectStringsConsumer(groups));
                        // The result reaches the presenter only through this post, not by a direct
                        // call from this thread.
                        presenter.mainHandler.post(new PostResultRunnable(presenter, groups));
                    }
                }
                return;
            }
        }
    }
}
