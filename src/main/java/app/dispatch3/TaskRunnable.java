/*
 * Runs one deferred action chosen by the action code, casting target to the type that code
 * expects; a mismatched pair fails with ClassCastException when run. Codes 1, 2 and 5 pass the
 * target to static methods of a8_2, k_2 and DashMediaSource. Code 3 opens notification permission
 * settings, 4 mutes the player, 7 hides a path arrow, 8 starts the graffiti stroke animation and 9
 * notifies tab count listeners. Any other code loads recent search history on the running thread
 * and posts the list to the presenter's main handler.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;

import com.applovin.impl.a8_2;
import com.applovin.impl.wb_2;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;

import io.bidmachine.media3.exoplayer.dash.DashMediaSource;
import io.bidmachine.rendering.ad.view.AdView;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import analytics.AnalyticsTracker;
import anim.GraffitiUpdateListener;
import app.browser.core.SearchHistoryController;
import app.browser.core.TabController;
import app.permission.PermissionUtil;
import database.DatabaseHelper;
import app.browser.dao.SearchHistoryDao;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.telsara.ui.view.GraffitiAnimationListener;
import ora.lib.telsara.ui.view.GraffitiView;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * Runs one of several deferred actions on {@code target}, selected by {@code action}.
 */
public final class TaskRunnable implements Runnable {
       
	public final int action;
	public final Object target;
    
	/**
	 * Action and target are fixed at construction, so an instance runs the same action each time
	 * it is posted.
	 */
	public TaskRunnable(Object target, int action) {
    	this.action = action;
		this.target = target;
    }
    
	@Override
	public void run() {
		switch(action) {
			// Case 0 (a table tracker's reset under its lock) is Room's own internal and no app
			// code posts it.
			case 1:
				a8_2.e((WebView) target);
				break;
			case 2:
				com.applovin.impl.sdk.k_2.a((com.applovin.impl.sdk.k_2) target);
				break;
			case 3:
				Activity activity = (Activity) target;
				// A failure to open the settings screen is reported to analytics and logged
				// instead of propagating to the posting thread.
				try {
					PermissionUtil.jumpToNotificationPermission(activity);
				} catch (Exception e) {
					AnalyticsTracker.getInstance().trackEvent("jump_to_notification_permission_failed", null);
					PermissionUtil.logger.error("Jump to bind notification permission activity failed", e);
				}
				break;
			case 4:
				PlayerControlPresenter playerControlPresenter = (PlayerControlPresenter) target;
				PlayerControlPresenter.logger.debug("mHideControlRunnable");
				playerControlPresenter.setMuted(true);
				break;
			case 5:
				DashMediaSource.a((DashMediaSource) target);
				break;
			// Case 6 is the BidMachine ad view's own and no app code posts it.
			case 7:
				DirectoryPathView directoryPathView = (DirectoryPathView) target;
				directoryPathView.arrowView.setVisibility(View.GONE);
				break;
			case 8:
				final GraffitiView graffitiView = (GraffitiView) target;
				// A fresh path is built on every run, so points never append to an earlier path.
				// The point coordinates are fractions scaled by the view's current size; if either
				// dimension is zero, all the points collapse onto one line.
				graffitiView.path = new Path();
				final int graffitiWidth = graffitiView.getWidth();
				final int graffitiHeight = graffitiView.getHeight();
				boolean needMove = true;
				for (PointF pointF : GraffitiView.points) {
					// The first point starts the path with moveTo, and each later point adds a
					// straight segment.
					if (needMove) {
						graffitiView.path.moveTo(pointF.x * graffitiWidth, pointF.y * graffitiHeight);
						needMove = false;
					} else {
						graffitiView.path.lineTo(pointF.x * graffitiWidth, pointF.y * graffitiHeight);
					}
				}
				// The full path length is stored as dashLength for the update listener to use.
				graffitiView.dashLength = new PathMeasure(graffitiView.path, false).getLength();
				// Both values come from the larger side. For example, a 300 by 120 view gives a
				// stroke width of 50 and an offset of 100.
				final float strokeWidth = Math.max(graffitiWidth, graffitiHeight) / 6f;
				final float offset = Math.max(graffitiWidth, graffitiHeight) / 3f;
				graffitiView.paint.setStrokeWidth(strokeWidth);
				// Progress runs linearly from 0 to 1 over 1.5 seconds.
				final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
				valueAnimator.setDuration(1500);
				valueAnimator.setInterpolator(new LinearInterpolator());
				valueAnimator.addUpdateListener(new GraffitiUpdateListener(graffitiView, strokeWidth, offset));
				valueAnimator.addListener(new GraffitiAnimationListener(graffitiView));
				valueAnimator.start();
				break;
			case 9:
				TabController tabController = (TabController) target;
				// Both counts are read once, false then true, and the same pair is passed to every
				// listener in pendingTabs.
				int tabCount = tabController.getTabCount(false);
				int tabCount2 = tabController.getTabCount(true);
				Iterator it = tabController.pendingTabs.iterator();
				while (it.hasNext()) {
					((TabController.TabCountListener) it.next()).onTabCountChanged(tabCount, tabCount2);
				}
				break;
			default:
				WebBrowserEditUrlPresenter webBrowserEditUrlPresenter = (WebBrowserEditUrlPresenter) target;
				SearchHistoryController searchHistoryController = webBrowserEditUrlPresenter.storage;
				ArrayList arrayList = new ArrayList();
				Cursor cursor = null;
				SearchHistoryDao webInfoDataSource = searchHistoryController.historyStore;
				try {
					// Reads only the content column of at most 20 search_history rows, newest
					// first by time.
					cursor = webInfoDataSource.dbHelper
							.getReadableDatabase()
							.query(
									"search_history",
									new String[]{"content"},
									null,
									null,
									null,
									null,
									"time DESC",
									String.valueOf(20));
				} catch (Exception e) {
					// A query failure is logged and leaves cursor null, so an empty list is still
					// posted.
					SearchHistoryDao.logger.error("=> getSearchHistory error:" + e, null);
				}
				if (cursor != null) {
					// moveToFirst returns false on an empty result, which skips the read loop.
					if (cursor.moveToFirst()) {
						do {
							arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow("content")));
						} while (cursor.moveToNext());
					}
					// After closing, the list, possibly empty, is posted to the presenter's main
					// handler through wb_2 with code 4.
					cursor.close();
				}
				(webBrowserEditUrlPresenter).mainHandler.post(new wb_2(4, webBrowserEditUrlPresenter, arrayList));
				break;
		}
	}

	// Rethrows a checked exception without wrapping or declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates unchanged while
		// the compiler sees only T.
		throw (T) thrown;
	}
}
