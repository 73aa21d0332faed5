package com.facebook.login;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import ads.callback.NativeInterstitialCallback;
import app.device.SizeFormatter;
import expandable.ItemPosition;
import java.io.File;
import model.FileItem;
import lockservice.AppLockService;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.ads.ui.view.CountDownProgressButton;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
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
            case 1: {
                // The cast player's next button, the mirror of the previous button
                // (app.indicator.ActivityClickListener 1): on the last entry the click is ignored.
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                int next = activity.currentIndex + 1;
                if (next < activity.playOrder.size()) {
                    activity.currentIndex = next;
                    FileItem item = activity.fileList.get(activity.playOrder.get(next).intValue());
                    activity.playPosition = item.duration;
                    activity.durationView.setText(SizeFormatter.formatDuration(item.duration / 1000));
                    File file = item.file;
                    activity.loadMedia(Uri.fromFile(file).toString());
                    activity.setTitle(file.getName());
                    activity.updateCastingListFragment();
                }
                break;
            }
            case 2: {
                // The interstitial's close button closes it once the countdown has run out, as
                // back does.
                CountDownProgressButton button = (CountDownProgressButton) target;
                if (button.finished && button.callback != null) {
                    ((NativeInterstitialCallback) button.callback).activity.finish();
                }
                break;
            }
            case 4: {
                // The clipboard screen's edit button: the current clip in the edit dialog.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                if (activity.selectedClip == null) {
                    break;
                }
                ClipboardManagerActivity.EditClipContentDialog dialog = new ClipboardManagerActivity.EditClipContentDialog();
                Bundle args = new Bundle();
                args.putString("current_clip_content", activity.selectedClip.content);
                dialog.setArguments(args);
                dialog.showSafely(activity, "EditClipContentDialogFragment");
                break;
            }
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
