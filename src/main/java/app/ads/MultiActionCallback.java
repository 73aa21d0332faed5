/*
 * Routes several unrelated callbacks to one stored target, whose type depends on the method
 * called. Tab selection reaches the browser activity through a home view. A file-pick result
 * finishes the browser's pending file-path callback. A title bar click toggles the screen check
 * palette. An emitter subscription loads recent break-in reports for a presenter. Each method
 * casts target to the type it needs, so an instance only works for the role its owner built it
 * for; any other call fails with a ClassCastException.
 */
package app.ads;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.applock.contract.BreakInAlertsView;
import applock.data.BreakInReportDao;
import app.applock.ui.BreakInAfterUnlockAdapter;
import app.device.AndroidUtils;
import app.files.home.CastFragment;
import app.filebrowser.recent.ImageThumbAdapter;
import app.packages.AppRecord;
import app.ui2.ToolsFragment;
import browser.home.HomeView;
import org.greenrobot.eventbus.EventBus;
import reactive.EmitterSource;
import screencheck.ShowResultAnimatorListener;
import subscribe.OnSubscribe;
import ora.browser.common.ui.view.MainTabView;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

public final class MultiActionCallback implements ImageThumbAdapter.SelectionListener, ActivityResultCallback,
        MainTabView.Listener, OnSubscribe, TitleBar.ViewClickListener {

    /**
     * Held untyped because each interface method casts it to a different owner type; no other
     * state is kept between calls.
     */
    public final Object target;

    public MultiActionCallback(Object target) {
        this.target = target;
    }

    /**
     * Tabs 0 and 1 go to the activity; 3 shows the tools fragment. Any other value, including
     * unexpected ones, falls to the cast branch and sets currentTabType to 2.
     */
    public final void onTabSelected(int tab) {
        // Every branch reaches the activity through homeView.itemClickListener, so that listener
        // must be a BrowserMainActivity.HomeItemClickListener or the cast fails.
        HomeView homeView = (HomeView) target;
        if (tab == 0) {
            BrowserMainActivity.HomeItemClickListener listener = (BrowserMainActivity.HomeItemClickListener) homeView.itemClickListener;
            BrowserMainActivity.LOG.info("showWebs");
            listener.activity.hideTabFragments();
        } else if (tab == 1) {
            BrowserMainActivity.HomeItemClickListener listener = (BrowserMainActivity.HomeItemClickListener) homeView.itemClickListener;
            BrowserMainActivity.LOG.info("showFilesFragment");
            listener.activity.showFilesTab();
        } else if (tab == 3) {
            BrowserMainActivity.HomeItemClickListener listener = (BrowserMainActivity.HomeItemClickListener) homeView.itemClickListener;
            BrowserMainActivity.LOG.info("showToolsFragment");
            BrowserMainActivity activity = listener.activity;
            // currentTabType is set before the refresh event is posted, so handlers already see 3.
            activity.currentTabType = 3;
            EventBus.getDefault().post("refresh_bottom_tab");
            // The tools fragment is created lazily once and kept on the activity, so later
            // selections reuse the same instance instead of stacking new ones.
            if (activity.toolsFragment == null) {
                activity.toolsFragment = new ToolsFragment();
            }
            // Each other tab fragment is hidden in its own transaction, committed at once, so only
            // the tools fragment is visible when the last transaction runs.
            if (activity.filesFragment != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(activity.filesFragment);
                transaction.commitNowAllowingStateLoss();
            }
            if (activity.mainTabFragment != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(activity.mainTabFragment);
                transaction.commitNowAllowingStateLoss();
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adding a fragment that is already added throws IllegalStateException, so the first
            // selection adds it under the "ToolsFragment" tag in the tab container and later ones
            // only show it.
            if (activity.toolsFragment.isAdded()) {
                transaction.show(activity.toolsFragment);
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.add(R.id.tab_fragment_container, activity.toolsFragment, "ToolsFragment");
                transaction.show(activity.toolsFragment);
                transaction.commitNowAllowingStateLoss();
            }
        } else {
            BrowserMainActivity.HomeItemClickListener listener = (BrowserMainActivity.HomeItemClickListener) homeView.itemClickListener;
            BrowserMainActivity.LOG.info("showCastFragment");
            BrowserMainActivity activity = listener.activity;
            // Mirrors the tools branch: the tab type is set before the refresh event, and
            // mainTabFragment, the slot that holds the cast fragment, is created on first use.
            activity.currentTabType = 2;
            EventBus.getDefault().post("refresh_bottom_tab");
            if (activity.mainTabFragment == null) {
                activity.mainTabFragment = new CastFragment();
            }
            if (activity.filesFragment != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(activity.filesFragment);
                transaction.commitNowAllowingStateLoss();
            }
            if (activity.toolsFragment != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(activity.toolsFragment);
                transaction.commitNowAllowingStateLoss();
            }
            // As in the tools branch, isAdded picks between showing the existing cast fragment and
            // adding it under the "CastFragment" tag first.
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (activity.mainTabFragment.isAdded()) {
                transaction.show(activity.mainTabFragment);
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.add(R.id.tab_fragment_container, activity.mainTabFragment, "CastFragment");
                transaction.show(activity.mainTabFragment);
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result must be an ActivityResult from the file picker launch; the activity keeps the
        // chooser callback that this result answers.
        BrowserMainActivity activity = (BrowserMainActivity) target;

        // -1 is Activity.RESULT_OK. A cancelled pick, a missing intent or a missing data URI sends
        // null to the callback.
        Uri[] uris = null;
        // Only one URI is ever passed on, taken from intent.getData(); a result code of -1 with a
        // URI gives a one-element array.
        if (((ActivityResult) result).getResultCode() == -1) {
            Intent intent = ((ActivityResult) result).getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    uris = new Uri[]{uri};
                }
            }
        }
        // The callback may already be null if no chooser request is pending, in which case the
        // picked URI is dropped.
        ValueCallback<Uri[]> filePathCallback = activity.filePathCallback;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
        }

        // Cleared after every result, even a null one, so one chooser request is answered once and
        // a later result cannot reach a stale callback.
        activity.filePathCallback = null;
    }

    // BidMachine's impression builder (execute) and the player engine's state event (invoke) were
    // SDK internals that no app code builds this class for; they are gone.

    @Override
    public final void onClick(View view) {
        // The target must be the ScreenCheckActivity; its animating and paletteVisible flags
        // decide what a tap does.
        ScreenCheckActivity activity = (ScreenCheckActivity) target;
        // Taps during the palette fade are ignored. animating is set before the fade starts, so a
        // repeat tap cannot start a second one. The palette item shows the palette, or hides it.
        if (!activity.animating) {
            if (!activity.paletteVisible) {
                activity.animating = true;
                // The fade runs from the view's current alpha up to fully opaque, and the listener
                // is given the activity so it can act when the fade ends.
                activity.paletteView.animate().alpha(1.0F).setListener(new ShowResultAnimatorListener(activity)).start();
            } else {
                activity.hidePalette();
            }
        }
    }

    @Override
    public final void loadBreakInAlerts(EmitterSource.Emitter observer) {
        // The presenter's view is null once detached; then no query runs and the subscriber
        // receives null.
        BreakInAlertsAfterUnlockPresenter presenter = (BreakInAlertsAfterUnlockPresenter) target;
        BreakInAlertsView view = (BreakInAlertsView) presenter.view;

        Object result = null;
        if (view != null) {
            BreakInReportDao dbr = presenter.alertManager.breakInReportDao;
            ArrayList<BreakInReportDao.BreakInReport> reports = new ArrayList<>();
            // Reads use the helper's readable database; nothing here writes to the break_in_report
            // table.
            SQLiteDatabase db = dbr.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // One more than is shown, to tell whether more reports exist
                cursor = db.query("break_in_report", null, null, null, null, null,
                        "timestamp DESC", "11");
                if (cursor != null) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column;
                    // the catch below logs it and leaves the list empty, so the subscriber
                    // receives null.
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
                    int photoPathColumn = cursor.getColumnIndexOrThrow("photo_path");
                    int lockingTypeColumn = cursor.getColumnIndexOrThrow("locking_type");
                    int wrongAttemptCodeColumn = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
                    int isNewColumn = cursor.getColumnIndexOrThrow("is_new");
                    int packageNameColumn = cursor.getColumnIndexOrThrow("package_name");
                    // moveToFirst is false on an empty table, so no report is built and the list
                    // stays empty.
                    if (cursor.moveToFirst()) {
                        do {
                            BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
                            // id and is_new are read but not kept
                            cursor.getInt(idColumn);
                            report.timestamp = cursor.getLong(timestampColumn);
                            report.photoPath = cursor.getString(photoPathColumn);
                            report.lockingType = cursor.getInt(lockingTypeColumn);
                            report.wrongAttemptCode = cursor.getString(wrongAttemptCodeColumn);
                            cursor.getInt(isNewColumn);
                            report.packageName = cursor.getString(packageNameColumn);
                            reports.add(report);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (IllegalArgumentException e) {
                BreakInReportDao.LOG.warn(e.getMessage(), null);
            } finally {
                // The cursor is closed in every path, including after the caught exception, so no
                // query leaves it open.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The list is never null here; an empty list skips building AlertData and leaves
            // result null.
            if (!(reports == null || reports.isEmpty())) {
                BreakInAfterUnlockAdapter.AlertData alertData = new BreakInAfterUnlockAdapter.AlertData();
                List<BreakInReportDao.BreakInReport> truncated;
                // With 11 rows read, the first 10, newest first, are kept and hasMore is true;
                // with exactly 10 or fewer, all are kept and hasMore stays at its default.
                if (reports.size() > 10) {
                    // subList is a view of the same list, which is fine because reports is not
                    // changed afterwards.
                    truncated = reports.subList(0, 10);
                    alertData.hasMore = true;
                } else {
                    truncated = reports;
                }

                ArrayList<AppRecord> adapterData = new ArrayList<>();
                for (BreakInReportDao.BreakInReport e : truncated) {
                    // The label is looked up from the package name with the view's context, once
                    // per report, so showing 10 reports takes 10 lookups.
                    String label = AndroidUtils.getAppLabel(view.getContext(),
                            e.packageName);
                    // Only timestamp, photo path, package name and label move into the adapter
                    // entry; locking type and wrong attempt code stay behind in the report.
                    AppRecord adapterEntry = new AppRecord();
                    adapterEntry.timestamp = e.timestamp;
                    adapterEntry.photoPath = e.photoPath;
                    adapterEntry.packageName = e.packageName;
                    adapterEntry.label = label;
                    adapterData.add(adapterEntry);
                }
                alertData.alerts = adapterData;
                result = alertData;
            }
        }

        // emit is always called, with AlertData or null, and then complete, so each subscription
        // gets exactly one value before completing.
        observer.emit(result);
        observer.complete();
    }
}
