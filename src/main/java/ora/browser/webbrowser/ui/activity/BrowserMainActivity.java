/*
 * Runs the browser's main screen. It keeps one BrowserFragment per tab under a tag built from the
 * tab id, and shows the files, tools and cast fragments over the tab layer by hiding and showing
 * them. The bound BrowserMainPresenter and the BrowserFragment host callbacks drive tab changes,
 * downloads and dialogs. Incoming intents are routed in onCreate and onNewIntent, and a fresh
 * launch may show one launch tip chosen from shared preferences and remote config. Back presses
 * end in showExitReminderIfNeeded. Everything registered in onCreate is released in onDestroy.
 */
package ora.browser.webbrowser.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.role.RoleManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import admodel.AdType;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import analytics.DeepLinkHandler;
import applock.AppLockManager;
import mvp.PresenterBinding;
import app.browser.web.BrowserFragment;
import app.browser.web.RenameDownloadVideoDialogFragment;
import browser.web.file.ora.R;
import app.browser.core.KeyValueCache;
import callback.DefaultAppsResultCallback;
import callback.FileChooserResultCallback;
import callback.HistoryResultCallback;
import app.cast.ThinkCastController;
import clicks.DismissClickListener;
import com.velvotra.core.AdsManager;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import app.util.AllFilesAccessHelper;
import common.AppConfigStore;
import app.util.LicenseChecker;
import app.consent.UmpHelper;
import view.news.ContentView;
import view.news.NewsMainView;
import app.core3.AppContext;
import core.ConfigProxy;
import app.core3.LogTag;
import app.core3.CrashReporter;
import app.core3.Logger2;
import deeplink.DeepLinkLauncher;
import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.DensityUtil;
import app.device.FileUtils;
import app.device.ServiceStarter;
import app.dialog.BaseDialogFragment;
import ui.dialog.MeDialogFragment;
import dialogs.DefaultBrowserDialogFragment;
import app.download2.FilterOption;
import app.download2.ItemHolder;
import app.feature.FeatureJumpHelper;
import app.feature.FeatureNames;
import app.feature.ValidFeatureSizes;
import model.FileItem;
import app.files.home.CastFragment;
import app.files.home.FilesFragment;
import browser.home.HomeView;
import host.FilesHost;
import app.interstitial.AppEnabledSettings;
import app.interstitial.CollectionUtils2;
import app.interstitial.InterstitialAds;
import app.web.LinkTextUtils;
import browser.ui.listeners.ConfirmCallback;
import browser.ui.listeners.DeepLinkConsumer;
import browser.ui.listeners.ExitAdListener;
import browser.ui.listeners.LoadPageTask;
import browser.ui.listeners.ShakeOnBackKeyListener;
import browser.ui.listeners.TabFragmentPurger;
import location.LocationFinder;
import app.cast.control.WifiNetworkMonitor;
import download.notification.InAppNotificationHelper;
import download.notification.NotificationHelper;
import app.telsara.business.StorageFactory;
import telsara.TelsaRaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import ora.lib.application.ApplicationDelegateManager;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ora.lib.oblebex.ui.view.BrowserMessageBar;
import ora.lib.oblebex.ui.view.NewTabAnimationView;
import ora.lib.oblebex.ui.view.WebBrowserExitAnimView;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.BrowserWidgetProvider;

import permission.PermissionRequester;
import app.permission.PermissionHelper;
import photoview.BasePhotoProvider;
import photoview.PhotoInfo;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;
import photoview.PhotoViewFragment;
import push.PushDispatcher;
import app.ui.listener.ExitReminderClickListener;
import app.ui.listener.ViewOptionClickListener;
import app.remoteconfig.RemoteConfigManager2;
import result.BookmarkResultCallback;
import result.EditUrlResultCallback;
import result.SettingsResultCallback;
import result.UmpResultCallback;
import jallatro.SamsungRom;
import app.ads5.AnalyticsScreen;
import app.browser.dialog.SearchEngineDialog;
import app.oblebex.listeners.BaseSecureActivity;
import servicehook.BrowserServiceCallback;
import servicestart.DefaultStartCallback;
import app.sheet.DownloadConfirmSheet;
import app.sheet.OpenAppConfirmSheet;
import app.sheet.WebElementOptionsSheet;
import app.main.listener.AddWidgetDialogFragment;
import app.main.listener.IgnoreBatteryOptimizationDialogFragment;
import app.main.listener.ObsoleteVersionDialogFragment;
import app.main.listener.PostNotificationDialogFragment;
import app.main.listener.SamsungNeverSleepDialogFragment;
import tabaction.SwitchTabAction;
import app.browser.model.MediaFile;
import app.browser.core.ResultCache;
import app.browser.core.ServiceHolder;
import app.browser.core.TabController;
import toolbar.ToolbarController;
import toolbar.ToolbarSwitchState;
import app.ui2.ToolsFragment;
import logging.AppLogger;
import app.ui6.UpdateController;
import app.ui6.UpdateDialogFragment;
import app.parcel.SessionState;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import app.browser.util2.WebBrowserUtils;
import app.widget.update.WidgetUpdater;

/**
 * Binds BrowserMainPresenter as the object reached through presenterHolder.getPresenter()
 * everywhere in this class.
 */
@PresenterBinding(BrowserMainPresenter.class)
public class BrowserMainActivity extends BaseSecureActivity<NewsMainView> implements ContentView,
        BrowserFragment.WebBrowserHost, AnalyticsScreen, FilesFragment.FileTypeListener, FilesHost,
        PhotoProviderOwner, RenameDownloadVideoDialogFragment.RenameCallback {

    public static final Logger2 LOG = new Logger2("BrowserMainActivity");
    /**
     * This runtime permission is checked and requested only below API 30 (R). From R on, storage
     * access goes through all-files access instead; see startFileDownload,
     * requestStoragePermissions and hasStoragePermissions.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These four views are found in onCreate and stay null until then, so callbacks such as
     * showList and onNewWindowRequested rely on onCreate having completed.
     */
    public NewTabAnimationView newTabAnimationView;
    public BrowserMessageBar messageBar;
    public View loadingView;
    public WebBrowserExitAnimView exitAnimView;
    /**
     * Id of the tab whose fragment is visible. navigateToTab sets it, and the back handler and
     * handleInternalIntent turn it into a fragment tag with buildTabTag. Its sign follows the id
     * convention that getTabFragments filters on.
     */
    public long currentTabId;
    /**
     * Set only when onFileChooserRequested launches a chooser. It stays on the activity while
     * fileChooserLauncher is open, where the result callback built with this activity can reach
     * it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Created and registered in onCreate, then unregistered and set to null in onDestroy. The
     * pre-R storage paths dereference it, so they must run between those two points.
     */
    public PermissionRequester permissionHelper;
    /**
     * Photo list for the viewer. onFileTypeSelected replaces it before the viewer opens, and
     * photoViewerAdapter reads it by position.
     */
    public List<FileItem> mediaList;
    /**
     * Overlay fragments in tab_fragment_container, each hidden by hideTabFragments when non-null.
     * After recreation filesFragment and toolsFragment are found again by tag, but mainTabFragment
     * is not.
     */
    public ToolsFragment toolsFragment;
    public FilesFragment filesFragment;
    public CastFragment mainTabFragment;
    /**
     * Main-looper handler for delayed UI work such as the task that showList posts. onDestroy
     * removes every pending callback on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * elapsedRealtime of the last back press that showed the press-again toast. A second press
     * within 3000 ms of it calls finishAffinity. Starting at 0, the first press only shows the
     * toast unless the device booted less than three seconds ago.
     */
    public long lastBackPressTime = 0L;
    /**
     * elapsedRealtime when the browser role dialog was requested. onActivityResult compares
     * against it to tell a cancel within 200 ms apart from a later one.
     */
    public long defaultBrowserRequestTime = 0L;
    /**
     * Created together with the activity. hideLoading asks it for the location and passes a
     * callback built with this activity.
     */
    public final LocationFinder activityHelper = new LocationFinder(this);
    // 0: browser tabs, 1: files tab
    public int currentTabType = 0;
    /**
     * All launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult before the activity reaches STARTED, and registering later throws.
     * Each launcher hands its result to a callback object built with this activity.
     */
    public final ActivityResultLauncher<Intent> manageTabLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new io.bidmachine.d_2(this));
    /**
     * Started by onOpenUrlRequested, also with a null url when the search feature jump arrives.
     */
    public final ActivityResultLauncher<Intent> editUrlLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new EditUrlResultCallback(this));
    /**
     * Started by onTabListRequested, which the bookmarks feature jump also uses.
     */
    public final ActivityResultLauncher<Intent> bookmarkLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new BookmarkResultCallback(this, 3));
    /**
     * Started by onShareRequested to open the history screen.
     */
    public final ActivityResultLauncher<Intent> historyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new HistoryResultCallback(this));
    /**
     * Launched only from onFileChooserRequested, after filePathCallback is stored.
     */
    public final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new FileChooserResultCallback(this));
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this));
    /**
     * Used both by requestDefaultBrowser below API 29 and by the fallback in onActivityResult when
     * the role dialog closes within 200 ms.
     */
    public final ActivityResultLauncher<Intent> defaultAppsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DefaultAppsResultCallback(this));

    /**
     * Registered in onCreate with LocalBroadcastManager for close_incognito_tabs and unregistered
     * in onDestroy. When the app is in the foreground, incognito tabs are cleared through
     * TabController and the presenter's showToast gets null. Otherwise the whole task is finished
     * and removed from recents.
     */
    public final BroadcastReceiver incognitoCloseReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            BrowserMainActivity activity = BrowserMainActivity.this;
            if (AndroidUtils.isAppInForeground(false)) {
                LOG.debug("clearIncognitoData");
                TabController.getInstance(activity).clearIncognitoTabs();
                activity.presenterHolder.getPresenter().showToast(null);
            } else {
                LOG.debug("finishAndRemoveTask");
                activity.finishAndRemoveTask();
            }
        }
    };

    /**
     * A single listener instance built with this activity serves all home view clicks.
     */
    public final HomeItemClickListener tabHomeItemClickListener = new HomeItemClickListener(this);

    /**
     * Home view clicks that open screens from the main screen. HomeView reaches the activity
     * through the activity field.
     */
    public static final class HomeItemClickListener implements HomeView.OnItemClickListener {
        public final BrowserMainActivity activity;

        public HomeItemClickListener(BrowserMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens the code scan screen and logs CLK_HomeItem with content scan.
         */
        public final void onScanClicked() {
            activity.startActivity(new Intent(activity, CodeScanMainActivity.class));
            AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "scan"));
        }

        public final void onSearchEngineClicked() {
            // Shows the search engine dialog under the tag ChooseSearchEngineDialogFragment and
            // logs CLK_HomeItem with content search_engine.
            new SearchEngineDialog().showDialog(activity, "ChooseSearchEngineDialogFragment");
            AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "search_engine"));
        }
    }

    /**
     * Photo viewer adapter shown by onFileTypeSelected and returned by getPhotoProvider. Every
     * position indexes mediaList, so count and items always come from the list stored last.
     */
    public final BasePhotoProvider photoViewerAdapter = new BasePhotoProvider() {
        @Override
        public final int getCount() {
            return mediaList.size();
        }

        @Override
        public final void bindPhoto(PhotoView photoView, int position) {
            // Glide loads the file path into the view, with the request tied to the view's
            // context.
            Glide.with(photoView.getContext()).load(mediaList.get(position).path)
                    .into(photoView);
        }

        @Override
        public final PhotoInfo getPhotoInfo(int position) {
            FileItem photoItem = mediaList.get(position);
            // Dimensions are filled lazily. A zero width or height triggers a bounds-only decode
            // (inJustDecodeBounds), which reads the image header without allocating pixels, and
            // the result is cached on the FileItem. A file that cannot be decoded gets -1 from
            // BitmapFactory; since -1 is not zero, that file is not decoded again.
            if (photoItem.width == 0 || photoItem.height == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoItem.path, options);
                photoItem.width = options.outWidth;
                photoItem.height = options.outHeight;
            }
            // The FileItem itself serves as the PhotoInfo, including the cached dimensions.
            return photoItem;
        }
    };

    public static String buildTabTag(long tabId) {
        return "wb://tabId=" + tabId;
    }

    @Override
    public final void onRename(String newName) {
        // Every item in the second element of the cached pair gets the same new name, not only the
        // selected one.
        for (ItemHolder itemHolder : ResultCache.getInstance().cache.second) {
            FilterOption option = itemHolder.entry;
            String mimeType = option.mimeType;
            // Example: newName clip with an empty mime type uses video/mp4. If the extension
            // lookup then returns null, the suffix is .mp4, fileName becomes clip.mp4 and title
            // stays clip.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "video/mp4";
            }
            String suffix = FileUtils.getExtensionFromMimeType(mimeType);
            if (suffix == null) {
                suffix = ".mp4";
            }
            option.fileName = newName + suffix;
            option.title = newName;
        }
        // The posted ResultCache.Holder carries no data. It only tells EventBus subscribers that
        // the cached entries changed.
        EventBus.getDefault().post(new ResultCache.Holder());
        AnalyticsTracker.getInstance().trackEvent("ACT_Rename", EventParams.of("where", "VideoDownloadSelectDialogFragment"));
    }

    @Override
    public final void onBrowserMenuRequested() {
        // Opens the manage tab screen. Its result goes to the callback registered on
        // manageTabLauncher.
        Intent intent = new Intent(this, WebBrowserManageTabActivity.class);
        manageTabLauncher.launch(intent);
    }

    @Override
    public final void addItem(MediaFile mediaFile) {
        // Shows the message bar with a switch action bound to this MediaFile, so tapping switch
        // runs SwitchTabAction for that tab.
        messageBar.show(getString(R.string.msg_new_tab_opened), getString(R.string.switch1),
                new SwitchTabAction(this, mediaFile));
    }

    @Override
    public final void onFileTypeSelected(ArrayList<FileItem> files, FileItem selectedFile) {
        // The list is stored before the viewer opens because photoViewerAdapter reads mediaList.
        // indexOf gives -1 when selectedFile is not in files, and that index is passed on
        // unchanged.
        mediaList = files;
        PhotoViewFragment.show(this, files.indexOf(selectedFile), null);
    }

    @Override
    public final void showEmpty() {
        // getUrlFromIntent clears the activity intent as it reads, so the launch URL reaches the
        // presenter once and a later call yields null.
        presenterHolder.getPresenter().showToast(getUrlFromIntent());
    }

    @Override
    public final void openExternalApp(Intent intent, String packageName, boolean isVirtualUrl) {
        // Play Store intents (package name compared ignoring case) and virtual URLs launch
        // directly. Any other external app is first confirmed in OpenAppConfirmSheet, which gets
        // the intent and package name as arguments.
        if (!isVirtualUrl && !"com.android.vending".equalsIgnoreCase(packageName)) {
            OpenAppConfirmSheet sheet = new OpenAppConfirmSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent", intent);
            bundle.putString("package_name", packageName);
            sheet.setArguments(bundle);
            sheet.showDialog(this, "OpenAppConfirmDialogFragment");
        } else {
            startActivitySafely(intent);
        }
    }

    /**
     * Walks a fixed order of feature preference files and picks the first feature whose last-use
     * time is not within the last 172800000 ms (48 hours). Order and codes: junk_clean 3,
     * antivirus 4, swipe_clean 14, secure_browser 13, network_traffic 7, wifi_security 6,
     * battery_info 9, recent_app 10, photo_compressor 11, video_compress 12. Code 0 means every
     * feature was used recently.
     */
    public final void showExitReminderIfNeeded() {
        FeatureNames.getInstance();
        long now = System.currentTimeMillis();
        SharedPreferences mireRiaPrefs = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        long lastVideoCompressTime = 0L;
        long lastCleanJunkTime;
        if (mireRiaPrefs == null) {
            lastCleanJunkTime = 0L;
        } else {
            lastCleanJunkTime = mireRiaPrefs.getLong("last_clean_junk_time", 0L);
        }
        // Suggest the first feature that has not been used within the last 2 days
        int exitReminderType;
        // A time counts as recent only if it is strictly in the past and less than 48 hours back.
        // Example: a time 47 hours ago passes to the next check. A missing key (0) or a time later
        // than now, as after the clock was set back, selects that feature's reminder.
        if (now > lastCleanJunkTime && now - lastCleanJunkTime < 172800000L) {
            SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
            long lastCleanThreatsTime;
            if (antivirusPrefs == null) {
                lastCleanThreatsTime = 0L;
            } else {
                lastCleanThreatsTime = antivirusPrefs.getLong("last_clean_threats_time", 0L);
            }
            if (now > lastCleanThreatsTime && now - lastCleanThreatsTime < 172800000L) {
                SharedPreferences fenbeVexPrefs = getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
                long lastFenbeVexTime;
                if (fenbeVexPrefs == null) {
                    lastFenbeVexTime = 0L;
                } else {
                    lastFenbeVexTime = fenbeVexPrefs.getLong("last_enter_swipe_clean_time", 0L);
                }
                if (now > lastFenbeVexTime && now - lastFenbeVexTime < 172800000L) {
                    SharedPreferences obleBexPrefs = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                    long lastObleBexTime;
                    if (obleBexPrefs == null) {
                        lastObleBexTime = 0L;
                    } else {
                        lastObleBexTime = obleBexPrefs.getLong("last_entered_secure_browser_time", 0L);
                    }
                    if (now > lastObleBexTime && now - lastObleBexTime < 172800000L) {
                        SharedPreferences networkTrafficPrefs = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
                        long lastNetworkTrafficTime;
                        if (networkTrafficPrefs == null) {
                            lastNetworkTrafficTime = 0L;
                        } else {
                            lastNetworkTrafficTime = networkTrafficPrefs.getLong("last_network_traffic_scan_time", 0L);
                        }
                        if (now > lastNetworkTrafficTime && now - lastNetworkTrafficTime < 172800000L) {
                            SharedPreferences wifiPrefs = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
                            // The Wi-Fi step uses -1 as the missing-key default and reverses the
                            // pattern: reminder 6 is chosen only when the last scan is at least
                            // 604800000 ms (7 days) old and the last threats clean is at least 48
                            // hours old. With both keys missing, now minus -1 is larger than both
                            // limits, so both conditions hold.
                            long lastWifiScanTime = wifiPrefs == null ? -1L
                                    : wifiPrefs.getLong("current_wifi_last_scan_time", -1L);
                            SharedPreferences threatsPrefs = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
                            long lastWifiThreatsTime = threatsPrefs != null
                                    ? threatsPrefs.getLong("last_clean_threats_time", -1L) : -1L;
                            // If either Wi-Fi time is recent, the walk continues to the battery
                            // check instead of ending.
                            if (now - lastWifiScanTime >= 604800000L && now - lastWifiThreatsTime >= 172800000L) {
                                exitReminderType = 6;
                            } else {
                                SharedPreferences batteryPrefs = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
                                long lastBatteryInfoTime;
                                if (batteryPrefs == null) {
                                    lastBatteryInfoTime = 0L;
                                } else {
                                    lastBatteryInfoTime = batteryPrefs.getLong("last_entered_battery_info_time", 0L);
                                }
                                if (now > lastBatteryInfoTime && now - lastBatteryInfoTime < 172800000L) {
                                    SharedPreferences recentAppPrefs = getSharedPreferences("recent_app", Context.MODE_PRIVATE);
                                    long lastRecentAppTime;
                                    if (recentAppPrefs == null) {
                                        lastRecentAppTime = 0L;
                                    } else {
                                        lastRecentAppTime = recentAppPrefs.getLong("last_entered_time", 0L);
                                    }
                                    if (now > lastRecentAppTime && now - lastRecentAppTime < 172800000L) {
                                        SharedPreferences jalriViaPrefs = getSharedPreferences("photo_compressor",
                                                Context.MODE_PRIVATE);
                                        long lastJalriViaTime;
                                        if (jalriViaPrefs == null) {
                                            lastJalriViaTime = 0L;
                                        } else {
                                            lastJalriViaTime = jalriViaPrefs.getLong("current_last_photo_compress_time", 0L);
                                        }
                                        if (now > lastJalriViaTime && now - lastJalriViaTime < 172800000L) {
                                            SharedPreferences videoCompressPrefs = getSharedPreferences("video_compress",
                                                    Context.MODE_PRIVATE);
                                            if (videoCompressPrefs != null) {
                                                lastVideoCompressTime = videoCompressPrefs.getLong("last_enter_video_compress_time", 0L);
                                            }
                                            if (now > lastVideoCompressTime && now - lastVideoCompressTime < 172800000L) {
                                                exitReminderType = 0;
                                            } else {
                                                exitReminderType = 12;
                                            }
                                        } else {
                                            exitReminderType = 11;
                                        }
                                    } else {
                                        exitReminderType = 10;
                                    }
                                } else {
                                    exitReminderType = 9;
                                }
                            }
                        } else {
                            exitReminderType = 7;
                        }
                    } else {
                        exitReminderType = 13;
                    }
                } else {
                    exitReminderType = 14;
                }
            } else {
                exitReminderType = 4;
            }
        } else {
            exitReminderType = 3;
        }

        // Code 0 means no reminder. A back press within 3000 ms of the previous toast calls
        // finishAffinity. Otherwise the press-again toast is shown and this press time is stored.
        // Example: toast at 50,000 ms and the next press at 52,000 ms exits; a press at 54,000 ms
        // shows the toast again.
        if (exitReminderType == 0) {
            if (SystemClock.elapsedRealtime() - lastBackPressTime <= 3000L) {
                finishAffinity();
            } else {
                Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = SystemClock.elapsedRealtime();
            }
            return;
        }

        // The dialog is not cancelable, so only its own buttons and close icon dismiss it. The
        // type travels as the exit_reminder_type argument read in
        // ExitReminderDialog.onCreateDialog. The fragment tag lets handleInternalIntent find and
        // dismiss it.
        ExitReminderDialog dialog = new ExitReminderDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("exit_reminder_type", exitReminderType);
        dialog.setCancelable(false);
        dialog.setArguments(arguments);
        dialog.showSafely(this, "ExitReminderDialogFragment");
    }

    /**
     * Reads the data URI of the current intent and clears the intent in the finally block, so the
     * URL is consumed once whichever return runs. Returns null for a missing intent or a missing
     * data URI.
     */
    public final String getUrlFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return null;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            } else {
                return uri.toString();
            }
        } finally {
            setIntent(null);
        }
    }

    /**
     * Collects the BrowserFragments of the current mode. When the presenter's isAdLoaded() is
     * true, only negative tab ids are kept; otherwise only positive ones. A fragment with id 0 is
     * never returned. Example: tabs 4, 7 and -2 give [4, 7] in the false case and [-2] in the true
     * case.
     */
    public final ArrayList<BrowserFragment> getTabFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        ArrayList<BrowserFragment> tabFragments = new ArrayList<>(fragmentList.size());
        boolean isIncognitoMode = presenterHolder.getPresenter().isAdLoaded();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BrowserFragment) {
                BrowserFragment browserFragment = (BrowserFragment) fragment;
                // Incognito tabs have negative ids, normal tabs positive ones
                if (isIncognitoMode && browserFragment.tabId < 0L
                        || !isIncognitoMode && browserFragment.tabId > 0L) {
                    tabFragments.add(browserFragment);
                }
            }
        }
        return tabFragments;
    }

    /**
     * Returns to the browser layer. currentTabType becomes 0 so back presses go through the tab
     * logic again, refresh_bottom_tab is posted on EventBus, and each existing overlay fragment is
     * hidden. Each hide commits immediately with state loss allowed, so it also runs after
     * onSaveInstanceState without throwing.
     */
    public final void hideTabFragments() {
        currentTabType = 0;
        EventBus.getDefault().post("refresh_bottom_tab");
        if (toolsFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.hide(toolsFragment);
            ft.commitNowAllowingStateLoss();
        }
        if (filesFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.hide(filesFragment);
            ft.commitNowAllowingStateLoss();
        }
        if (mainTabFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.hide(mainTabFragment);
            ft.commitNowAllowingStateLoss();
        }
    }

    /**
     * Handles intents from inside the app and returns true when it consumed one, which lets
     * callers skip the other jump handlers. An open MeDialogFragment or ExitReminderDialog is
     * dismissed first, even when the intent turns out not to be handled.
     */
    public final boolean handleInternalIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        Fragment meFragment = getSupportFragmentManager().findFragmentByTag("MeDialogFragment");
        if (meFragment instanceof MeDialogFragment) {
            ((MeDialogFragment) meFragment).dismissSafely(this);
        }

        Fragment exitFragment = getSupportFragmentManager().findFragmentByTag("ExitReminderDialogFragment");
        if (exitFragment instanceof ExitReminderDialog) {
            ((ExitReminderDialog) exitFragment).dismissSafely(this);
        }

        // An internal_jump_url extra takes precedence over to_feature. The browser layer is shown
        // and the presenter gets the current tab id, the URL and its isAdLoaded() value.
        String url = intent.getStringExtra("internal_jump_url");
        if (!TextUtils.isEmpty(url)) {
            hideTabFragments();
            presenterHolder.getPresenter().showMessage(currentTabId, null, url, presenterHolder.getPresenter().isAdLoaded());
            return true;
        }
        // Without an internal URL and without to_feature, nothing beyond the dialog dismissal
        // happens and false is returned.
        String jumpFeatureName = intent.getStringExtra("to_feature");
        if (TextUtils.isEmpty(jumpFeatureName)) {
            return false;
        }
        // Before any feature jump, a current tab with a non-null URL for which isAboutHome is
        // false is passed to showMessage with its id and a null URL.
        MediaFile currentTab = presenterHolder.getPresenter().getAdConfig();
        if (currentTab != null) {
            String currentUrl = currentTab.url;
            if (currentUrl != null && !WebBrowserUtils.isAboutHome(currentUrl)) {
                presenterHolder.getPresenter().showMessage(currentTab.id, null, null, presenterHolder.getPresenter().isAdLoaded());
            }
        }

        // Every branch except files first hides the overlay fragments, so the browser layer is
        // beneath the target screen. The files branch switches to the files tab instead.
        switch (jumpFeatureName) {
            case "code_scan":
                hideTabFragments();
                Intent qrcodeIntent = new Intent(this, CodeScanMainActivity.class);
                startActivity(qrcodeIntent);
                break;
            case "search":
                hideTabFragments();
                // Passes a null url extra to the edit URL screen through editUrlLauncher.
                onOpenUrlRequested(null);
                break;
            case "news":
                hideTabFragments();
                Intent newsIntent = new Intent(this, NewsShowActivity.class);
                startActivity(newsIntent);
                break;
            case "files":
                showFilesTab();
                break;
            case "browser":
                hideTabFragments();
                break;
            case "weather":
                hideTabFragments();
                Intent weatherIntent = new Intent(this, WeatherMainActivity.class);
                startActivity(weatherIntent);
                break;
            case "downloads":
                hideTabFragments();
                Intent downloadIntent = new Intent(this, WebBrowserDownloadsActivity.class);
                startActivity(downloadIntent);
                break;
            case "bookmarks":
                hideTabFragments();
                // The bookmarks feature reuses onTabListRequested, which launches
                // WebBrowserBookmarkActivity.
                onTabListRequested();
                break;
            default:
                // Any other value is treated as a file path when it starts with the external
                // storage directory path: the files tab is shown and the file opens in
                // FileViewActivity with the file_path extra. Example: that directory followed by
                // /Download/a.pdf opens that file. Anything else returns false.
                if (jumpFeatureName.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    // show file item
                    showFilesTab();
                    Intent playFileIntent = new Intent(this, FileViewActivity.class);
                    playFileIntent.putExtra("file_path", jumpFeatureName);
                    startActivity(playFileIntent);
                } else {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Makes tabId the visible tab in one fragment transaction. The previous tab's fragment is
     * hidden if it differs and is showing. An existing fragment for tabId is shown and sent to
     * url; a missing one is created with the id, URL and opener message as arguments.
     */
    public final void navigateToTab(long tabId, String url, Message msgFromParentWebView) {
        LOG.debug("==> navigate, tabId: " + tabId + ", url: " + url
                + ", msgFromParentWebView: " + (msgFromParentWebView != null ? "NotNull" : "Null"));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        long lastTabId = currentTabId;
        // Navigating within the same tab skips the hide, so its fragment stays visible while it
        // loads the new URL.
        if (lastTabId != tabId) {
            String lastTabTag = buildTabTag(lastTabId);
            // The previous fragment may be gone, for example after showList removed it, so a null
            // lookup is skipped.
            Fragment lastFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag(lastTabTag);
            if (lastFragment != null && !lastFragment.isHidden()) {
                fragmentTransaction.hide(lastFragment);
            }
        }

        currentTabId = tabId;

        String tabTag = buildTabTag(tabId);
        BrowserFragment browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag(tabTag);
        if (browserFragment != null) {
            fragmentTransaction.show(browserFragment);
            // An existing fragment gets the URL through navigateUrl, null included when the caller
            // has no URL.
            browserFragment.navigateUrl(url);
        } else {
            Fragment newFragment = new BrowserFragment();
            Bundle args = new Bundle();
            args.putLong("wbt://tab_id", tabId);
            args.putString("wbt://new_url", url);
            // The opener Message is stored as a Parcelable argument. It reaches this point from
            // showList when that list's tabId matches.
            args.putParcelable("wbt://opener_message", msgFromParentWebView);

            newFragment.setArguments(args);
            fragmentTransaction.add(R.id.fragment_container, newFragment, tabTag);
        }

        // commitNow applies the transaction synchronously, so a findFragmentByTag right after this
        // call sees the result. Allowing state loss lets it run after state has been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Starts a download through the presenter's reportEvent. Below API 30 the write storage
     * permission is checked first; if it is missing, it is requested with a ConfirmCallback that
     * carries all five arguments. From API 30 on, no runtime permission is requested.
     */
    public final void startFileDownload(String url, String mimeType, String fileName,
                                        String referrer, String userAgent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (permissionHelper.hasPermissions(STORAGE_PERMISSIONS)) {
                presenterHolder.getPresenter().reportEvent(url, mimeType, fileName, referrer, userAgent);
            } else {
                permissionHelper.requestPermissions(STORAGE_PERMISSIONS,
                        new ConfirmCallback(this, url, mimeType, fileName, referrer, userAgent), false, false);
            }
        } else {
            presenterHolder.getPresenter().reportEvent(url, mimeType, fileName, referrer, userAgent);
        }
    }

    /**
     * Returns at once on null. The flags are added to the caller's intent object, so the caller
     * sees them afterwards. Any exception from startActivity, such as ActivityNotFoundException,
     * is logged and dropped, and AdsManager.markStartTime runs only after a successful start.
     */
    public final void startActivitySafely(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            startActivity(intent);
            AdsManager.markStartTime();
        } catch (Exception e) {
            LOG.error(null, e);
        }
    }

    /**
     * From API 29 (Q) the browser role request starts with request code 259, and its start time is
     * saved for the quick-cancel check in onActivityResult. If the role manager is missing or the
     * role is unavailable, nothing opens. Before Q the default apps settings screen opens.
     * set_default_browser with scene from is tracked in every case.
     */
    public final void requestDefaultBrowser(String from) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
            if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER)) {
                defaultBrowserRequestTime = SystemClock.elapsedRealtime();
                startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER), 259);
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
            try {
                defaultAppsLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
                String message = "Fail to launch the system's default apps activity: " + e;
                LOG.error(message, null);
                CrashReporter.getInstance().reportException(e);
            }
        }
        AnalyticsTracker.getInstance().trackEvent("set_default_browser", EventParams.of("scene", from));
    }

    /**
     * Shows the files layer. currentTabType becomes 1, so the back handler goes straight to the
     * exit reminder. FilesFragment is created on first use, and toolsFragment and mainTabFragment
     * are hidden, each in its own transaction.
     */
    public final void showFilesTab() {
        currentTabType = 1;
        EventBus.getDefault().post("refresh_bottom_tab");
        if (filesFragment == null) {
            filesFragment = new FilesFragment();
        }

        if (toolsFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.hide(toolsFragment);
            ft.commitNowAllowingStateLoss();
        }
        if (mainTabFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.hide(mainTabFragment);
            ft.commitNowAllowingStateLoss();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // isAdded keeps the same instance from being added twice when the tab is shown again. The
        // FilesFragment tag is what onCreate uses to find the fragment after recreation.
        if (!filesFragment.isAdded()) {
            ft.add(R.id.tab_fragment_container, filesFragment, "FilesFragment");
        }
        ft.show(filesFragment);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Asks the launcher for a home screen shortcut that opens LandingActivity with action
     * launch_action and from Shortcut. onCreate and onNewIntent report that action as
     * OTH_AppOpenTrack.
     */
    public final void addAppShortcut() {
        LOG.debug("==> suggestAddAppShortcut");
        String shortcutLabel = getString(R.string.app_name_label);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                Intent shortcutIntent = new Intent(this, LandingActivity.class);
                shortcutIntent.setAction("launch_action");
                shortcutIntent.putExtra("from", "Shortcut");
                ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(this, "shortcut://main_ui");
                shortcutBuilder.setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher));
                shortcutBuilder.setShortLabel(shortcutLabel);
                Intent[] shortcutIntents = new Intent[]{shortcutIntent};
                shortcutBuilder.setIntents(shortcutIntents);

                // Validate the shortcut before requesting to pin it
                if (TextUtils.isEmpty(shortcutLabel)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }

                if (shortcutIntents == null || shortcutIntents.length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }
                ShortcutInfoCompat shortcutInfo = shortcutBuilder.build();

                // requestPinShortcut only asks; the launcher may show its own confirmation, and
                // the IntentSender is fired with the shortcut result intent if the pin succeeds.
                ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo,
                        PendingIntent.getBroadcast(this, new Random().nextInt(),
                                ShortcutManagerCompat.createShortcutResultIntent(this, shortcutInfo),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                                .getIntentSender());
            }
        } else {
            // Before O the legacy INSTALL_SHORTCUT broadcast is sent with sendBroadcast, which
            // returns no result to this method.
            Intent addShortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // Whether to allow repeated creation
            addShortCutIntent.putExtra("duplicate", true);
            // Shortcut title
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutLabel);
            // Shortcut image
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
            // Intent launched by the shortcut
            Intent shortcutIntent = new Intent(this, LandingActivity.class);
            shortcutIntent.setAction("launch_action");
            shortcutIntent.putExtra("from", "Shortcut");
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            sendBroadcast(addShortCutIntent);
        }
    }

    @Override
    public final void onTabListRequested() {
        // The bookmark screen's result goes to the callback on bookmarkLauncher.
        Intent intent = new Intent(this, WebBrowserBookmarkActivity.class);
        bookmarkLauncher.launch(intent);
    }

    /**
     * Adds the app shortcut only while should_suggest_add_app_shortcut in the main prefs is true
     * or unset. The flag is cleared before addAppShortcut runs, so an exception there still
     * prevents a repeat. Called after notification permission results with code 258; launch tip 5
     * in onCreate reads the same flag.
     */
    public final void suggestAddShortcutOnce() {
        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean shouldSuggestAddAppShortcut = prefs == null || prefs.getBoolean("should_suggest_add_app_shortcut", true);

        if (shouldSuggestAddAppShortcut) {
            SharedPreferences pref = getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (pref != null) {
                editor = pref.edit();
            }
            if (editor != null) {
                editor.putBoolean("should_suggest_add_app_shortcut", false);
                editor.apply();
            }

            addAppShortcut();
        }
    }

    @Override
    public final void onDownloadVideo(long tabId, String url, String imgUrl, String text,
                                      String webViewCurrentUrl, String userAgent) {
        // The incognito flag passed to the sheet is the presenter's isAdLoaded() value, the same
        // test getTabFragments uses to choose the tab id sign. A null or empty user agent is
        // stored as an empty string, as in onDownloadFile.
        boolean isIncognito = presenterHolder.getPresenter().isAdLoaded();
        WebElementOptionsSheet sheet = new WebElementOptionsSheet();
        Bundle bundle = new Bundle();
        bundle.putLong("from_tab_id", tabId);
        bundle.putString("url", url);
        bundle.putString("img_url", imgUrl);
        bundle.putString("text", text);
        bundle.putString("web_view_current_url", webViewCurrentUrl);
        bundle.putString("user_agent", TextUtils.isEmpty(userAgent) ? "" : userAgent);
        bundle.putBoolean("incognito", isIncognito);
        sheet.setArguments(bundle);
        sheet.showDialog(this, "WebElementOptionsDialogFragment");
    }

    @Override
    public final void showList(List<MediaFile> mediaFileList, long tabId, Message message) {
        // While the loading view is still on screen, a task built with this activity is posted to
        // mainHandler to run 500 ms later. onDestroy removes it if it is still pending.
        if (loadingView.getVisibility() != View.GONE) {
            com.applovin.impl.g9_2 hideLoadingViewTask = new com.applovin.impl.g9_2(this, 5);
            mainHandler.postDelayed(hideLoadingViewTask, 500L);
        }

        // Reconciles fragments with the presenter's full tab list. Fragments of the current mode
        // whose tag is not in the list are removed in one transaction, and then tabId, or the
        // first tab, is shown. Example: list ids 1 and 3, fragments for 1, 2 and 3, and tabId 3:
        // fragment 2 is removed and tab 3 is shown with its URL.
        Set<String> tabFragTags = new HashSet<>();
        for (MediaFile mediaFile : mediaFileList) {
            tabFragTags.add(buildTabTag(mediaFile.id));
        }

        List<BrowserFragment> fragsForRemove = new ArrayList<>();
        // getTabFragments returns only fragments of the current mode, so fragments with the other
        // id sign survive this cleanup.
        Iterator<BrowserFragment> iterator = getTabFragments().iterator();
        while (iterator.hasNext()) {
            BrowserFragment browserFragment = iterator.next();
            if (!tabFragTags.contains(browserFragment.getTag())) {
                fragsForRemove.add(browserFragment);
            }
        }

        if (!fragsForRemove.isEmpty()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            for (BrowserFragment browserFragment : fragsForRemove) {
                ft.remove(browserFragment);
            }
            ft.commitNowAllowingStateLoss();
        }

        // With an empty list the unmatched fragments are still removed before returning, and no
        // tab is navigated.
        if (mediaFileList.isEmpty()) {
            LOG.error("Tabs are empty, should not be here!", null);
            return;
        }

        // The opener message is forwarded only when tabId is found. The fallback to the first tab
        // passes null instead.
        for (MediaFile mediaFile : mediaFileList) {
            if (mediaFile.id == tabId) {
                navigateToTab(tabId, mediaFile.url, message);
                return;
            }
        }

        // Unexpected branch
        LOG.error("Current tab id is not available, show the first tab", null);
        MediaFile firstTab = mediaFileList.get(0);
        navigateToTab(firstTab.id, firstTab.url, null);
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the override configuration is dropped without calling super; from
        // API 26 it is applied normally.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void onDownloadFile(String url, String mimeType, String fileName, String referrer, String userAgent) {
        // The confirmation sheet gets all download details as arguments, with a null or empty user
        // agent stored as an empty string.
        DownloadConfirmSheet sheet = new DownloadConfirmSheet();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("mime_type", mimeType);
        bundle.putString("file_name", fileName);
        bundle.putString("referrer_url", referrer);
        bundle.putString("user_agent", TextUtils.isEmpty(userAgent) ? "" : userAgent);
        sheet.setArguments(bundle);
        sheet.showDialog(this, "DownloadConfirmDialogFragment");
    }

    /**
     * Closing first tries the I_ObleBex interstitial. Both the shown and the failed outcome
     * call finishActivity, and this method does not finish directly.
     */
    @Override
    public final void finish() {
        InterstitialAds.showInterstitial(this,
                "I_ObleBex",
                new InterstitialAds.InterstitialCallback() {
                    @Override
                    public final void onShowed() {
                        BrowserMainActivity.this.finishActivity();
                    }

                    @Override
                    public final void onFailedToShow(Activity activity) {
                        BrowserMainActivity.this.finishActivity();
                    }
                });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideLoading() {
        LOG.debug("retrieveLocation");
        // Logs retrieveLocation and asks activityHelper for the location with a callback built
        // with this activity. The request is skipped once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            io.bidmachine.g1_2 callback = new io.bidmachine.g1_2(this, 3);
            activityHelper.requestLocation(this, callback);
        }
    }

    @Override
    public final boolean onFileChooserRequested(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Both the callback and the params are needed; otherwise false is returned and nothing is
        // launched. On success, the callback is stored in filePathCallback and markStartTime runs
        // before the chooser intent from the params is launched.
        if (filePathCallback != null && fileChooserParams != null) {
            this.filePathCallback = filePathCallback;
            AdsManager.markStartTime();
            Intent intent = fileChooserParams.createIntent();
            fileChooserLauncher.launch(intent);
            return true;
        }
        return false;
    }

    @Override
    public final PhotoProvider getPhotoProvider() {
        return photoViewerAdapter;
    }

    @Override
    public final void dismissDialog() {
        // Shows the failed-download text through InAppNotificationHelper, passing true to
        // showDownloadToast.
        InAppNotificationHelper helper = InAppNotificationHelper.getInstance();
        String message = getString(R.string.toast_fail_to_download_file);
        helper.showDownloadToast(this, message, true);
    }

    @Override
    public final void onNewWindowRequested(long newTabId, Message resultMsg, String url, boolean isDialog) {
        // emptyPage is true only for a blank new tab, meaning no opener message and a null or home
        // URL. Example: url null and resultMsg null gives true; a window with an opener message
        // gives false whatever its URL. The animation receives LoadPageTask with the same values.
        boolean emptyPage = (url == null || WebBrowserUtils.isAboutHome(url)) && resultMsg == null;
        newTabAnimationView.startAnimation(new LoadPageTask(this, newTabId, url, resultMsg, isDialog), emptyPage);
    }

    @Override
    public final void onOpenUrlRequested(String url) {
        // The edit URL screen gets the url extra, which may be null, and its result goes to
        // editUrlLauncher's callback.
        Intent intent = new Intent(this, WebBrowserEditUrlActivity.class);
        intent.putExtra("url", url);
        editUrlLauncher.launch(intent);
    }

    /**
     * Handles request-code results from startActivityForResult and helper calls: 257 battery
     * optimization, 258 notification permission, 1433 all-files access, 259 browser role.
     * Launcher-based requests do not come here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String failed = "failed";
        // Codes 257 and 258 ignore the result code and record whether the permission is held now.
        // Code 258 also triggers the one-time shortcut suggestion.
        if (requestCode == 257) {
            boolean isIgnoring = PermissionHelper.isIgnoringBatteryOptimizations2(this);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> props = new HashMap<>();
            props.put("result", isIgnoring ? "success" : failed);
            props.put("from", "MainUI");
            tracker.trackEvent("PER_IgnoreBattery", props);
        } else if (requestCode == 258) {
            boolean areNotificationsEnabled = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .areNotificationsEnabled();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> props = new HashMap<>();
            props.put("result", areNotificationsEnabled ? "success" : failed);
            props.put("from", "MainUI");
            tracker.trackEvent("PER_PostNotification", props);
            suggestAddShortcutOnce();
        } else if (requestCode == 1433) {
            // For 1433, once all-files access is granted, the first added FilesFragment is told
            // through showPermissionGranted. Without access, only a debug line is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    Fragment fragment = null;
                    if (fragments != null) {
                        for (Fragment item : fragments) {
                            if (item instanceof FilesFragment) {
                                fragment = item;
                                break;
                            }
                        }
                    }
                    if (fragment != null) {
                        ((FilesFragment) fragment).showPermissionGranted();
                    }
                } else {
                    LOG.debug("Manager external storage permission not granted");
                }
            }
        } else if (requestCode == 259) {
            // For 259, RESULT_OK is logged and tracked. RESULT_CANCELED within 200 ms of
            // requestDefaultBrowser opens the default apps settings instead. Example: request at
            // 10,000 ms and result at 10,120 ms gives 120 < 200, so settings open; a result at
            // 10,900 ms is left alone.
            if (resultCode == Activity.RESULT_OK) {
                LOG.debug("set default browser by dialog success");
                AnalyticsTracker.getInstance().trackEvent("set_default_browser_success", null);
            } else if (resultCode == Activity.RESULT_CANCELED
                    && SystemClock.elapsedRealtime() - defaultBrowserRequestTime < 200L) {
                // The role dialog closed at once, fall back to the system default apps settings
                Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                try {
                    defaultAppsLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    LOG.error("Fail to launch the system's default apps activity: " + e, null);
                    CrashReporter.getInstance().reportException(e);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the light status bar after every configuration change this activity receives.
        AndroidUtils.setLightStatusBar(getWindow(), true);
    }

    /**
     * Order matters here: the layout is set first, then a fresh start routes the intent and may
     * show a launch tip while a restore recovers fragments, then come analytics, consent or ad
     * loading, back handling, views and the registrations that onDestroy undoes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_browser);

        // If the activity is already finishing after super.onCreate, nothing else is set up.
        // onDestroy checks EventBus registration and permissionHelper before releasing them, so it
        // still runs cleanly.
        if (isFinishing()) {
            return;
        }

        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only a fresh launch routes the intent and may show a launch tip; a restore from saved
        // state skips both.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            boolean needJump;
            if (intent != null) {
                // The handlers run in order, and the first that consumes the intent ends the
                // chain: internal jumps, then feature jumps, then deep links. When none consumes
                // it, the push logging is diagnostic only, and needJump depends on whether the
                // intent came from a single download complete notification.
                if (!handleInternalIntent(intent)
                        && !FeatureJumpHelper.handleJumpIntent(this, intent)
                        && !DeepLinkHandler.jumpToTargetActivityIfNeeded(intent, new DeepLinkLauncher(this, 1))) {
                    Logger2 pushLog = PushDispatcher.LOG;
                    pushLog.debug("==> jumpToTargetActivityIfNeeded");
                    if (intent.getBundleExtra("original_extra") == null) {
                        pushLog.debug("No original extra");
                    } else {
                        pushLog.debug("It is a push notification");
                    }
                    String from = intent.getStringExtra("from");
                    if (from == null || !from.equals("from_download_single_complete_notification")) {
                        needJump = false;
                    } else {
                        // For a download complete notification, the task id (-1 when absent) is
                        // cached under data_key_downloaded_task_id before the downloads screen
                        // opens, and the launch counts as a jump, so no launch tip follows.
                        String notificationFrom = intent.getStringExtra("from");
                        long downloadTaskId = intent.getLongExtra("download_task_id", -1L);
                        if ("from_download_single_complete_notification".equals(notificationFrom)) {
                            DataCacheManager.getInstance().putLong(downloadTaskId, "data_key_downloaded_task_id");
                            startActivity(new Intent(this, WebBrowserDownloadsActivity.class));
                        }
                        needJump = true;
                    }
                } else {
                    needJump = true;
                }
            } else {
                needJump = false;
            }

            // Only non-jump launches are tracked. A launch_action intent reports its from extra, a
            // missing intent or action reports Launcher, and any other action reports nothing.
            if (!needJump) {
                if (intent != null && intent.getAction() != null) {
                    if (intent.getAction().equalsIgnoreCase("launch_action")) {
                        String from = intent.getStringExtra("from");
                        AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack",
                                EventParams.of("from", from, "to", "main_ui"));
                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack",
                            EventParams.of("from", "Launcher", "to", "main_ui"));
                }
            }

            if (!needJump) {
                LOG.debug("Not jump intent");

                // The open counter is read and then stored plus one, but the tip decision below
                // uses the value read before the increment. Example: the first non-jump launch
                // reads 0, stores 1 and decides with 0.
                SharedPreferences openTimesPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                int appOpenWhenUpgradeTimes;
                if (openTimesPrefs == null) {
                    appOpenWhenUpgradeTimes = 0;
                } else {
                    appOpenWhenUpgradeTimes = openTimesPrefs.getInt("open_upgrade_when_app_open_times", 0);
                }
                int newAppOpenTimes = appOpenWhenUpgradeTimes + 1;
                SharedPreferences openTimesEditPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                if (openTimesEditPrefs == null) {
                    editor = null;
                } else {
                    editor = openTimesEditPrefs.edit();
                }
                if (editor != null) {
                    editor.putInt("open_upgrade_when_app_open_times", newAppOpenTimes);
                    editor.apply();
                }

                ValidFeatureSizes validFeatureSizes = new ValidFeatureSizes();
                Context context = getApplicationContext();
                int tipToShow;
                // decideTip picks at most one tip code, and break decideTip ends the search with
                // the code just set. Codes: 0 update check, 1 sale, 2 license upgrade, 3 remove
                // ads, 4 notification permission, 5 shortcut, 6 obsolete version, 7 Samsung never
                // sleep, 8 battery optimization, 9 widget, 10 notification clean guide, 11 app
                // lock, 12 default browser, -1 nothing but the update check.
                decideTip:
                {
                    // The remote ShouldPromptPriorAppUpdate flag overrides every other tip and
                    // leaves only the update check.
                    if (RemoteConfigManager2.getInstance().getBoolean("app", "ShouldPromptPriorAppUpdate", false)) {
                        tipToShow = 0;
                    } else if (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .areNotificationsEnabled() || appOpenWhenUpgradeTimes % 2 != 0) {
                        samsungCheck:
                        {
                            // The Samsung tip is shown at most once (shown times below 1). On API
                            // 30 to 33 the vendor activity must resolve; on API 34 a remote flag
                            // decides; on any other level, break samsungCheck moves on to the
                            // default browser check.
                            if (SamsungRom.isSamsung()) {
                                SharedPreferences samsungPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                if (samsungPrefs == null
                                        || samsungPrefs.getInt("has_shown_samsung_never_sleep_times", 0) < 1) {
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    boolean shouldSuggestSamsungNeverSleep;
                                    if (sdkInt >= Build.VERSION_CODES.R && sdkInt <= Build.VERSION_CODES.TIRAMISU) {
                                        Intent neverSleepIntent = new Intent();
                                        neverSleepIntent.setAction("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY");
                                        neverSleepIntent.setPackage("com.samsung.android.lool");
                                        neverSleepIntent.putExtra("activity_type", 2);
                                        shouldSuggestSamsungNeverSleep = !context.getPackageManager()
                                                .queryIntentActivities(neverSleepIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
                                    } else {
                                        if (sdkInt != Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                            break samsungCheck;
                                        }
                                        shouldSuggestSamsungNeverSleep = RemoteConfigManager2.getInstance()
                                                .getBoolean("app", "ShowSamsungNeverSleepTipOnApi34", false);
                                    }
                                    if (shouldSuggestSamsungNeverSleep) {
                                        tipToShow = 7;
                                        break decideTip;
                                    }
                                }
                            }
                        }
                        // The default browser prompt needs the remote flag, this app not being the
                        // default browser, no showing earlier today, and fewer showings than
                        // PromptSetDefaultBrowserMaxTimes, read with 5 as the default argument.
                        if (RemoteConfigManager2.getInstance().getBoolean("app", "PromptSetDefaultBrowserWhenAppOpen", false)
                                && !AppEnabledSettings.isDefaultBrowser(context)) {
                            SharedPreferences defaultBrowserPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            if (!DateUtils.isToday(defaultBrowserPrefs == null ? 0L
                                    : defaultBrowserPrefs.getLong("last_show_set_default_browser_time", 0L))) {
                                SharedPreferences promptTimesPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                if ((promptTimesPrefs == null ? 0L
                                        : promptTimesPrefs.getLong("prompt_set_default_browser_times", 0L))
                                        < RemoteConfigManager2.getInstance().getLong(5L, "app", "PromptSetDefaultBrowserMaxTimes")) {
                                    tipToShow = 12;
                                    break decideTip;
                                }
                            }
                        }
                        // Upsell tips apply only to non-pro users while SupportLicenseUpgrade is
                        // on. Days are whole multiples of 86400000 ms since the epoch in UTC, so
                        // the sale shows at most once per UTC day. Example: last shown at day
                        // index 100 with today also 100 gives no sale; today 101 gives tip 1.
                        if (!LicenseChecker.isPro()
                                && RemoteConfigManager2.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)) {
                            long today = System.currentTimeMillis() / 86400000L;
                            SharedPreferences salePrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            long lastDay = (salePrefs == null ? 0L
                                    : salePrefs.getLong("last_show_christmas_sale_time", 0L)) / 86400000L;
                            if (RemoteConfigManager2.getInstance().getBoolean("app", "IsChristmasSaleEnabled", false)
                                    && today > lastDay) {
                                tipToShow = 1;
                            } else if (validFeatureSizes.validSizes.contains(appOpenWhenUpgradeTimes)) {
                                tipToShow = 2;
                            } else if (appOpenWhenUpgradeTimes >= 4) {
                                SharedPreferences removeAdsPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                if (removeAdsPrefs == null
                                        || removeAdsPrefs.getBoolean("should_show_suggest_remove_ads", true)) {
                                    tipToShow = 3;
                                } else {
                                    tipToShow = -1;
                                }
                            } else {
                                tipToShow = -1;
                            }
                        } else {
                            tipToShow = -1;
                        }

                        // Without an upsell, tip 5 (shortcut) is the default. It stays chosen
                        // while should_suggest_add_app_shortcut is true or unset, or when the main
                        // prefs are unavailable. Only after that flag is cleared are the remaining
                        // tips considered.
                        if (tipToShow == -1) {
                            SharedPreferences shortcutPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            tipToShow = 5;
                            if (shortcutPrefs != null
                                    && !shortcutPrefs.getBoolean("should_suggest_add_app_shortcut", true)) {
                                String obsoletePackageName = ApplicationDelegateManager.instance.appConfig.obsoletePackageName;
                                // Obsolete version tip 6 needs the remote flag, the configured
                                // obsolete package installed, and fewer than 3 recorded showings.
                                if (RemoteConfigManager2.getInstance().getBoolean("app", "ShouldSuggestUninstallObsoleteVersion", true)
                                        && AndroidUtils.isAppInstalled(context, obsoletePackageName)) {
                                    SharedPreferences obsoletePrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                    if (obsoletePrefs == null
                                            || obsoletePrefs.getInt("has_shown_obsolete_version_dialog_times", 0) < 3) {
                                        tipToShow = 6;
                                        break decideTip;
                                    }
                                }

                                // The remaining tips form a candidate list, each added only when
                                // its own condition and show limit allow. Battery 8 needs the
                                // remote flag on Samsung API 34, and elsewhere fewer than 5
                                // showings with optimizations not yet ignored. Widget 9 needs
                                // fewer than 3 showings and no battery info widget placed. Clean
                                // guide 10 and app lock 11 follow.
                                List<Integer> candidateTips = new ArrayList<>();
                                if (SamsungRom.isSamsung() && Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    if (RemoteConfigManager2.getInstance().getBoolean("app", "ShowIgnoreBatteryOnSamsungApi34", false)) {
                                        candidateTips.add(8);
                                    }
                                } else {
                                    SharedPreferences batteryPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                    if ((batteryPrefs == null
                                            || batteryPrefs.getInt("has_shown_ignore_battery_optimization_times", 0) < 5)
                                            && !PermissionHelper.isIgnoringBatteryOptimizations2(context)) {
                                        candidateTips.add(8);
                                    }
                                }

                                SharedPreferences widgetPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                if (widgetPrefs == null
                                        || widgetPrefs.getInt("has_shown_add_widget_dialog_times", 0) < 3) {
                                    if (AppWidgetManager.getInstance(context)
                                            .getAppWidgetIds(new ComponentName(context,
                                                    BatteryInfoWidgetProvider.class)).length <= 0) {
                                        candidateTips.add(9);
                                    }
                                }

                                SharedPreferences telsaRaPrefs = context.getSharedPreferences("notification_clean",
                                        Context.MODE_PRIVATE);
                                // Tip 10 stays a candidate while its auto-guide flag is true or
                                // unset and either the TelsaRa feature is off or notification
                                // access is missing.
                                if ((telsaRaPrefs == null
                                        || telsaRaPrefs.getBoolean("should_auto_guide_notification_clean", true))
                                        && (!TelsaRaUtils.isEnabled(StorageFactory.getInstance(context).context)
                                        || !AllFilesAccessHelper.hasNotificationAccess(context))) {
                                    candidateTips.add(10);
                                }

                                SharedPreferences appLockPromptPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                if (appLockPromptPrefs == null
                                        || !appLockPromptPrefs.getBoolean("has_shown_enable_prompt_for_applock", false)) {
                                    SharedPreferences appLockPrefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                                    // Tip 11 requires the enable prompt not shown yet and app lock
                                    // not yet initialised.
                                    if (appLockPrefs == null || !appLockPrefs.getBoolean("inited", false)) {
                                        candidateTips.add(11);
                                    }
                                }

                                SharedPreferences lastTipPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                if (lastTipPrefs == null) {
                                    tipToShow = -1;
                                } else {
                                    tipToShow = lastTipPrefs.getInt("last_app_open_tip", -1);
                                }

                                // Avoid showing the same tip as last time when another one is available
                                if (candidateTips.size() != 1 || candidateTips.get(0).intValue() != tipToShow) {
                                    List<Integer> tipsDiffPrev = new ArrayList<>();
                                    if (CollectionUtils2.isNotEmpty(candidateTips)) {
                                        for (Integer tip : candidateTips) {
                                            if (tip.intValue() != tipToShow) {
                                                tipsDiffPrev.add(tip);
                                            }
                                        }
                                    }
                                    if (tipsDiffPrev.isEmpty()) {
                                        tipToShow = -1;
                                    } else {
                                        tipToShow = tipsDiffPrev.get(new Random().nextInt(tipsDiffPrev.size()));
                                    }
                                }
                            }
                        }
                    } else {
                        tipToShow = 4;
                    }
                }

                LOG.debug("tipToShow: " + tipToShow);
                // Codes -1 and 0 share the update check, so a launch without another tip can still
                // offer an available update.
                switch (tipToShow) {
                    case -1:
                    case 0: {
                        UpdateController updateController = UpdateController.getInstance();
                        Logger2 updateLog = UpdateController.LOG;
                        updateLog.debug("checkUpdateAvailabilityAndShowDialog");
                        if (!updateController.hasNewVersion()) {
                            updateLog.debug("Has no new version");
                            break;
                        }
                        int currentVersionCode = updateController.appInfo2.count;
                        Application application = AppContext.application;
                        LogTag updateConfig = updateController.logger;
                        long skippedVersionCode = updateConfig.getLong(application, "SkippedLatestVersionCode", 0L);
                        SessionState versionInfo = updateController.latestVersionInfo;
                        checkVersion:
                        {
                            // The update dialog needs the latest version info's timestamp to be
                            // greater than the stored SkippedLatestVersionCode. In Daily mode it
                            // also needs more than 86400000 ms since LastShowTime, and a negative
                            // gap counts as outside the window. Example: shown 10 hours ago gives
                            // a skip; 30 hours ago gives the dialog. break checkVersion reaches
                            // the Should not auto popup log, while a plain break leaves the
                            // switch.
                            if (versionInfo.timestamp > skippedVersionCode) {
                                if ("Daily".equalsIgnoreCase(versionInfo.mimeType)) {
                                    long lastShowTime = updateConfig.getLong(AppContext.application, "LastShowTime", -1L);
                                    long elapsed = System.currentTimeMillis() - lastShowTime;
                                    if (lastShowTime > 0L && elapsed <= 86400000L && elapsed >= 0L) {
                                        updateLog.debug("FrequencyMode is daily, and it is less than 1 day since last daily check. So skip showing update.");
                                        break checkVersion;
                                    }
                                }
                                updateLog.debug("showUpdateDialog");
                                if (!updateController.latestVersionInfo.enabled) {
                                    break;
                                }
                                SessionState latestVersionInfo = updateController.latestVersionInfo;
                                UpdateDialogFragment updateDialog = new UpdateDialogFragment();
                                Bundle updateArgs = new Bundle();
                                updateArgs.putParcelable("versionInfo", latestVersionInfo);
                                updateDialog.setArguments(updateArgs);
                                // The dialog can be dismissed by back only when the info is hidden
                                // and not pinned; any other combination makes it non-cancelable.
                                if (!latestVersionInfo.hidden || latestVersionInfo.pinned) {
                                    updateDialog.setCancelable(false);
                                }
                                updateDialog.showSafely(this, "UpdateDialogFragment");
                                // LastShowTime is written as the dialog shows, which feeds the
                                // Daily check on later launches.
                                updateConfig.setLong(updateController.appInfo, "LastShowTime", System.currentTimeMillis());
                                break;
                            }
                            updateLog.debug(new StringBuilder("Current version code(").append(currentVersionCode)
                                    .append(") <= skip latest version code(").append(skippedVersionCode).append("), skip showing update.").toString());
                        }
                        updateLog.debug("Should not auto popup");
                        break;
                    }
                    case 1:
                        ChristmasSaleActivity.start(this, false);
                        AnalyticsTracker.getInstance().trackEvent("enter_christmas_sale_from_main", null);
                        break;
                    case 2:
                        AppLicenseUpgradeActivity.start(this, "AppOpen");
                        break;
                    case 3: {
                        Intent suggestIntent = new Intent(this, SuggestRemoveAdsActivity.class);
                        overridePendingTransition(0, 0);
                        startActivity(suggestIntent);
                        break;
                    }
                    case 4: {
                        PostNotificationDialogFragment postNotificationDialogFragment = new PostNotificationDialogFragment();
                        postNotificationDialogFragment.setCancelable(false);
                        postNotificationDialogFragment.showSafely(this, "SuggestPostNotificationDialogFragment");
                        break;
                    }
                    // Case 5 adds the shortcut and then clears should_suggest_add_app_shortcut, so
                    // later launches get past the default tip 5 in decideTip, and
                    // suggestAddShortcutOnce does nothing.
                    case 5: {
                        addAppShortcut();
                        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor shortcutEditor;
                        if (prefs == null) {
                            shortcutEditor = null;
                        } else {
                            shortcutEditor = prefs.edit();
                        }
                        if (shortcutEditor == null) {
                            break;
                        }
                        shortcutEditor.putBoolean("should_suggest_add_app_shortcut", false);
                        shortcutEditor.apply();
                        break;
                    }
                    case 6: {
                        // Case 6 hands the configured obsolete package name to the dialog through
                        // its latestVersion field.
                        String obsoletePackageName = ApplicationDelegateManager.instance.appConfig.obsoletePackageName;
                        ObsoleteVersionDialogFragment dialogFragment = new ObsoleteVersionDialogFragment();
                        dialogFragment.latestVersion = obsoletePackageName;
                        dialogFragment.setCancelable(false);
                        dialogFragment.showSafely(this, "SuggestUninstallObsoleteVersionDialogFragment");
                        break;
                    }
                    case 7: {
                        SamsungNeverSleepDialogFragment neverSleepDialogFragment = new SamsungNeverSleepDialogFragment();
                        neverSleepDialogFragment.setCancelable(false);
                        neverSleepDialogFragment.showSafely(this, "SuggestSamsungNeverSleepDialogFragment");
                        break;
                    }
                    case 8: {
                        IgnoreBatteryOptimizationDialogFragment ignoreBatteryDialogFragment = new IgnoreBatteryOptimizationDialogFragment();
                        ignoreBatteryDialogFragment.setCancelable(false);
                        ignoreBatteryDialogFragment.showSafely(this, "SuggestIgnoreBatteryOptimizationDialogFragment");
                        break;
                    }
                    // Case 9 asks the launcher to pin the browser widget on API 26+ when pinning
                    // is supported, and otherwise shows the add widget dialog. Either way
                    // has_shown_add_widget_dialog_times goes up by one, which stops the tip after
                    // three showings.
                    case 9: {
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
                            WidgetUpdater.requestPinWidget(this, BrowserWidgetProvider.class, "browser_widget");
                        } else {
                            AddWidgetDialogFragment addWidgetDialogFragment = new AddWidgetDialogFragment();
                            addWidgetDialogFragment.setCancelable(false);
                            addWidgetDialogFragment.showSafely(this, "SuggestAddWidgetDialogFragment");
                        }
                        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        int times = (prefs == null ? 0
                                : prefs.getInt("has_shown_add_widget_dialog_times", 0)) + 1;
                        SharedPreferences widgetEditPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor widgetEditor;
                        if (widgetEditPrefs == null) {
                            widgetEditor = null;
                        } else {
                            widgetEditor = widgetEditPrefs.edit();
                        }
                        if (widgetEditor == null) {
                            break;
                        }
                        widgetEditor.putInt("has_shown_add_widget_dialog_times", times);
                        widgetEditor.apply();
                        break;
                    }
                    // Case 10 opens the guide and clears should_auto_guide_notification_clean,
                    // which removes tip 10 from later candidate lists.
                    case 10: {
                        startActivity(new Intent(this, TelsaRaGuideActivity.class));
                        SharedPreferences prefs = getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                        SharedPreferences.Editor cleanEditor;
                        if (prefs == null) {
                            cleanEditor = null;
                        } else {
                            cleanEditor = prefs.edit();
                        }
                        if (cleanEditor == null) {
                            break;
                        }
                        cleanEditor.putBoolean("should_auto_guide_notification_clean", false);
                        cleanEditor.apply();
                        break;
                    }
                    // Case 11 starts the app lock flow and marks its prompt as shown, so tip 11 is
                    // not offered again.
                    case 11: {
                        AppLockManager.startLockFlow(this);
                        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor appLockEditor;
                        if (prefs == null) {
                            appLockEditor = null;
                        } else {
                            appLockEditor = prefs.edit();
                        }
                        if (appLockEditor == null) {
                            break;
                        }
                        appLockEditor.putBoolean("has_shown_enable_prompt_for_applock", true);
                        appLockEditor.apply();
                        break;
                    }
                    // Case 12 stores the show time, which fails the DateUtils.isToday test for the
                    // rest of the day, and raises prompt_set_default_browser_times toward the
                    // remote maximum.
                    case 12: {
                        new DefaultBrowserDialogFragment().showSafely(this, "SetDefaultBrowserDialogFragment");
                        long currentTime = System.currentTimeMillis();
                        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor timeEditor;
                        if (prefs == null) {
                            timeEditor = null;
                        } else {
                            timeEditor = prefs.edit();
                        }
                        if (timeEditor != null) {
                            timeEditor.putLong("last_show_set_default_browser_time", currentTime);
                            timeEditor.apply();
                        }
                        SharedPreferences timesPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        long times = (timesPrefs == null ? 0L
                                : timesPrefs.getLong("prompt_set_default_browser_times", 0L)) + 1L;
                        SharedPreferences timesEditPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor timesEditor;
                        if (timesEditPrefs == null) {
                            timesEditor = null;
                        } else {
                            timesEditor = timesEditPrefs.edit();
                        }
                        if (timesEditor == null) {
                            break;
                        }
                        timesEditor.putLong("prompt_set_default_browser_times", times);
                        timesEditor.apply();
                        break;
                    }
                    default:
                        break;
                }

                // The chosen code is stored even when it is -1 or 0, and the next fresh launch
                // reads it to avoid repeating a tip.
                SharedPreferences lastTipPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor lastTipEditor;
                if (lastTipPrefs == null) {
                    lastTipEditor = null;
                } else {
                    lastTipEditor = lastTipPrefs.edit();
                }
                if (lastTipEditor != null) {
                    lastTipEditor.putInt("last_app_open_tip", tipToShow);
                    lastTipEditor.apply();
                }
            } else {
                LOG.debug("Jump intent");
            }
        } else {
            // On restore from saved state, the intent is cleared so getUrlFromIntent returns null,
            // the overlay fragments are found again by tag, and hideTabFragments returns to the
            // browser layer. mainTabFragment is not looked up and stays null.
            setIntent(null);

            filesFragment = (FilesFragment) getSupportFragmentManager().findFragmentByTag("FilesFragment");
            toolsFragment = (ToolsFragment) getSupportFragmentManager().findFragmentByTag("ToolsFragment");

            hideTabFragments();
        }

        if (savedInstanceState == null) {
            // Fresh launches increment launch_times in the app config store and report
            // enter_main_page with device state.
            ConfigProxy appConfig = AppConfigStore.CONFIG;
            appConfig.setInt(this, appConfig.getInt(this, 0, "launch_times") + 1, "launch_times");

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> props = new HashMap<>();
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean usingVpn;
            NetworkInfo vpnInfo;
            // A missing service, missing VPN info or a disconnected VPN all report use_vpn as
            // false.
            if (connectivityManager != null
                    && (vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)) != null
                    && vpnInfo.isConnected()) {
                usingVpn = true;
            } else {
                usingVpn = false;
            }
            props.put("use_vpn", usingVpn);
            props.put("notification_permission", notificationManager.areNotificationsEnabled());
            props.put("is_default_browser", AppEnabledSettings.isDefaultBrowser(this));
            // hasUsageStatsAccess returns an int, and only 1 counts as granted.
            props.put("usage_access_permission", PermissionHelper.hasUsageStatsAccess(this) == 1);
            props.put("sim_region", AndroidUtils.getRegion(this));
            props.put("standby_bucket", AndroidUtils.getAppStandbyBucket(this));
            tracker.trackEvent("enter_main_page", props);

            // retention_day_1 is reported at most once. It needs to be within 48 hours of
            // install_time in the app config, at least 28800000 ms (8 hours) after install_time in
            // the main prefs, and on the next day index counted from a fixed reference instant.
            // Example: install at day index 100 and now at 101 reports and clears the flag. After
            // 48 hours the flag is cleared without a report.
            if (appConfig.getBoolean(this, "need_report_retention_day_1", true)) {
                // Only check in 48 hours after first installed.
                if (System.currentTimeMillis() - appConfig.getLong(this, "install_time", 0L) > 172800000L) {
                    appConfig.setBoolean(this, "need_report_retention_day_1", false);
                } else {
                    SharedPreferences pref = getSharedPreferences("main", Context.MODE_PRIVATE);
                    long installTime;
                    if (pref == null) {
                        installTime = 0L;
                    } else {
                        installTime = pref.getLong("install_time", 0L);
                    }
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - installTime >= 28800000L) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.set(2021, 1, 1);
                        long epochTime = calendar.getTimeInMillis();
                        if ((currentTime - epochTime) / 86400000L - (installTime - epochTime) / 86400000L == 1L) {
                            AnalyticsTracker.getInstance().trackEvent("retention_day_1", null);
                            appConfig.setBoolean(this, "need_report_retention_day_1", false);
                        }
                    }
                }
            }
        }

        // With the toolbar switch on, its service class is started in the foreground on every
        // creation, recreations included.
        ToolbarController toolbarController = ToolbarController.getInstance(this);
        Context toolbarContext = toolbarController.context;
        if (ToolbarSwitchState.isEnabled(toolbarContext)) {
            Intent toolbarIntent = new Intent(toolbarContext, toolbarController.serviceClass);
            ServiceStarter.getInstance(toolbarContext).startServiceForeground(toolbarIntent, new DefaultStartCallback());
        }

        // GDPR consent
        umpCheck:
        {
            // Without a required consent and without the test flag, analytics and ad loading start
            // at once, and break umpCheck skips the consent flow. Otherwise the UMP flow runs with
            // a UmpResultCallback built with this activity.
            if (!AppLogger.isUmpRequired(this)) {
                SharedPreferences adConfigPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (adConfigPrefs == null || !adConfigPrefs.getBoolean("is_test_ump_enabled", false)) {
                    LOG.debug("Ads ump is disabled, start loading directly");
                    AnalyticsTracker.getInstance().initialize();
                    AdsManager.setHeldActivity(this);
                    AdsManager.getInstance().startLoading();
                    break umpCheck;
                }
            }
            RemoteConfigManager2 rc = RemoteConfigManager2.getInstance();
            // Test device ids come from the remote UmpTest string array. Consent debug mode is on
            // when the ad_config test flag is set or this device's ANDROID_ID is in that set, and
            // off when the array is absent.
            String[] umpTestIds = rc.getStringArray(rc.createPrefixedKey("ads", "UmpTest"), null);
            Set<String> testIds;
            if (umpTestIds != null) {
                testIds = new HashSet<>(Arrays.asList(umpTestIds));
            } else {
                testIds = null;
            }

            // The remote UseLastConsentStatus value, true by default, is copied into th_ump_config
            // before handleUmp runs.
            boolean useLastConsentStatusEnabledByRc = RemoteConfigManager2.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
            SharedPreferences umpConfigPrefs = getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
            if (umpConfigPrefs != null) {
                SharedPreferences.Editor ed = umpConfigPrefs.edit();
                ed.putBoolean("use_last_consent_status_enabled", useLastConsentStatusEnabledByRc);
                ed.apply();
            }

            SharedPreferences testUmpPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            boolean isTestUmpEnabled;
            if (testUmpPrefs == null || !testUmpPrefs.getBoolean("is_test_ump_enabled", false)) {
                if (testIds != null) {
                    isTestUmpEnabled = testIds.contains(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                } else {
                    isTestUmpEnabled = false;
                }
            } else {
                isTestUmpEnabled = true;
            }
            UmpHelper.isDebugEnabled = isTestUmpEnabled;
            UmpHelper.handleUmp(this, new UmpResultCallback(this, 4));
        }

        // Installs a callback built with this activity on the ServiceHolder singleton, so each new
        // instance of this activity replaces the previous one.
        ServiceHolder.getInstance().callback = new BrowserServiceCallback(this);

        // Back presses are handled in order. Outside the browser layer the exit reminder runs at
        // once. A visible new tab animation takes the press and clears its end action. The current
        // tab fragment may consume it. A true isPaused() from the presenter takes it. Only then
        // does the exit reminder run.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                BrowserMainActivity activity = BrowserMainActivity.this;
                if (activity.currentTabType != 0) {
                    activity.showExitReminderIfNeeded();
                    return;
                }

                // Stop new tab animation
                NewTabAnimationView animationView = activity.newTabAnimationView;
                if (animationView.visible) {
                    animationView.endAction = null;
                    return;
                }

                // The lookup uses currentTabId, so a tab whose fragment was removed returns null
                // here and the press moves on to the presenter check.
                BrowserFragment fragment = (BrowserFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(buildTabTag(activity.currentTabId));
                if (fragment != null && fragment.handleBackPressed()) {
                    return;
                }
                if (activity.presenterHolder.getPresenter().isPaused()) {
                    return;
                }
                activity.showExitReminderIfNeeded();
            }
        });

        newTabAnimationView = (NewTabAnimationView) findViewById(R.id.v_new_tab_animation);
        messageBar = (BrowserMessageBar) findViewById(R.id.message_bar);
        loadingView = findViewById(R.id.v_loading);
        exitAnimView = (WebBrowserExitAnimView) findViewById(R.id.view_exit_anim);
        ImageView browserLogoView = (ImageView) findViewById(R.id.iv_browser_logo);
        // The logo size is set in code to 220 by 40 dp, converted to pixels, replacing the layout
        // values.
        FrameLayout.LayoutParams logoLayoutParam = (FrameLayout.LayoutParams) browserLogoView.getLayoutParams();
        logoLayoutParam.width = DensityUtil.dpToPx(220f);
        logoLayoutParam.height = DensityUtil.dpToPx(40f);
        browserLogoView.setLayoutParams(logoLayoutParam);
        browserLogoView.setImageResource(R.drawable.img_vector_app_name_logo);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // TabFragmentPurger is built with this activity and notified of every fragment attached to
        // this manager.
        TabFragmentPurger fragmentLifeCallback = new TabFragmentPurger(this);
        fragmentManager.addFragmentOnAttachListener(fragmentLifeCallback);

        findViewById(R.id.tab_fragment_container).setVisibility(View.VISIBLE);

        // Marks secure_browser as entered and stamps its last-entered time on each creation.
        // showExitReminderIfNeeded reads last_entered_secure_browser_time, so reminder 13 comes
        // only after 48 hours have passed since the latest creation.
        SharedPreferences obleBexPrefs = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (obleBexPrefs != null) {
            editor = obleBexPrefs.edit();
        }
        if (editor != null) {
            editor.putBoolean("has_entered_secure_browser", true);
            editor.apply();
        }

        long now = System.currentTimeMillis();
        obleBexPrefs = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        editor = null;
        if (obleBexPrefs != null) {
            editor = obleBexPrefs.edit();
        }
        if (editor != null) {
            editor.putLong("last_entered_secure_browser_time", now);
            editor.apply();
        }

        // Registered here and unregistered in onDestroy; startFileDownload and the pre-R storage
        // paths use it in between.
        permissionHelper = new PermissionRequester(this, R.string.title_secure_browser);
        permissionHelper.register();

        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_incognito_tabs");
        LocalBroadcastManager.getInstance(this).registerReceiver(incognitoCloseReceiver, intentFilter);

        // th_oobe_done is tracked once: the flag is set in the same step that sends the event.
        if (savedInstanceState == null) {
            SharedPreferences pref = getSharedPreferences("main", Context.MODE_PRIVATE);
            if (pref == null || !pref.getBoolean("has_sent_oobe_done", false)) {
                pref = getSharedPreferences("main", Context.MODE_PRIVATE);
                editor = null;
                if (pref != null) {
                    editor = pref.edit();
                }
                if (editor != null) {
                    editor.putBoolean("has_sent_oobe_done", true);
                    editor.apply();
                }
                AnalyticsTracker.getInstance().trackEvent("th_oobe_done", null);
            }
        }

        // The current SSID is captured before the Wi-Fi callback is registered. onDestroy
        // unregisters the same callback object and logs a warning if it is not registered.
        WifiNetworkMonitor networkMonitor = WifiNetworkMonitor.getInstance(this);
        networkMonitor.ssid = networkMonitor.getCurrentSsid();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        ConnectivityManager.NetworkCallback networkCallback = networkMonitor.networkCallback;
        networkMonitor.connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Undoes onCreate's registrations, including after an early return there. Each release is
     * guarded or tolerates a missing registration, and super.onDestroy runs last.
     */
    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(incognitoCloseReceiver);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (permissionHelper != null) {
            permissionHelper.unregister();
            permissionHelper = null;
        }
        WebBrowserExitAnimView exitView = exitAnimView;
        Animator animator = exitView != null ? exitView.animatorSet : null;
        // Listeners are removed before cancel, so cancelling dispatches no end or cancel callbacks
        // into a destroyed activity, and the field is cleared.
        if (animator != null) {
            animator.removeAllListeners();
            exitView.animatorSet.cancel();
            exitView.animatorSet = null;
        }
        // Drops pending work on the main handler, such as the task that showList posts.
        mainHandler.removeCallbacksAndMessages(null);
        KeyValueCache.getInstance().entries.clear();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
        WifiNetworkMonitor networkMonitor = WifiNetworkMonitor.getInstance(this);
        try {
            networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback);
        } catch (Exception e) {
            WifiNetworkMonitor.log.warn("NetworkCallback was not registered or already unregistered", e);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("browser_clear_history".equals(event)) {
            recreate();
        }
    }

    /**
     * Uses the same routing chain as onCreate, but with a DeepLinkConsumer and without the
     * download notification branch or the launch tip. Afterwards the intent is stored, and a data
     * URL, if present, goes to the presenter's showToast after returning to the browser layer.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean needJumpFeature;

        if (!handleInternalIntent(intent) && !FeatureJumpHelper.handleJumpIntent(this, intent)
                && !DeepLinkHandler.jumpToTargetActivityIfNeeded(intent, new DeepLinkConsumer(this))) {
            Logger2 pushLog = PushDispatcher.LOG;
            pushLog.debug("==> jumpToTargetActivityIfNeeded");
            if (intent != null) {
                if (intent.getBundleExtra("original_extra") == null) {
                    pushLog.debug("No original extra");
                } else {
                    pushLog.debug("It is a push notification");
                }
            }
            needJumpFeature = false;
        } else {
            needJumpFeature = true;
        }

        LOG.debug("==> onNewIntent, toJump: " + needJumpFeature);

        if (!needJumpFeature) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("launch_action")) {
                    String from = intent.getStringExtra("from");
                    AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack",
                            EventParams.of("from", from, "to", "main_ui"));
                }
            } else {
                AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack",
                        EventParams.of("from", "Launcher", "to", "main_ui"));
            }
        }

        // setIntent must come before getUrlFromIntent, which reads getIntent() and then clears it
        // again.
        setIntent(intent);

        String url = getUrlFromIntent();
        if (!TextUtils.isEmpty(url)) {
            hideTabFragments();
            presenterHolder.getPresenter().showToast(url);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 258) {
            boolean areNotificationsEnabled = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .areNotificationsEnabled();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> props = new HashMap<>();
            props.put("result", areNotificationsEnabled ? "success" : "failed");
            props.put("from", "MainUI");
            tracker.trackEvent("PER_PostNotification", props);
            suggestAddShortcutOnce();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume flushes pending notifications through NotificationHelper.
        NotificationHelper.flushPendingNotifications(this);
    }

    @Override
    public final void onLoadAdRequested() {
        // This host callback leads to the same exit reminder decision as a back press.
        showExitReminderIfNeeded();
    }

    @Override
    public final void onShareRequested() {
        // Opens the history screen; its result goes to historyLauncher's callback.
        Intent intent = new Intent(this, WebBrowserHistoryActivity.class);
        historyLauncher.launch(intent);
    }

    @Override
    public final void onTabCloseRequested(long tabId) {
        // Tab closing is left to the presenter; the fragment removal follows when the presenter
        // calls showList with the shorter list.
        presenterHolder.getPresenter().removeItem(tabId);
    }

    @Override
    public final void requestStoragePermissions() {
        LOG.debug("getStoragePermissions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!AllFilesAccessHelper.hasAllFilesAccess(this)) {
                try {
                    PermissionHelper.requestAllFilesAccess(this, 1433, true);
                } catch (Exception e) {
                    LOG.error(null, e);
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1433);
                    CommonGuideDialogActivity.showGuide(3, this);
                }
            }
        } else {
            if (!permissionHelper.hasPermissions(STORAGE_PERMISSIONS)) {
                permissionHelper.requestPermissions(STORAGE_PERMISSIONS,
                        new com.applovin.impl.sdk.ad.e_2(this, 5), false, false);
            }
        }
    }

    @Override
    public final boolean hasStoragePermissions() {
        LOG.debug("checkStoragePermissions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return AllFilesAccessHelper.hasAllFilesAccess(this);
        }
        return permissionHelper.hasPermissions(STORAGE_PERMISSIONS);
    }

    /**
     * Exit reminder dialog shown by showExitReminderIfNeeded. The reminder type in its arguments
     * selects title, text and image, and each build records the show time in the main prefs.
     */
    public static class ExitReminderDialog extends BaseDialogFragment.ActionTarget<BrowserMainActivity> {
        public static final int DEFAULT_TYPE = 0;

        /**
         * Native ad presenter created in onCreateDialog and destroyed in onDestroy.
         */
        public AdsManager.NativeAdPresenter nativeAd;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            View dialogView = View.inflate(context, R.layout.dialog_exit_reminder, null);

            // Initial native ad template.
            RelativeLayout templateContainerView = (RelativeLayout) dialogView.findViewById(R.id.rl_native_ad_placeholder_1);
            ViewGroup adViewContainer = (ViewGroup) dialogView.findViewById(R.id.ll_ad_container);
            // Ad loading starts when the dialog is built; ExitAdListener gets the template
            // container and the ad container.
            nativeAd = AdsManager.getInstance().loadNativeAd(new ExitAdListener(this, templateContainerView, adViewContainer));

            // Card visibility depends on whether N_AppExitDialog was ready when the dialog was
            // built; this method sets it once.
            dialogView.findViewById(R.id.card_ad_wrapper)
                    .setVisibility(AdsManager.getInstance().isAdReady(AdType.Native, "N_AppExitDialog")
                            ? View.VISIBLE : View.GONE);

            int exitReminderType = getArguments().getInt("exit_reminder_type");

            // The defaults are the cache removal text and junk clean image, used by types 3 and 0.
            // Every other listed type replaces title, image and text. An unlisted type gets a null
            // title and zero resource ids.
            int warningContentResId = R.string.dialog_msg_app_exit_reminder_cache_remove;
            int imgResId = R.drawable.img_vector_exit_dialog_junk_clean;
            String warningTitle;
            if (exitReminderType == 3) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_cache_remove));
            } else if (exitReminderType == 4) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_antivirus));
                imgResId = R.drawable.img_vector_exit_dialog_antivirus;
                warningContentResId = R.string.dialog_msg_app_exit_reminder_antivirus;
            } else if (exitReminderType == 7) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_network_traffic));
                imgResId = R.drawable.img_vector_exit_dialog_network_traffic;
                warningContentResId = R.string.dialog_msg_app_exit_reminder_network_traffic;
            } else if (exitReminderType == 6) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_wifi_security));
                imgResId = R.drawable.img_vector_exit_dialog_wifi_security;
                warningContentResId = R.string.dialog_msg_app_exit_reminder_wifi_security;
            } else if (exitReminderType == 9) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_battery_info));
                imgResId = R.drawable.img_vector_exit_dialog_battery_info;
                warningContentResId = R.string.dialog_msg_app_exit_reminder_battery_info;
            } else if (exitReminderType == 10) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_recent_apps));
                imgResId = R.drawable.img_vector_exit_dialog_recent_apps;
                warningContentResId = R.string.desc_recent_apps;
            } else if (exitReminderType == 11) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_photo_compress));
                imgResId = R.drawable.img_vector_exit_dialog_photo_compress;
                warningContentResId = R.string.desc_photo_compress_recommend;
            } else if (exitReminderType == 12) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_video_compress));
                imgResId = R.drawable.img_vector_exit_dialog_video_compress;
                warningContentResId = R.string.desc_video_compress;
            } else if (exitReminderType == 13) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_secure_browser));
                imgResId = R.drawable.img_vector_exit_dialog_secure_browser;
                warningContentResId = R.string.desc_intro_secure_browser;
            } else if (exitReminderType == 14) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_swipe_clean));
                imgResId = R.drawable.img_vector_exit_dialog_swipe_clean;
                warningContentResId = R.string.desc_swipe_clean;
            } else if (exitReminderType == 0) {
                warningTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_cache_remove));
            } else {
                warningTitle = null;
                warningContentResId = 0;
                imgResId = 0;
            }

            FeatureNames.getInstance();
            // The feature name for the type is logged with OTH_ShowExitReminder on each dialog
            // build.
            String featureName = FeatureNames.getFeatureName(exitReminderType);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> props = new HashMap<>();
            props.put("exit_reminder_type", featureName);
            tracker.trackEvent("OTH_ShowExitReminder", props);

            // Clears should_care_time_to_show_exit_reminder and stamps
            // last_time_show_exit_reminder each time the dialog is built, rebuilds after
            // recreation included.
            SharedPreferences mainPrefs = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (mainPrefs != null) {
                editor = mainPrefs.edit();
            }
            if (editor != null) {
                editor.putBoolean("should_care_time_to_show_exit_reminder", false);
                editor.apply();
            }

            Context activity = getActivity();
            long now = System.currentTimeMillis();
            mainPrefs = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
            editor = null;
            if (mainPrefs != null) {
                editor = mainPrefs.edit();
            }
            if (editor != null) {
                editor.putLong("last_time_show_exit_reminder", now);
                editor.apply();
            }

            ImageView imgView = (ImageView) dialogView.findViewById(R.id.iv_image);
            imgView.setImageResource(imgResId);

            TextView exitButton = (TextView) dialogView.findViewById(R.id.btn_exit);
            TextView tryNowButton = (TextView) dialogView.findViewById(R.id.btn_try_now);
            TextView warningTitleTV = (TextView) dialogView.findViewById(R.id.tv_warning);
            View closeIconView = dialogView.findViewById(R.id.iv_close);
            warningTitleTV.setText(warningTitle);
            ((TextView) dialogView.findViewById(R.id.tv_warning_details)).setText(getString(warningContentResId));

            // Close dismisses, while try now and exit both receive the reminder type. The key
            // listener gets the dialog view for its back key handling.
            closeIconView.setOnClickListener(new DismissClickListener(this, 3));
            tryNowButton.setOnClickListener(new ViewOptionClickListener(this, exitReminderType, 1));
            exitButton.setOnClickListener(new ExitReminderClickListener(this, exitReminderType, 1));
            // The translucent no-title style and the transparent window background set in onStart
            // let the layout's own card shape show.
            Dialog exitReminderDialog = new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(dialogView).create();
            exitReminderDialog.setOnKeyListener(new ShakeOnBackKeyListener(this, dialogView));
            return exitReminderDialog;
        }

        @Override
        public final void onDestroy() {
            // Releases the native ad with the fragment, and nulling the field keeps a second
            // destroy from running.
            AdsManager.NativeAdPresenter presenter = nativeAd;
            if (presenter != null) {
                presenter.destroy();
                nativeAd = null;
            }
            super.onDestroy();
        }

        @Override
        public final void onStart() {
            super.onStart();
            // The window width is the screen width minus a 30 dp margin on each side, with wrapped
            // height and a transparent background. Example: if dpToPx(30) is 90 px, a 1080 px
            // screen gives 900 px. The guard skips this while context or dialog is absent.
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                int margin = DensityUtil.dpToPx(30.0F);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(AndroidUtils.getScreenSize(getContext()).x - margin * 2,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
