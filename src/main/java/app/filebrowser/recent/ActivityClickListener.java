/*
 * Turns one click into one of several screen actions, chosen by the action code given at
 * construction and applied to the target object, which each case casts to the class it expects.
 * Code 0 forwards a grid cell's entry to its adapter's listener. Codes 1 to 4 copy a clip, open
 * the junk scan, close the developer screen or open settings. Any other code dismisses a
 * cookie-clearing dialog.
 */
package app.filebrowser.recent;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.clipboard.task.SetClipContentTask;
import analytics.AnalyticsTracker;
import app.clipboard.model.ClipboardItem;
import async.FeatureStarter;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

public final class ActivityClickListener implements View.OnClickListener {
	/**
	 * Picks the branch in onClick; the target must be of the class that branch casts to, or the
	 * click throws ClassCastException.
	 */
	public final int actionType;
	public final Object target;

	public ActivityClickListener(Object activity, int action) {
		actionType = action;
		target = activity;
	}

	@Override
	public void onClick(View v) {
		switch (actionType) {
			case 0:
				FileListAdapter.GridViewHolder gridViewHolder = (FileListAdapter.GridViewHolder) target;
				FileListAdapter adapter = gridViewHolder.adapter;
				int position = gridViewHolder.getBindingAdapterPosition();
				// A holder reports NO_POSITION while detached or pending removal, so the click is
				// dropped instead of indexing the list with -1.
				if (position != RecyclerView.NO_POSITION) {
					adapter.listener.onItemClick(adapter.items.get(position));
				}
				break;
			case 1:
				ClipboardItem[] clipItems = new ClipboardItem[1];
				ClipboardManagerContentActivity activity = (ClipboardManagerContentActivity) target;
				SetClipContentTask task = new SetClipContentTask(activity);
				// The task is stored on the activity and given its callback before
				// FeatureStarter.start runs it, and the one-element array carries the activity's
				// current clip as the task's input.
				activity.copyTask = task;
				task.callback = activity.emptyListener;
				clipItems[0] = activity.clipItem;
				FeatureStarter.start(task, clipItems);
				break;
			case 2:
				DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) target;
				deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, PrepareScanJunkActivity.class));
				AnalyticsTracker.getInstance().trackEvent("click_clean_in_device_status", null);
				break;
			case 3:
				DeveloperActivity developerActivity = (DeveloperActivity) target;
				developerActivity.finish();
				break;
			case 4:
				TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) target;
				telsaRaMainActivity.startActivity(new Intent(telsaRaMainActivity, TelsaRaSettingsActivity.class));
				break;

			default:
				WebBrowserSettingsActivity.ClearCookiesDialogFragment clearCookiesDialogFragment = (WebBrowserSettingsActivity.ClearCookiesDialogFragment) target;
				WebBrowserSettingsActivity activity2 = (WebBrowserSettingsActivity) clearCookiesDialogFragment.getActivity();
				// Cancel: the dialog closes while attached; the clear button is
				// app.ui.listener.ActionClickListener's default case.
				if (activity2 != null) {
					clearCookiesDialogFragment.dismissDialog(activity2);
				}
		}
	}
}
