/*
 * Lets the user switch three clipboard features, each stored as a boolean in the
 * "clipboard_manager" preferences: monitoring, change notifications and privacy reminders.
 * onCreate builds one toggle item per key with ids 1 to 3, seeded from the stored value, and one
 * shared listener writes each switch back by id. Switching monitoring also starts or stops the
 * ClipboardManager2 singleton right away, and every switch sends an enable or disable analytics
 * event. The list screen reads the monitoring key in onStart to decide whether to show its enable
 * banner.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseActivity;
import app.ui.click.ThinkListAdapter;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import clipboard.ClipboardManager2;

import cliplisteners.SettingsBackListener;

import java.util.ArrayList;
import com.welvelix.common.ui.thinklist.ToggleListItem;

public class ClipboardManagerSettingsActivity extends BaseActivity {
    public final ToggleListItem.ToggleButtonClickListener toggleListener = new ToggleListItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleButtonClicked(int position, boolean isChecked) {
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int itemId, boolean isChecked) {
            Context context = ClipboardManagerSettingsActivity.this;
            // Ids match those given to the items in onCreate; any other id does nothing.
            switch (itemId) {
                case 1:
                    SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager",
                            Context.MODE_PRIVATE);
                    // The editor is null only when the preferences are null. In that case the
                    // value is not saved, but monitoring and analytics below still change.
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("clipboard_manager_enabled", isChecked);
                        editor.apply();
                    }
                    // Monitoring follows the toggle immediately, in both directions.
                    if (isChecked) {
                        ClipboardManager2.getInstance(context).startMonitoring();
                    } else {
                        ClipboardManager2 clipboardMonitor = ClipboardManager2.getInstance(context);
                        // Stopping removes the monitor's clipChangedListener from the system
                        // clipboard and clears the flag. If the monitor is not monitoring, or has
                        // no ClipboardManager, nothing changes and the flag stays as it was.
                        if (clipboardMonitor.monitoring) {
                            ClipboardManager clipboardManager = clipboardMonitor.clipboardManager;
                            if (clipboardManager != null) {
                                clipboardManager.removePrimaryClipChangedListener(clipboardMonitor.clipChangedListener);
                                clipboardMonitor.monitoring = false;
                            }
                        }
                    }
                    // Example: switching on sends "enable_clipboard_manager" and switching off
                    // sends "disable_clipboard_manager", both with null parameters.
                    AnalyticsTracker.getInstance().trackEvent(isChecked ? "enable_clipboard_manager" : "disable_clipboard_manager", null);
                    break;
                case 2:
                    sharedPreferences = context.getSharedPreferences("clipboard_manager",
                            Context.MODE_PRIVATE);
                    editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("clipboard_change_notification_enabled", isChecked);
                        editor.apply();
                    }
                    AnalyticsTracker.getInstance().trackEvent(isChecked ? "enable_clipboard_change_notify" : "disable_clipboard_change_notify", null);
                    break;
                case 3:
                    sharedPreferences = context.getSharedPreferences("clipboard_manager",
                            Context.MODE_PRIVATE);
                    editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("clipboard_privacy_reminder_enabled", isChecked);
                        editor.apply();
                    }
                    AnalyticsTracker.getInstance().trackEvent(isChecked ? "enable_clipboard_privacy_reminder" : "disable_clipboard_privacy_reminder", null);
                    break;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager_settings);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.settings);
        configure.k(R.drawable.th_ic_vector_arrow_back, new SettingsBackListener(ClipboardManagerSettingsActivity.this));
        configure.b();

        ArrayList settingItems = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // The defaults match the reads elsewhere: monitoring and privacy reminder default on, and
        // change notification defaults off. With null preferences, the || and && short-circuits
        // give the same on, off, on.
        ToggleListItem enableClipboardItem = new ToggleListItem(this, 1,
                getString(R.string.text_monitor_clipboard),
                sharedPreferences == null || sharedPreferences.getBoolean("clipboard_manager_enabled",
                        true));
        enableClipboardItem.setToggleButtonClickListener(toggleListener);
        settingItems.add(enableClipboardItem);
        // Preferences are fetched again for each item, but every call names the same
        // "clipboard_manager" file.
        sharedPreferences = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        ToggleListItem clipboardNotificationItem = new ToggleListItem(this, 2,
                getString(R.string.text_clipboard_change_notification),
                sharedPreferences != null && sharedPreferences.getBoolean
                        ("clipboard_change_notification_enabled", false));
        clipboardNotificationItem.setToggleButtonClickListener(toggleListener);
        settingItems.add(clipboardNotificationItem);
        sharedPreferences = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        ToggleListItem clipboardPrivacyItem = new ToggleListItem(this, 3,
                getString(R.string.text_clipboard_privacy_reminder),
                sharedPreferences == null || sharedPreferences.getBoolean("clipboard_privacy_reminder_enabled",
                        true));
        clipboardPrivacyItem.setToggleButtonClickListener(toggleListener);
        settingItems.add(clipboardPrivacyItem);

        // The raw ArrayList holds the three toggles in the order they were added.
        ThinkListAdapter settingsAdapter = new ThinkListAdapter(settingItems);
        ThinkList settingsListView = findViewById(R.id.tl_main);
        settingsListView.setAdapter(settingsAdapter);
    }
}
