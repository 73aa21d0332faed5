package com.facebook.login;

import android.view.View;
import android.widget.PopupWindow;

import expandable.ItemPosition;
import lockservice.AppLockService;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.ui.view.LockingView;
import screenshot.list.ScreenshotRecycleBinAdapter;
import screenshot.model.RecycleBinGroup;

/**
 * The app's click handlers, merged into one class; the type says which. Each caller's case is
 * written with it.
 */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public g_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 3: {
                // "Do not lock this app" on the locking screen: the app's own lock screen asks
                // for the password first (purpose 3 then removes the app from the locked ones).
                LockingView lockingView = (LockingView) target;
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                AppLockingActivity activity = (AppLockingActivity) lockingView.getContext();
                AppLockService.showLockScreen(activity, 3, activity.packageName, false, true, false);
                break;
            }
            case 5: {
                // A day's box in the screenshot recycle bin: all of its screenshots, or none once
                // all are selected.
                ScreenshotRecycleBinAdapter.GroupViewHolder holder = (ScreenshotRecycleBinAdapter.GroupViewHolder) target;
                ScreenshotRecycleBinAdapter adapter = holder.adapter;
                int position = holder.getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }
                ItemPosition itemPosition = adapter.expandableList.getItemPosition(position);
                RecycleBinGroup group = (RecycleBinGroup) adapter.getGroup(itemPosition);
                if (group.selected.size() >= group.items.size()) {
                    group.selected.clear();
                } else {
                    group.selected.addAll(group.items);
                }
                adapter.notifyDataSetChanged();
                adapter.updateSelectionUi();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
