package media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import app.browser.core.TabController;
import app.mvp.FileListView;
import app.ui.click.ThinkItemView;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

/**
 * The app's merged listener with a target, by type: 4 is the battery developer screen's percent
 * row (opens the picker at the stored value); 8 shows the browser's tabs again after one closed.
 */
public final class VideoView implements ThinkItemView.OnItemClickListener, Runnable {
    public final Object target;
    public final int type;

    public VideoView(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onItemClick(int position, int id) {
        if (type != 4) {
            throw new IllegalStateException("VideoView type " + type + " is not written here");
        }
        BatteryDeveloperActivity activity = (BatteryDeveloperActivity) target;
        SharedPreferences prefs = activity.getSharedPreferences("battery", Context.MODE_PRIVATE);
        // The same default the row shows when nothing is stored.
        int current = prefs == null ? 20 : prefs.getInt("debug_battery_percent", 20);
        BatteryDeveloperActivity.BatteryPercentDialog dialog = new BatteryDeveloperActivity.BatteryPercentDialog();
        Bundle args = new Bundle();
        args.putInt("currentNumber", current);
        dialog.setArguments(args);
        dialog.showSafely(activity, "BatteryPercentDialog");
    }

    @Override
    public final void run() {
        if (type != 8) {
            throw new IllegalStateException("VideoView type " + type + " is not written here");
        }
        WebBrowserPresenter presenter = (WebBrowserPresenter) target;
        FileListView view = (FileListView) presenter.view;
        if (view == null) {
            return;
        }
        TabController tabs = presenter.browserData;
        ArrayList list = tabs.getTabs(tabs.inIncognitoMode);
        view.showFiles(list, tabs.getCurrentTabId(), null);
    }
}
