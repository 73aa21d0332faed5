package com.applovin.impl;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.io.File;
import java.util.List;

import ads.admob.BackgroundTask;
import app.browser.tasks.WebBrowserCallback;
import app.networkspeed.timer.SpeedTestCountdown;
import app.permissions.PackageKey;
import app.speedtest.NetworkSpeedTester;
import contract.BreakInAlertListView;
import contract.NetworkSpeedTestView;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import permissioncontract.PermissionManagerAppView;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class s8_2 implements Runnable {
    public final int a;
    public final Object b;

    public s8_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 5:
                // The overlay settings screen is up: the guide shows over it, as
                // PermissionHelper.requestOverlayPermission does.
                CommonGuideDialogActivity.showGuide(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 3 : 4, (Activity) this.b);
                return;
            case 7:
                // The web cast screen's video load (CastWebVideoPresenter.loadUrl, type 1) is the
                // first commit's BackgroundTask case 3.
                new BackgroundTask(this.b, 3).run();
                return;
            case 8: {
                // Runs on its own thread: every alert's photo and row go, then the list empties.
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) this.b;
                SQLiteDatabase db = presenter.alertManager.breakInReportDao.database.getWritableDatabase();
                try (Cursor cursor = db.query("break_in_report", new String[]{"photo_path"}, null, null, null, null, null)) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null) {
                            new File(path).delete();
                        }
                    }
                }
                db.delete("break_in_report", null, null);
                presenter.uiHandler.post(() -> {
                    BreakInAlertListView view = (BreakInAlertListView) presenter.view;
                    if (view != null) {
                        view.onAlertsCleared();
                    }
                });
                return;
            }
            case 9: {
                // The upload countdown ran out: the test stops and the last measured upload speed
                // is the result.
                NetworkSpeedTestPresenter presenter = ((SpeedTestCountdown) this.b).presenter;
                NetworkSpeedTester tester = presenter.speedTester;
                presenter.running = false;
                tester.mTestRunning = false;
                if (tester.mUploadCall != null) {
                    tester.mUploadCall.cancel();
                }
                NetworkSpeedTestView view = (NetworkSpeedTestView) presenter.view;
                if (view != null) {
                    // The upload ran its time (a failure stops this countdown): the test succeeded.
                    presenter.networkReady = true;
                    view.onUploadFinished(tester.mUploadSpeed);
                }
                return;
            }
            case 10: {
                // Runs on the pool: the apps and their permissions are read and shown on the main
                // thread.
                PermissionManagerAppPresenter presenter = (PermissionManagerAppPresenter) this.b;
                if (presenter.permissionManager == null) {
                    return;
                }
                List<PackageKey> apps = presenter.permissionManager.getPermissions();
                presenter.mainHandler.post(() -> {
                    PermissionManagerAppView view = (PermissionManagerAppView) presenter.view;
                    if (view != null) {
                        view.showApps(apps);
                    }
                });
                return;
            }
            case 11:
                // A download stopped or failed: the browser's loading state ends.
                ((WebBrowserCallback) this.b).onDownloadError();
                return;
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
