package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.browser.web.BrowserFragment;
import app.interstitial.ShortcutHelper;
import app.remoteconfig.RemoteConfigHelper2;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;
import ora.browser.common.ui.view.ToolsGridView;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import testsupport.MainThread;

/**
 * The tools tab: its premium and settings buttons show a picture, each tile's label stays centred in its cell, each
 * tile opens its tool's first screen (app lock its set-up flow), and the game box shortcut opens the game boost screen
 * through the landing and main screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachTileOpensItsTool() throws Exception {
        Map<String, String> tools = new LinkedHashMap<>();
        tools.put("game_assistant", "selmemex.ui.activity.SelmeMexMainActivity");
        tools.put("app_manager", "appmanager.ui.activity.AppManagerActivity");
        tools.put("app_diary", "cysarel.ui.activity.CysaRelActivity");
        tools.put("device_status", "devicestatus.ui.activity.DeviceStatusActivity");
        tools.put("notification_cleaner", "telsara.ui.activity.TelsaRaMainActivity");
        tools.put("recent_apps", "recentapp.ui.activity.RecentAppMainActivity");
        tools.put("antivirus", "antivirus.ui.activity.PrepareScanVirusActivity");
        tools.put("torch", "torch.ui.activity.TorchActivity");
        tools.put("network_traffic", "networktraffic.ui.activity.NetworkTrafficMainActivity");
        tools.put("network_speed_test", "networkspeed.ui.activity.PrepareNetworkSpeedTestActivity");
        tools.put("wifi_security", "wifisecurity.ui.activity.WifiSecurityMainActivity");
        tools.put("app_lock", "applock.ui.activity.InitAppLockActivity");
        tools.put("permission_manager", "permissionmanager.ui.activity.PermissionManagerMainActivity");
        tools.put("similar_photos", "similarphoto.ui.activity.AlvaVelMainActivity");
        tools.put("big_files", "elvifen.ui.activity.ElviFenMainActivity");
        tools.put("whatsapp_cleaner", "whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity");
        tools.put("duplicate_files_cleaner", "duplicatefiles.ui.activity.DuplicateFilesMainActivity");
        tools.put("empty_folder_cleaner", "emptyfolder.ui.activity.EmptyFolderMainActivity");
        tools.put("screenshot_clean", "screenshotclean.ui.activity.ScreenshotMainActivity");
        tools.put("photo_compress", "photocompress.ui.activity.JalriViaWelcomeActivity");
        tools.put("video_compress", "videocompress.ui.activity.VideoCompressMainActivity");

        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        MainThread.await(() -> activity.getTabFragments().stream().anyMatch(f -> f.tabHomeView != null));
        for (BrowserFragment fragment : activity.getTabFragments()) {
            if (fragment.tabHomeView != null) {
                fragment.tabHomeView.tabView.findViewById(R.id.v_tool).performClick();
                break;
            }
        }
        idle(1);
        ToolsFragment toolsFragment = activity.toolsFragment;
        for (int id : new int[]{R.id.iv_premium, R.id.iv_settings}) {
            ImageView icon = toolsFragment.getView().findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id) + " shows nothing",
                    icon.getDrawable() != null && icon.getWidth() > 0 && icon.getWidth() < icon.getRootView().getWidth());
        }
        ToolsGridView[] grids = {toolsFragment.generalGrid, toolsFragment.networkGrid, toolsFragment.securityGrid,
                toolsFragment.freeUpSpaceGrid};
        // Each label stays in its own cell: centred under its icon, its lines wrapped within the cell.
        for (ToolsGridView grid : grids) {
            for (View tile : grid.featureItemViews.values()) {
                TextView label = tile.findViewById(R.id.tv_feature_name);
                for (int line = 0; line < label.getLineCount(); line++) {
                    float left = label.getPaddingLeft() + label.getLayout().getLineLeft(line);
                    float right = label.getWidth() - label.getPaddingLeft() - label.getLayout().getLineRight(line);
                    assertTrue(label.getText() + " leaves its cell", left > 0 && Math.abs(left - right) <= 1);
                }
            }
        }
        for (Map.Entry<String, String> tool : tools.entrySet()) {
            for (ToolsGridView grid : grids) {
                if (grid.featureItemViews.containsKey(tool.getKey())) {
                    grid.featureItemViews.get(tool.getKey()).performClick();
                }
            }
            idle(1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(tool.getKey() + " opened nothing", started);
            assertEquals(tool.getKey(), "ora.lib." + tool.getValue(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theGameBoxShortcutOpensGameBoost() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutHelper.createShortcut(app, "shortcut://game_assistant", "game_assistant",
                app.getString(R.string.title_game_boost), R.drawable.ic_vector_feature_game_assistant);
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        // The landing screen goes on once remote config is ready; only the test JVM's first application starts it.
        if (!RemoteConfigManager2.getInstance().ready) {
            RemoteConfigHelper2.init(RemoteConfigHelper2.callback);
        }

        Activity landing = Robolectric.buildActivity(LandingActivity.class, shortcut.getIntent()).setup().get();
        idle(3);
        Intent main = shadowOf(landing).getNextStartedActivity();
        assertEquals(BrowserMainActivity.class.getName(), main.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(BrowserMainActivity.class, main).setup().get();
        idle(1);
        assertEquals(SelmeMexMainActivity.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
