/*
 * Handles the positive button of three confirm dialogs, choosing the action by the type given at
 * construction and casting target to the matching object. Type 0 requests exact alarm permission
 * and schedules a delayed follow-up on the main handler. Type 1 hands the big-file selection to
 * the presenter and logs it. Any other type empties the recycle bin.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.View;

import app.util.AllFilesAccessHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.velvotra.core.AdsManager;

import analytics.AnalyticsTracker;

import app.elvifen.ElviFenAdapter;
import app.core3.AppContext;
import app.dispatch3.LoadErrorDispatchRunnable;
import app.permission.PermissionHelper;
import app.fenbevex.adapter.RecycleBinAdapter;
import app.completed.model.CleanItem;
import swipecontract.RecycleBinPresenter;

import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Cast in onClick to the dialog or activity that type selects; a mismatched pair throws
    * ClassCastException on click.
    */
   public final Object target;
   public final int type;

   public ConfirmDialogClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void onClick(DialogInterface dialog, int which) {
      switch(this.type) {
      case 0:
         CysaRelActivity.ExactAlarmPermissionDialog permissionDialog = (CysaRelActivity.ExactAlarmPermissionDialog)this.target;
         PermissionHelper.requestExactAlarmPermission(permissionDialog.getActivity(), 0, true);
         AdsManager.getInstance();
         AdsManager.markStartTime();
         AllFilesAccessHelper.Request callback = new AllFilesAccessHelper.Request();
         LoadErrorDispatchRunnable runnable = new LoadErrorDispatchRunnable(3, callback, "Exact Alarm");
         // 60000 ms is one minute, so the LoadErrorDispatchRunnable runs on the main thread a
         // minute after the permission request.
         AppContext.mainHandler.postDelayed(runnable, 60000L);
         break;
      case 1:
         ElviFenMainActivity.ConfirmDeleteDialogFragment deleteDialog = (ElviFenMainActivity.ConfirmDeleteDialogFragment)this.target;
         ElviFenMainActivity elviFenActivity = (ElviFenMainActivity)deleteDialog.getActivity();
         // getActivity returns null once the fragment is detached; then nothing is deleted or
         // logged.
         if (elviFenActivity != null) {
            ElviFenAdapter elviFenAdapter = elviFenActivity.adapter;
            // A copy, so later changes to the adapter's selection alter neither the set given to
            // the presenter nor the logged count; for example, 3 selected files log count 3.
            HashSet selectedFiles = new HashSet<>(elviFenAdapter.selectedFiles);
            elviFenActivity.presenterHolder.get().updateSelection(selectedFiles);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int count = selectedFiles.size();
            HashMap params = new HashMap<>();
            params.put("count", count);
            tracker.trackEvent("click_delete_in_big_files", params);
         }
         break;
      // Any other type is the recycle bin. The title shows 0 and the list is hidden. Then every
      // item is deleted with the adapter's total size.
      default:
         FenbeVexRecycleBinActivity recycleBinActivity = (FenbeVexRecycleBinActivity)this.target;
         recycleBinActivity.updateTitle(0L);
         recycleBinActivity.recyclerView.setVisibility(View.GONE);
         RecycleBinPresenter presenter = recycleBinActivity.presenterHolder.get();
         RecycleBinAdapter recycleBinAdapter = recycleBinActivity.adapter;
         List<CleanItem> items = recycleBinAdapter.items;
         // The total size is read from the adapter, and the adapter's own list is passed, not a
         // copy.
         presenter.deleteAllDeletedPhotos(recycleBinAdapter.getTotalSize(), items);
      }
   }
}
