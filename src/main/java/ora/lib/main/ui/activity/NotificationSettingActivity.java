/*
 * Builds a notification settings screen with three lists: a toolbar row whose on/off label is
 * refreshed in onStart, an alerts list and a feature-reminder list of toggle rows. Each toggle row
 * carries an integer key. onCreate sets each row's first state from the "notification_reminder"
 * preferences, falling back to a remote config default, except the junk clean and media compress
 * rows, which read ReminderSettings. Every toggle row uses the one listener, toggleListener, which
 * writes the matching preference key and logs a notification_toggle analytics event. onCreate must
 * run before onStart, which reads the adapter that onCreate stores.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.ad.n_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.ClickActionListener;
import analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import notification.ReminderSettings;
import app.base.presenter.PresenterLifecycle;
import app.remoteconfig.RemoteConfigManager2;
import toolbar.ToolbarSwitchState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationSettingActivity extends BaseActivity<PresenterLifecycle> {

    /**
     * Attached only to the toolbar row, id 99, built in onCreate.
     */
    public final n_2 toolbarClickListener = new n_2(this);

    /**
     * Adapter of the toolbar list. It is kept in a field because onStart finds row 99 through it,
     * so it stays null until onCreate has run.
     */
    public ThinkListAdapter listAdapter;

    /**
     * Shared by every toggle row in both lists. The key argument is the row id given to that
     * ToggleItemView, so the case labels below must match the ids used in onCreate.
     */
    public final ToggleItemView.ToggleButtonClickListener toggleListener = new ToggleItemView.ToggleButtonClickListener() {
        @Override
        public boolean isToggleAllowed(final int key, final boolean isOn) {
            // Every key and state is allowed, so no toggle is refused here.
            return true;
        }

        @Override
        public void onToggleChanged(final int key, final boolean isOn) {
            final Context context = NotificationSettingActivity.this;
            // Stays as the analytics label when the key matches no case. In that case no
            // preference is written, but the event below is still logged.
            String notificationType = "Unknown Type";

            switch (key) {
                case 101: // App Installed
                    // Each case writes one boolean to the same "notification_reminder" file, under
                    // the key that onCreate reads for that row. apply changes the in-memory value
                    // at once and writes to disk in the background. The write is skipped if the
                    // preferences or the editor come back null.
                    SharedPreferences sharedPreferencesAppInstall = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorAppInstall = sharedPreferencesAppInstall == null ? null :
                            sharedPreferencesAppInstall.edit();
                    if (editorAppInstall != null) {
                        editorAppInstall.putBoolean("remind_app_install_enabled", isOn);
                        editorAppInstall.apply();
                    }
                    notificationType = "App Install";
                    break;
                case 102: // App Uninstalled
                    SharedPreferences sharedPreferencesAppUninstall = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorAppUninstall = sharedPreferencesAppUninstall == null ? null :
                            sharedPreferencesAppUninstall.edit();
                    if (editorAppUninstall != null) {
                        editorAppUninstall.putBoolean("remind_app_uninstall_enabled", isOn);
                        editorAppUninstall.apply();
                    }
                    notificationType = "App Uninstall";
                    break;
                // Row 103 sits in the reminders list in onCreate, not in the alerts list, but its
                // key is stored the same way as the alert keys.
                case 103: // WiFi Security Scan
                    SharedPreferences sharedPreferencesWifiSecurity = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorWifiSecurity = sharedPreferencesWifiSecurity == null ? null :
                            sharedPreferencesWifiSecurity.edit();
                    if (editorWifiSecurity != null) {
                        editorWifiSecurity.putBoolean("remind_wifi_security_scan_enabled", isOn);
                        editorWifiSecurity.apply();
                    }
                    notificationType = "Wifi Security";
                    break;
                case 104: // Battery Info
                    SharedPreferences sharedPreferencesBattery = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorBattery = sharedPreferencesBattery == null ? null :
                            sharedPreferencesBattery.edit();
                    if (editorBattery != null) {
                        editorBattery.putBoolean("remind_battery_info_enabled", isOn);
                        editorBattery.apply();
                    }
                    notificationType = "Battery Info";
                    break;

                // feature
                case 110: // Junk Clean
                    // onCreate does not read this key directly. It reads the shown state through
                    // ReminderSettings.isMireRiaReminderEnabled.
                    SharedPreferences sharedPreferencesMireRia = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorMireRia = sharedPreferencesMireRia == null ? null :
                            sharedPreferencesMireRia.edit();
                    if (editorMireRia != null) {
                        editorMireRia.putBoolean("remind_junk_clean_enabled", isOn);
                        editorMireRia.apply();
                    }
                    notificationType = "Junk Clean";
                    break;

                case 111: // Network Traffic
                    SharedPreferences sharedPreferencesNetworkTraffic = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorNetworkTraffic = sharedPreferencesNetworkTraffic == null ? null :
                            sharedPreferencesNetworkTraffic.edit();
                    if (editorNetworkTraffic != null) {
                        editorNetworkTraffic.putBoolean("remind_network_traffic_enabled", isOn);
                        editorNetworkTraffic.apply();
                    }
                    notificationType = "Network Traffic";
                    break;

                case 112: // Recent Apps
                    SharedPreferences sharedPreferencesRecentApps = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorRecentApps = sharedPreferencesRecentApps == null ? null :
                            sharedPreferencesRecentApps.edit();
                    if (editorRecentApps != null) {
                        editorRecentApps.putBoolean("remind_recent_apps_enabled", isOn);
                        editorRecentApps.apply();
                    }
                    notificationType = "Recent Apps";
                    break;

                // onCreate gets the shown state of row 113 from
                // ReminderSettings.isMediaCompressReminderEnabled rather than reading this key
                // itself.
                case 113: // Media Compress
                    SharedPreferences sharedPreferencesMediaCompress = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorMediaCompress = sharedPreferencesMediaCompress == null ? null :
                            sharedPreferencesMediaCompress.edit();
                    if (editorMediaCompress != null) {
                        editorMediaCompress.putBoolean("remind_media_compress_enabled", isOn);
                        editorMediaCompress.apply();
                    }
                    notificationType = "Media Compress";
                    break;

                // Rows 114 and 115 are only created when their feature flags are on in onCreate,
                // so these two cases can only run then.
                case 114: // Weather
                    SharedPreferences sharedPreferencesWeather = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorWeather = sharedPreferencesWeather == null ? null :
                            sharedPreferencesWeather.edit();
                    if (editorWeather != null) {
                        editorWeather.putBoolean("remind_weather_enabled", isOn);
                        editorWeather.apply();
                    }
                    notificationType = "Weather";
                    break;

                case 115: // News
                    SharedPreferences sharedPreferencesNews = context.getSharedPreferences(
                            "notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorNews = sharedPreferencesNews == null ? null :
                            sharedPreferencesNews.edit();
                    if (editorNews != null) {
                        editorNews.putBoolean("remind_news_enabled", isOn);
                        editorNews.apply();
                    }
                    notificationType = "News";
                    break;
            }

            // Log notification toggle state
            Map<String, String> notificationToggleProperties = new HashMap<>();
            // Worked example: switching row 102 off writes remind_app_uninstall_enabled = false,
            // then logs notification_toggle with toggle = off and notification_type = App
            // Uninstall.
            notificationToggleProperties.put("toggle", isOn ? "on" : "off");
            notificationToggleProperties.put("notification_type", notificationType);
            AnalyticsTracker.getInstance().trackEvent("notification_toggle", notificationToggleProperties);
        }
    };


    /**
     * Builds the three lists in a fixed order. The row ids given here are the keys that
     * toggleListener switches on and that onStart looks up.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_notification_setting);
        configure.setNavigationButton(R.drawable.th_ic_vector_arrow_back, new ClickActionListener(this, 3));
        titleBar.elevation = 0.0F;
        configure.apply();

        ThinkList toolbarTl = (ThinkList) findViewById(R.id.tl_toolbar);
        final List<ThinkItemView> toolbarItemViews = new ArrayList<>();
        String toolbarItemName = getString(R.string.title_toolbar);
        // Row 99 is created with no value. onStart sets its on/off text each time the activity
        // starts.
        TextOperationItemView itemView = new TextOperationItemView(this,
                99, toolbarItemName);
        itemView.setThinkItemClickListener(this.toolbarClickListener);
        toolbarItemViews.add(itemView);
        this.listAdapter = new ThinkListAdapter(toolbarItemViews);
        toolbarTl.setAdapter(this.listAdapter);

        final List<ThinkItemView> alertItems = new ArrayList<>();

        // App Installed
        String alertItemName = getString(R.string.alerts_title_app_installed);
        // Each alert row starts from a remote config default in the "notify" group, which falls
        // back to false. A stored preference overrides that default once the user has toggled the
        // row. Example: with a remote value of true and no stored key, the row shows on; after the
        // user turns it off, the stored false wins on every later launch even while the remote
        // value stays true.
        boolean defaultAppInstall =
                RemoteConfigManager2.getInstance().getBoolean("notify",
                                 "IsAppInstallNotificationEnabled", false);
        boolean appInstallValue = defaultAppInstall;
        SharedPreferences sharedPreferencesAppInstall =
                getSharedPreferences("notification_reminder",
                        MODE_PRIVATE);
        // If the preferences are null, the row shows the remote config default unchanged.
        if (sharedPreferencesAppInstall != null) {
            appInstallValue = sharedPreferencesAppInstall.getBoolean("remind_app_install_enabled",
                    defaultAppInstall);
        }
        // The alerts list is ordered 101, 102, then 104, and toggleListener maps each id back to
        // its preference key.
        ToggleItemView alertItem = new ToggleItemView(this,
                101, alertItemName, appInstallValue);
        alertItem.setComment(getString(R.string.alerts_msg_app_installed));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        alertItems.add(alertItem);

        // App uninstalled
        alertItemName = getString(R.string.alerts_title_app_uninstalled);
        boolean defaultAppUninstall =
                RemoteConfigManager2.getInstance().getBoolean("notify",
                        "IsAppUninstallNotificationEnabled", false);
        boolean appUninstallValue = defaultAppUninstall;
        SharedPreferences sharedPreferencesAppUninstall =
                getSharedPreferences("notification_reminder",
                        MODE_PRIVATE);
        if (sharedPreferencesAppUninstall != null) {
            appUninstallValue = sharedPreferencesAppUninstall.getBoolean("remind_app_uninstall_enabled",
                    defaultAppUninstall);
        }
        alertItem = new ToggleItemView(this,
                102, alertItemName, appUninstallValue);
        alertItem.setComment(getString(R.string.alerts_msg_app_uninstalled));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        alertItems.add(alertItem);

        // Battery
        alertItemName = getString(R.string.alerts_title_battery);
        boolean defaultBattery =
                RemoteConfigManager2.getInstance().getBoolean("notify",
                        "IsBatteryNotificationEnabled", false);
        boolean batteryInfoValue = defaultBattery;
        SharedPreferences sharedPreferencesBattery =
                getSharedPreferences("notification_reminder",
                        MODE_PRIVATE);
        if (sharedPreferencesBattery != null) {
            batteryInfoValue = sharedPreferencesBattery.getBoolean("remind_battery_info_enabled",
                    defaultBattery);
        }
        alertItem = new ToggleItemView(this,
                104, alertItemName, batteryInfoValue);
        alertItem.setComment(getString(R.string.alerts_comment_battery));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        alertItems.add(alertItem);

        // Each list gets its own adapter. Only the toolbar adapter is kept in a field, because
        // onStart touches no other list.
        ThinkList alertsTl = (ThinkList) findViewById(R.id.tl_alerts);
        ThinkListAdapter alertListAdapter = new ThinkListAdapter(alertItems);
        alertsTl.setAdapter(alertListAdapter);

        final List<ThinkItemView> reminderItems = new ArrayList<>();

        // Junk Clean
        String reminderItemName = getString(R.string.title_cache_remove);
        // No remote config default is read for this row in this method.
        boolean mireRiaValue = ReminderSettings.isMireRiaReminderEnabled(NotificationSettingActivity.this);
        alertItem = new ToggleItemView(this,
                110, reminderItemName, mireRiaValue);
        alertItem.setComment(getString(R.string.alerts_comment_junk_clean));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        reminderItems.add(alertItem);

        // Wifi security scan reminder
        reminderItemName = getString(R.string.alerts_title_wifi_security_scan);
        // Follows the same default-then-stored rule as the alert rows, using the
        // remind_wifi_security_scan_enabled key that case 103 writes.
        boolean defaultWifiSecurityScan =
                RemoteConfigManager2.getInstance().getBoolean("notify",
                        "IsWifiSecurityNotificationEnabled", false);
        boolean wifiSecurityScanValue = defaultWifiSecurityScan;
        SharedPreferences sharedPreferencesWifiSecurityScan =
                getSharedPreferences("notification_reminder",
                        MODE_PRIVATE);
        if (sharedPreferencesWifiSecurityScan != null) {
            wifiSecurityScanValue = sharedPreferencesWifiSecurityScan.getBoolean("remind_wifi_security_scan_enabled",
                    defaultWifiSecurityScan);
        }
        alertItem = new ToggleItemView(this,
                103, reminderItemName, wifiSecurityScanValue);
        alertItem.setComment(getString(R.string.alerts_comment_wifi_security_scan));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        reminderItems.add(alertItem);

        // Network traffic reminder
        reminderItemName = getString(R.string.alerts_title_network_traffic);
        boolean defaultNetworkTraffic =
                RemoteConfigManager2.getInstance().getBoolean("notify",
                        "IsNetworkTrafficNotificationEnabled", false);
        boolean networkTrafficValue = defaultNetworkTraffic;
        SharedPreferences sharedPreferencesNetworkTraffic =
                getSharedPreferences("notification_reminder",
                        MODE_PRIVATE);
        if (sharedPreferencesNetworkTraffic != null) {
            networkTrafficValue = sharedPreferencesNetworkTraffic.getBoolean("remind_network_traffic_enabled",
                    defaultNetworkTraffic);
        }
        alertItem = new ToggleItemView(this,
                111, reminderItemName, networkTrafficValue);
        alertItem.setComment(getString(R.string.alerts_comment_network_traffic));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        reminderItems.add(alertItem);

        // Recent Apps
        reminderItemName = getString(R.string.alerts_title_recent_apps);
        boolean defaultRecentApps =
                RemoteConfigManager2.getInstance().getBoolean("notify",
                        "IsRecentAppsNotificationEnabled", false);
        boolean recentAppsValue = defaultRecentApps;
        SharedPreferences sharedPreferencesRecentApps =
                getSharedPreferences("notification_reminder", MODE_PRIVATE);
        if (sharedPreferencesRecentApps != null) {
            recentAppsValue = sharedPreferencesRecentApps.getBoolean("remind_recent_apps_enabled",
                    defaultRecentApps);
        }
        alertItem = new ToggleItemView(this,
                112, reminderItemName, recentAppsValue);
        alertItem.setComment(getString(R.string.alerts_comment_recent_apps));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        reminderItems.add(alertItem);

        // Media compress reminder
        reminderItemName = getString(R.string.alerts_title_media_compress);
        // As with the junk clean row, no remote config default is read here for row 113.
        boolean mediaCompressValue = ReminderSettings.isMediaCompressReminderEnabled(
                NotificationSettingActivity.this);
        alertItem = new ToggleItemView(this,
                113, reminderItemName, mediaCompressValue);
        alertItem.setComment(getString(R.string.alerts_comment_media_compress));
        alertItem.setToggleButtonClickListener(this.toggleListener);
        reminderItems.add(alertItem);

        // The weather and news rows are added only when their flag in the "app" group is true, and
        // that flag defaults to false. When a flag is off, its row is absent, and its stored value
        // is neither read nor changed on this screen.
        if (RemoteConfigManager2.getInstance().getBoolean("app",
                "WeatherFeatureEnabled", false)) {
            // Weather reminder
            reminderItemName = getString(R.string.alerts_title_weather);
            boolean defaultWeatherEnabled =
                    RemoteConfigManager2.getInstance().getBoolean("notify",
                            "IsWeatherNotificationEnabled", false);
            boolean weatherEnabledValue = defaultWeatherEnabled;
            SharedPreferences sharedPreferencesWeatherEnabled =
                    getSharedPreferences("notification_reminder", MODE_PRIVATE);
            if (sharedPreferencesWeatherEnabled != null) {
                weatherEnabledValue = sharedPreferencesWeatherEnabled.getBoolean("remind_weather_enabled",
                        defaultWeatherEnabled);
            }
            alertItem = new ToggleItemView(this,
                    114, reminderItemName, weatherEnabledValue);
            alertItem.setComment(getString(R.string.alerts_comment_weather));
            alertItem.setToggleButtonClickListener(this.toggleListener);
            reminderItems.add(alertItem);
        }
        if (RemoteConfigManager2.getInstance().getBoolean("app",
                "NewsFeatureEnabled", false)) {
            // News reminder
            reminderItemName = getString(R.string.alerts_title_news);
            boolean defaultNewsEnabled =
                    RemoteConfigManager2.getInstance().getBoolean("notify",
                            "IsNewsNotificationEnabled", false);
            boolean newsEnabledValue = defaultNewsEnabled;
            SharedPreferences sharedPreferencesNewsEnabled =
                    getSharedPreferences("notification_reminder", MODE_PRIVATE);
            if (sharedPreferencesNewsEnabled != null) {
                newsEnabledValue = sharedPreferencesNewsEnabled.getBoolean("remind_news_enabled",
                        defaultNewsEnabled);
            }
            alertItem = new ToggleItemView(this,
                    115, reminderItemName, newsEnabledValue);
            alertItem.setComment(getString(R.string.alerts_comment_news));
            alertItem.setToggleButtonClickListener(this.toggleListener);
            reminderItems.add(alertItem);
        }

        // The reminder list is ordered 110, 103, 111, 112, 113, followed by 114 and 115 when they
        // are enabled.
        ThinkList reminderTl = (ThinkList) findViewById(R.id.tl_feature_reminders);
        ThinkListAdapter reminderListAdapter = new ThinkListAdapter(reminderItems);
        reminderTl.setAdapter(reminderListAdapter);
    }


    /**
     * Runs after onCreate and again each time the activity is started. The toolbar row therefore
     * shows the current ToolbarSwitchState even if that state changed while this activity was
     * stopped.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Row 99 is the only row in listAdapter. The cast holds because onCreate built that row as
        // a TextOperationItemView.
        TextOperationItemView itemView =
                (TextOperationItemView) this.listAdapter.findById(99);
        boolean isDockEnabled = ToolbarSwitchState.isEnabled(this);
        // Only the label text changes; the row stays a text item rather than a toggle.
        String valueName =
                isDockEnabled ? getString(R.string.th_thinklist_item_toggle_on)
                        : getString(R.string.th_thinklist_item_toggle_off);
        itemView.setValue(valueName);
    }

}
