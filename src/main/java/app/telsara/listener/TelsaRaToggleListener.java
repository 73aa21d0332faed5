/*
 * Applies the TelsaRa switch on the settings screen. Checking it enables the feature through
 * configHelper and unlocks the app list, the search item and the title bar. Unchecking it stores
 * the disabled flag, posts TelsaRaDisabledEvent on the default EventBus and locks the screen
 * again. Both branches end with titleBar.refresh(), so the new search-item visibility is shown.
 */
package app.telsara.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

import telsara.AppListAdapter;

import telsara.TelsaRaDisabledEvent;

import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

public final class TelsaRaToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TelsaRaSettingsActivity activity;

    public TelsaRaToggleListener(TelsaRaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TelsaRaSettingsActivity settingsActivity = activity;
        if (isChecked) {
            // Enabling goes through configHelper. Disabling writes "notification_clean_enabled" =
            // false here and posts TelsaRaDisabledEvent.
            settingsActivity.configHelper.enableTelsaRa();
            AppListAdapter appListAdapter = settingsActivity.appListAdapter;
            // Rows are redrawn only after switchEnabled changes, because notifyDataSetChanged
            // rebinds every row.
            appListAdapter.switchEnabled = true;
            appListAdapter.notifyDataSetChanged();
            settingsActivity.maskView.setVisibility(View.GONE);
            settingsActivity.searchItem.visible = true;
            settingsActivity.titleBar.refresh();
        } else {
            SharedPreferences sp = settingsActivity.configHelper.context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            // The null guard means a missing preferences object skips the write, but the event is
            // still posted.
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putBoolean("notification_clean_enabled", false);
                editor.apply();
            }
            // apply has already updated the in-memory value, so subscribers that read the
            // preference see false.
            EventBus.getDefault().post(new TelsaRaDisabledEvent());

            AppListAdapter appListAdapter = settingsActivity.appListAdapter;
            appListAdapter.switchEnabled = false;
            appListAdapter.notifyDataSetChanged();
            settingsActivity.maskView.setVisibility(View.VISIBLE);
            // The title bar returns to View mode before the search item is hidden, so it does not
            // stay in search mode without its item.
            settingsActivity.titleBar.switchToMode(TitleBar.TitleMode.View);
            settingsActivity.searchItem.visible = false;
            settingsActivity.titleBar.refresh();
        }
    }
}
