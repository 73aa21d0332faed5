package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import app.core3.Logger2;
import applock.AppLockManager;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.browser.webbrowser.ui.activity.NewsShowActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.photocompress.ui.activity.JalriViaWelcomeActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Opens a feature by the key that notifications, widgets, reminders and deep links name it by.
 * The params, when given, go along as the intent's extras.
 */
public final class FeatureLauncher {
    public static final Logger2 LOG = new Logger2("FeatureLauncher");

    private static final HashMap<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("browser", BrowserMainActivity.class);
        SCREENS.put("secure_browser", BrowserMainActivity.class);
        SCREENS.put("search", WebBrowserEditUrlActivity.class);
        SCREENS.put("bookmarks", WebBrowserBookmarkActivity.class);
        SCREENS.put("downloads", WebBrowserDownloadsActivity.class);
        SCREENS.put("download_list", WebBrowserDownloadsActivity.class);
        SCREENS.put("news", NewsShowActivity.class);
        SCREENS.put("news_remind", NewsShowActivity.class);
        SCREENS.put("weather", WeatherMainActivity.class);
        SCREENS.put("junk_clean", PrepareScanJunkActivity.class);
        SCREENS.put("antivirus", PrepareScanVirusActivity.class);
        SCREENS.put("virus_db_update", VirusPatternUpdateActivity.class);
        SCREENS.put("battery_info", BatteryInfoMainActivity.class);
        SCREENS.put("network_traffic", NetworkTrafficMainActivity.class);
        SCREENS.put("network_speed_test", PrepareNetworkSpeedTestActivity.class);
        SCREENS.put("notification_cleaner", TelsaRaMainActivity.class);
        SCREENS.put("code_scan", CodeScanMainActivity.class);
        SCREENS.put("photo_compress", JalriViaWelcomeActivity.class);
        SCREENS.put("video_compress", VideoCompressMainActivity.class);
        SCREENS.put("recent_apps", RecentAppMainActivity.class);
        SCREENS.put("swipe_clean", FenbeVexMainActivity.class);
        SCREENS.put("screenshot_clean", ScreenshotMainActivity.class);
        SCREENS.put("similar_photos", AlvaVelMainActivity.class);
        SCREENS.put("wifi_security", WifiSecurityMainActivity.class);
        SCREENS.put("app_diary", CysaRelActivity.class);
        // The tools tab's tiles (ToolsFragment) and the game box shortcut name these too.
        SCREENS.put("game_assistant", SelmeMexMainActivity.class);
        SCREENS.put("app_manager", AppManagerActivity.class);
        SCREENS.put("device_status", DeviceStatusActivity.class);
        SCREENS.put("torch", TorchActivity.class);
        SCREENS.put("permission_manager", PermissionManagerMainActivity.class);
        SCREENS.put("big_files", ElviFenMainActivity.class);
        SCREENS.put("whatsapp_cleaner", WhatsAppCleanerMainActivity.class);
        SCREENS.put("duplicate_files_cleaner", DuplicateFilesMainActivity.class);
        SCREENS.put("empty_folder_cleaner", EmptyFolderMainActivity.class);
        // The sale push's notification (reminder.ReminderTask).
        SCREENS.put("christmas_sale", ChristmasSaleActivity.class);
    }

    private FeatureLauncher() {
    }

    /** Returns whether the key named a feature and its screen was started. */
    public static boolean launch(Activity activity, String feature, Bundle params) {
        // App lock has no one screen: its flow picks set-up, the lock screen or its main screen.
        if (activity != null && "app_lock".equals(feature)) {
            AppLockManager.startLockFlow(activity);
            return true;
        }
        Class<? extends Activity> screen = feature == null ? null : SCREENS.get(feature);
        if (activity == null || screen == null) {
            LOG.debug("No feature to open for: " + feature);
            return false;
        }
        Intent intent = new Intent(activity, screen);
        if (params != null) {
            intent.putExtras(params);
        }
        activity.startActivity(intent);
        return true;
    }
}
