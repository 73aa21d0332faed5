/*
 * Another click listener that dispatches on actionType, here with target typed as BaseActivity and
 * each branch casting it to one concrete screen. Value 0 opens the system location settings, and 1
 * shows a one-item popup menu whose choice goes to ConfirmDisableRealtimeScanListener. Any other
 * value reveals the empty folder path list.
 */
package app.ui.listener3;

import android.content.Intent;
import android.view.View;

import app.ui.listeners.ConfirmDisableRealtimeScanListener;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import java.util.ArrayList;

import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;

import app.uiutil.ListPopupWindow;

/**
 * 多个页面共用的点击监听器, 按 actionType 分派
 */
public final class ResultClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Must be the screen type that the branch for actionType casts to, or the click throws
     * ClassCastException.
     */
    public final BaseActivity target;

    public ResultClickListener(BaseActivity target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                // 打开系统定位设置
                ((WeatherMainActivity) this.target).startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            case 1: {
                // 弹出包含“禁用”选项的菜单
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) this.target;
                // Capacity 1 matches the single item added.
                ArrayList<ListPopupWindow.Item> items = new ArrayList<>(1);
                items.add(new ListPopupWindow.TitleItem(1, activity.getString(R.string.disable)));
                // The popup is anchored to the more button that was tapped.
                ListPopupWindow popupWindow = new ListPopupWindow(activity, activity.moreButton);
                popupWindow.showIcon = false;
                popupWindow.items = items;
                popupWindow.onItemClickListener = new ConfirmDisableRealtimeScanListener(activity);
                popupWindow.show();
                break;
            }
            default: {
                // 显示选择视图并刷新列表
                EmptyFolderMainActivity activity = (EmptyFolderMainActivity) this.target;
                // This is the reverse of NavigationClickListener case 4, which hides pathsView on
                // the first back press; notifying the adapter redraws the list with its current
                // data.
                activity.pathsView.setVisibility(View.VISIBLE);
                activity.pathAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
