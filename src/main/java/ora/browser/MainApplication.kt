/*
 * Prepares the app process before any screen opens. attachBaseContext installs secondary dex files
 * when the VM cannot load them itself, pairs a long list of classes with fixed Logger2 tags and
 * creates the shared ApplicationDelegateManager, which it keeps in delegateManager. onCreate reads
 * that field, so it depends on attachBaseContext having run first, and Android calls the two in
 * that order for an Application. It then sets up strict-mode checks for debug builds, crash
 * reporting, the default EventBus with its subscriber indexes and the log printers, and works out
 * the current process name. Only when that name equals the package name does it start the
 * delegates, install listeners, receivers and the app lock monitor; the video download setup, bus
 * subscriber and background task that follow run in every process.
 */
package ora.browser

import app.ads.MaxAdsProvider
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.HandlerThread
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import ads.admob.AdmobAdsProvider
import adslog.AdsLogger
import analytics.AnalyticsTracker
import antivirus.AntivirusController
import antivirus.AppInstallScanner
import antivirus.IgnoredAppManager
import antivirus.VirusScanner
import antivirus.task.AppScanTask
import apk.backup.ApkBackupTask
import apkevents.ApkBatchEvents
import app.backup.ApkEvents
import appconfig.AppConfig
import appcontext.AppContextHolder
import app.ads6.AdManager
import app.appmonitor.AppInstallMonitor
import cysarel.CysaRelManager
import app.index.EventBusIndex
import ui.appmanager.AppListFragment
import app.lock2.AppLockConfigNotifier
import applock.AppLockManager
import logging.AppLogger
import app.interstitial.AppEnabledSettings
import appsettings.AppLaunchHelper
import app.interstitial.BitmapUtils
import app.util.CleanTimeStore
import apputil.FileNameHelper
import app.util.RecycleBinDirs
import app.util.UserPresentMonitor
import app.util.StringDecryptor
import app.crypto.StringUtils
import backgroundtask.BackgroundTaskManager
import app.base.AdBaseActivity
import app.base.StoragePermissionActivity
import app.dispatch2.ReceiverRegistrar
import battery.BatteryStatus
import elvifen.scan.ElviFenDeleteTask
import elvifen.scan.ElviFenScanTask
import app.browser.util2.Constants
import app.browser.util2.ThumbnailLog
import app.browser.core.DesktopModeManager
import app.browser.core.DownloadHelper
import app.browser.core.DownloadTaskEvents
import app.browser.core.IncognitoServiceController
import app.browser.core.NetworkChangeReceiver
import app.browser.core.SearchHistoryController
import app.browser.core.ServiceHolder
import app.browser.core.VoidBackgroundTask
import app.browser.core.WebUrlDeleter
import app.browser.web.DownloadListFragment
import app.browser.web.WebVideoEvents
import cleanrecord.CleanRecordEntry
import cleanrecord.CleanRecordStore
import clipboard.ClipboardManager2
import clipboardhelper.ClipboardHelper
import app.scan.CloudScanner
import codescan.CodeScanHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity
import app.core3.BaseApplication
import app.core3.CrashReporter
import app.core3.Logger2
import app.core3.TaskRunner
import app.device.FileUtils
import coreutil.IoUtils
import app.device.LogInit
import coreutil.ProcessUtils
import app.device.SizeFormatter
import downloadcore.BusSubscriber
import app.download4.LogTags
import downloaddb.VideoDownloadDatabase
import downloaddb.VideoDownloadDbHelper
import app.browser.suggest.DownloadListAdapter
import downloadsettings.DownloadSettings
import storage.scan.EmptyFolderScanner
import app.emptyfolder.task.FindEmptyFoldersTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import app.eventbus.index.EventSubscriberIndex
import app.files.FileManager
import app.appusage.ForegroundAppMonitor
import app.selmemex.GameAppStore
import app.selmemex.GameInstallListener
import gamehelper.GameAssistantHelper
import handlers.DefaultHandler
import download.notification.InAppNotificationHelper
import junkmessage.ScanMessageView
import junkrule.JunkRule
import app.junk.JunkCategory
import junkscan.MireRiaManager
import junk.MireRiaTask
import junkscan.JunkDetailAdapter
import junkscan.JunkGroup
import junkscan.JunkScanCallback
import junkscan.JunkScanHelper
import junkscan.JunkScanStore
import junk.ApkJunkScanner
import junk.CacheJunkScanner
import junkscanner.JunkFileFilter
import junkscanner.JunkPathHelper
import app.junk.task.JunkScanTask
import junkui.MireRiaPresenter
import junkui.JunkItemView
import junkui.JunkSummaryView
import app.language.LanguageLocales
import app.download2.LibLoader
import location.LocationFinder
import app.applock.ui.AppLockSectionAdapter
import app.applock.ui.BreakInAlertAdapter
import app.applock.ui.PlaceholderAdapter
import app.applock.ui2.AppLockAppListFragment
import app.lock.ImageSaver
import lockapps.LockAppsHelper
import app.lock.LockAppsProvider
import lockapps.LockAppsStore
import app.lock.ui.BaseLockActivity
import app.camera.BitmapDecoder
import app.camera.CameraCapture
import lockcamera.CameraPreview
import applock.data.LockedAppDao
import lockengine.AppLockEngine
import applock.core.PhoneStateReceiver
import app.packages.AppEntry
import app.packages.PackageName
import logcore.LogConfig
import logcore.LogDispatcher
import logcore.LogRegistry
import logoutput.ConsolePrinter
import logplatform.LogPlatform
import logprinter.Printer
import logprinter.PrinterSet
import app.media2.ConfigInit
import app.media2.MediaUtils
import file.browser.MediaStoreObserver
import thumbnail.LocalMediaThumbnailModelLoader
import multidex.MultiDexInstaller
import news.feed.EventSink
import news.feed.NewsSignatureHelper
import notification.clean.NotificationCleaner
import notification.NotificationReminder
import app.telsara.business.StorageFactory
import notificationstorage.StorageProvider
import notificationstorage.StorageScanResult
import ora.browser.filebrowser.ui.presenter.CastDLNAVideoPresenter
import ora.browser.filebrowser.ui.presenter.CastFragmentPresenter
import ora.browser.filebrowser.ui.presenter.CastGuidePresenter
import ora.browser.filebrowser.ui.presenter.CastImagePresenter
import ora.browser.filebrowser.ui.presenter.CastServicePresenter
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter
import ora.browser.filebrowser.ui.presenter.FilesPresenter
import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter
import ora.lib.application.ApplicationDelegateManager
import ora.lib.applock.business.lockingscreen.AppLockingActivity
import ora.lib.applock.business.lockingscreen.FingerprintActivity
import ora.lib.applock.business.lockingscreen.LockingScreenCallback
import ora.lib.applock.business.lockingscreen.LockingScreenManager
import ora.lib.applock.business.lockingscreen.LockingScreenPolicy
import ora.lib.applock.service.AppLockMonitorService
import ora.lib.applock.service.CleanLockedAppDBJobIntentService
import ora.lib.applock.ui.activity.BaseLockActivity as AppLockBaseActivity
import ora.lib.applock.ui.activity.ChooseLockPatternActivity
import ora.lib.applock.ui.activity.ChooseLockPinActivity
import ora.lib.applock.ui.presenter.DisguiseLockPresenter
import ora.lib.applock.ui.view.LockingView
import ora.lib.applock.ui.view.PatternLockViewFixed
import ora.lib.appmanager.ui.presenter.AppManagerPresenter
import ora.lib.elvifen.ui.presenter.ElviFenMainPresenter
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter
import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter
import ora.lib.selmemex.ui.activity.RemoveGameActivity
import ora.lib.selmemex.ui.presenter.AddGamePresenter
import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter
import ora.lib.selmemex.ui.presenter.RemoveGamePresenter
import ora.lib.junkclean.service.CleanPackageToNameDBJobIntentService
import ora.lib.junkclean.ui.presenter.JunkCleanDeveloperPresenter
import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter
import ora.lib.junkclean.ui.presenter.ScanJunkPresenter
import ora.lib.main.ui.presenter.SettingsPresenter
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter
import ora.lib.telsara.ui.presenter.TelsaRaSettingsPresenter
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity
import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter
import ora.lib.oblebex.ui.view.DownloadFileIndicator
import ora.lib.oblebex.ui.view.DraggableLayout
import ora.lib.oblebex.ui.view.MovableFloatingActionButtonLayout
import ora.lib.similarphoto.service.CleanPhotoRecycleBinJobIntentService
import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter
import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter
import ora.lib.fenbevex.ui.presenter.FenbeVexOperationPresenter
import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter
import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService
import patternsync.PatternResultHolder
import app.scan2.PatternSyncClient
import permission.PermissionRequester
import permissionmanager.PermissionManager
import permission.MiuiPermissionUtil
import permission.PermissionUtilVariantG
import photoscan.PhotoScanner
import privacypolicy.PrivacyPolicyView
import billing.ProductInfo
import recyclebin.RecycleBinHelper
import app.notification.reminder.NewsRemindItem
import remindmanager.NotificationRemindManager
import resultadapter.ResultCardAdapter
import app.taskresult.ui.AdResultCardView
import scanner.ScanResultCallback
import scanstatus.ScanStatusHolder
import scantask.ScanTaskFactory
import app.screenshot.ScreenshotCleaner
import screenshotstore.ScreenshotStore
import searchsuggest.SearchSuggestAdapter
import searchsuggest.SearchSuggestView
import share.ShareHelper
import app.share.ShareTextHelper
import shortcut.ShortcutStore
import app.speedtest.NetworkSpeedTester
import startup.StartupInitializer
import storage.StorageHelper
import storage.StorageInfo
import telsara.SwipeCallback
import app.cleaner.result.ResultUtils
import app.cleaner.result.TaskResultFragment
import app.filebrowser.recent.ImageThumbAdapter
import adapter.ThreatListAdapter
import toolbarevent.ToolbarEventHelper
import toolbar.ToolbarNotificationHelper
import app.ui2.ToolsFragment
import app.torch.CameraBase
import app.torch.TorchController
import app.networktraffic.listeners.NetworkTrafficAppAdapter
import trafficdata.TrafficDataStore
import trafficrecord.TrafficRecordCache
import trafficrecord.TrafficRecordStore
import trafficmodel.TrafficSummary
import videodownload.VideoDownloadConfig
import videodownload.VideoDownloadManager
import weather.WeatherRequestHelper
import weather2.WeatherService
import weatherlocation.WeatherLocationFinder
import app.weather.WeatherRepository
import app.cast.control.WebMediaController
import app.cast.control.WebPageServer
import app.webinfo.WebInfoDataProvider
import app.junk.task.JunkMessageCleanTask
import app.junk.JunkFileScanner
import app.junk.RecycleBinCleaner
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * The class is open, so it can be subclassed, but the three members it overrides are final, so a
 * subclass cannot change the startup order set out here.
 */
open class MainApplication : BaseApplication() {
    /**
     * Assigned in attachBaseContext once the shared manager exists, and read as the first step of
     * onCreate. Reading it before that assignment throws UninitializedPropertyAccessException, so
     * nothing that runs earlier in attachBaseContext may use it.
     */
    lateinit var delegateManager: ApplicationDelegateManager

    /**
     * Builds the locale from the "language" string in the private "main" preferences file. That
     * string goes to LanguageLocales.toLocale with the flag true, and toLocale decides the result
     * both for a stored code and for a missing one. The override is final, so every subclass uses
     * the same lookup.
     */
    final override fun resolveLocale(context: Context): Locale {
        // When the "language" key is absent, null is passed on.
        val sharedPreferences: SharedPreferences? = context.getSharedPreferences("main", MODE_PRIVATE)
        return LanguageLocales.toLocale(sharedPreferences?.getString("language", null), true)
    }

    /**
     * The superclass runs first so that the base context is attached before getApplicationInfo is
     * asked for the APK and data paths. The multidex step comes before every tag registration,
     * which names classes from across the app. After it, the shared delegate manager is created
     * unless one already exists.
     */
    public final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        // A VM that loads every dex file on its own needs no patching, so the whole install block
        // is skipped and only this notice is logged.
        if (MultiDexInstaller.isVmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            // The labelled run block lets return@install leave the install step alone. A plain
            // return would leave attachBaseContext entirely and skip the tag registrations and the
            // delegate manager setup below.
            run install@{
                try {
                    // A RuntimeException from getApplicationInfo does not end startup. It is
                    // logged and turned into null, and the next check treats null as a test
                    // context.
                    val appInfo: ApplicationInfo? = try {
                        getApplicationInfo()
                    } catch (e: RuntimeException) {
                        Log.w(
                            "MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e
                        )
                        null
                    }
                    // With no ApplicationInfo there are no paths to patch from, so the block ends
                    // early and the "install done" line is not logged.
                    if (appInfo == null) {
                        Log.i(
                            "MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                        )
                        return@install
                    }
                    // sourceDir is the path of the installed APK and dataDir is the app's private
                    // data directory; both are standard ApplicationInfo fields, passed here as
                    // File objects.
                    MultiDexInstaller.install(this, File(appInfo.sourceDir), File(appInfo.dataDir))
                } catch (e: Exception) {
                    // Any exception inside the try, including one thrown by
                    // MultiDexInstaller.install, is logged here with its stack trace. It is then
                    // rethrown as a RuntimeException that holds only the message text, which stops
                    // the application from attaching.
                    Log.e("MultiDex", "MultiDex installation failure", e)
                    throw RuntimeException("MultiDex installation failed (" + e.message + ").")
                }
                Log.i("MultiDex", "install done")
            }
        }
        // Each registerTag call pairs a class with a fixed string for Logger2, passed exactly as
        // written. These class literals are resolved after the multidex step above.
        Logger2.registerTag(FileManager::class.java, "210603011C0818131D0008330204")
        Logger2.registerTag(FilesPresenter::class.java, "210603012C3704021C0A0A2B0204")
        Logger2.registerTag(CastImagePresenter::class.java, "240E1C10160A17000A3F163A1413091B0A16")
        Logger2.registerTag(CastServicePresenter::class.java, "240E1C100C020411060C010F1513140A01103A15")
        Logger2.registerTag(CastWebVideoPresenter::class.java, "240E1C1008021431060B01303704021C0A0A2B0204")
        Logger2.registerTag(CastGuidePresenter::class.java, "240E1C1018121F030A3F163A1413091B0A16")
        Logger2.registerTag(CastFragmentPresenter::class.java, "240E1C1019151700020A0A2B3704021C0A0A2B0204")
        Logger2.registerTag(CastDLNAVideoPresenter::class.java, "240E1C101B2B38263906003A0826150A1C0131131315")
        Logger2.registerTag(ImageThumbAdapter::class.java, "33071A093D2612061F1B012D")
        Logger2.registerTag(MediaStoreObserver::class.java, "2A0A0B0D3E3402081D0A27370618000A20062C0204110A1D")
        Logger2.registerTag(ShortcutStore::class.java, "300A0D37370804130C1A101C0818131D0008330204")
        Logger2.registerTag(WebInfoDataProvider::class.java, "300A0D203E08")
        Logger2.registerTag(ToolsFragment::class.java, "330000082C2104060802013113")
        // This config reaches the delegate manager only if this call creates the manager. onCreate
        // later reads its subscriberIndex and adds it to the default EventBus next to the
        // generated index.
        val config = AppConfig(false, EventBusIndex())
        // This is double-checked creation. The outer test skips the lock once an instance exists.
        // The inner test runs while holding the class lock, so a second thread that passed the
        // outer test at the same moment cannot build a second manager.
        if (ApplicationDelegateManager.instance == null) {
            synchronized(ApplicationDelegateManager::class.java) {
                if (ApplicationDelegateManager.instance == null) {
                    ApplicationDelegateManager.instance = ApplicationDelegateManager(this, config)
                }
            }
        }
        // The field takes whatever instance is stored. If a manager already existed, this
        // application keeps that one, with the context and config it was built with, and the
        // config made above goes unused.
        delegateManager = ApplicationDelegateManager.instance
        // Registration goes on after the manager exists; these calls take no value from it.
        Logger2.registerTag(TaskRunner::class.java, "33071D013E0326080003303E141D142A17013C1202081D")
        Logger2.registerTag(LogInit::class.java, "37060103")
        Logger2.registerTag(FileUtils::class.java, "210603010A131F0B1C")
        Logger2.registerTag(SizeFormatter::class.java, "341B1D0D31002313060317")
        Logger2.registerTag(CrashReporter::class.java, "3307060A342404061C070826131F041C")
        Logger2.registerTag(PermissionRequester::class.java, "351A0110360A13370A1D093614050E00012C3A0B06021D")
        Logger2.registerTag(RuntimePermissionGuideActivity::class.java, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316")
        Logger2.registerTag(MiuiPermissionUtil::class.java, "2A061A0D0F02040A061C17360818321B0608")
        Logger2.registerTag(PermissionUtilVariantG::class.java, "3106190B0F02040A061C17360818321B0608")
        // These two classes are written with their full package path because they are not imported
        // at the top of the file.
        Logger2.registerTag(com.velvotra.core.AdsManager::class.java, "260B1C")
        Logger2.registerTag(com.velvotra.core.f_2::class.java, "370A0100360911260B1C")
        Logger2.registerTag(MaxAdsProvider::class.java, "2A0E17253B2A1303060E10360818")
        Logger2.registerTag(AdmobAdsProvider::class.java, "260B020B3D26122A0A0B0D3E131F0801")
        Logger2.registerTag(AdsLogger::class.java, "263D2021290218132B0A083A0017130A")
        Logger2.registerTag(StorageInfo::class.java, "231A1F08360417130A290D330205340C0E0A310204")
        Logger2.registerTag(ShareHelper::class.java, "24030A05312303170306073E1313210603012C26051E010C303E141D")
        Logger2.registerTag(DuplicateFilesMainPresenter::class.java, "231A1F08360417130A290D3302052A0E060A0F1513140A01103A15")
        Logger2.registerTag(ApkBackupTask::class.java, "250E0C0F2A1737171F2E143426051E010C303E141D")
        Logger2.registerTag(ApkBatchEvents::class.java, "261F1F17160910082C000A2B15190B030A16")
        Logger2.registerTag(ApkEvents::class.java, "261F04263E041D121F2C0B311304080303012D")
        Logger2.registerTag(AppListFragment::class.java, "261F1F293E0917000A1D252F173A0E1C1B222D06110A0A0110")
        Logger2.registerTag(AppManagerPresenter::class.java, "261F1F293E0917000A1D342D020502011B012D")
        Logger2.registerTag(BatteryStatus::class.java, "250E1B103A150F2A00010D2B0804240001102D081A0B0A1D")
        Logger2.registerTag(Constants::class.java, "220E1C1D0B15170404270133171315")
        Logger2.registerTag(ThumbnailLog::class.java, "33071A093D09170E03270133171315")
        Logger2.registerTag(SearchHistoryController::class.java, "340A0E163C0F3E0E1C1B0B2D1E3508011B16300B1A021D")
        Logger2.registerTag(DownloadTaskEvents::class.java, "2300180A330817030601031B0602063D0A1430")
        Logger2.registerTag(ServiceHolder::class.java, "251D00132C0204240E03083A15")
        Logger2.registerTag(DownloadHelper::class.java, "2300180A330817032C000A2B15190B030A16")
        Logger2.registerTag(IncognitoServiceController::class.java, "2E010C0B38091F1300220B3B0225021D190D3C023508011B16300B1A021D")
        Logger2.registerTag(WebUrlDeleter::class.java, "2500000F3206040C2C000A2B15190B030A16")
        Logger2.registerTag(VoidBackgroundTask::class.java, "230A03012B023208180108300612020B3B052C0C37141601070B06050C")
        Logger2.registerTag(DownloadListFragment::class.java, "2300180A330817032306172B2104060802013113")
        Logger2.registerTag(WebVideoEvents::class.java, "31060B013023191001030B3E032502030A072B231F0603000319151700020A0A2B")
        Logger2.registerTag(WebBrowserEditUrlPresenter::class.java, "300A0D262D0801140A1D213B0E02321D03342D020502011B012D")
        Logger2.registerTag(DownloadFragmentPresenter::class.java, "2300180A33081703291D05380A13091B3F163A1413091B0A16")
        Logger2.registerTag(WebBrowserDownloadsPresenter::class.java, "300A0D262D0801140A1D203010180B000E002C3704021C0A0A2B0204")
        Logger2.registerTag(WebBrowserTabPresenter::class.java, "300A0D262D0801140A1D303E0526150A1C0131131315")
        Logger2.registerTag(DraggableLayout::class.java, "250E1C01120800060D0301190B19061B060A3826151306000A1D1202130001283E1E19121B")
        Logger2.registerTag(DownloadFileIndicator::class.java, "2300180A330817032906083A2E1803060C052B0804")
        Logger2.registerTag(MovableFloatingActionButtonLayout::class.java, "2A0019053D0B13210300052B0E18002E0C10360818251A1B1030093A061600112B")
        Logger2.registerTag(WebBrowserDownloadsActivity::class.java, "300A0D262D0801140A1D203010180B000E002C26151306190D2B1E")
        Logger2.registerTag(DownloadListAdapter::class.java, "2300180A33081703261B01321437030E1F103A15")
        Logger2.registerTag(SearchSuggestAdapter::class.java, "340A0E163C0F3E0E1C1B0B2D1E320600")
        Logger2.registerTag(SearchSuggestView::class.java, "330E0D203E08")
        Logger2.registerTag(NetworkSpeedTester::class.java, "290A1B1330151D341F0A013B3313141B2C0B311304080303012D")
        Logger2.registerTag(JunkScanHelper::class.java, "2D1A010F1C0B1306013F053C0C17000A2A123A09022B061C103A091315")
        Logger2.registerTag(JunkScanStore::class.java, "370E0C0F3E00133300210532023508011B16300B1A021D")
        Logger2.registerTag(JunkScanCallback::class.java, "2D1A010F190E18030A1D3336131E370E1B103A1518")
        Logger2.registerTag(MireRiaPresenter::class.java, "340C0E0A1E1706290E02010B06050C")
        Logger2.registerTag(JunkItemView::class.java, "24030A0531331714042E17260915330E1C0F")
        Logger2.registerTag(JunkSummaryView::class.java, "24030A0531221B171B1622300B12021D1C252C1E18043B0E1734")
        Logger2.registerTag(CacheJunkScanner::class.java, "260B2511310C25040E010A3A15")
        Logger2.registerTag(ApkJunkScanner::class.java, "261F042E2A091D340C0E0A310204")
        Logger2.registerTag(JunkFileFilter::class.java, "240E0C0C3A2D0309043C073E0918021D")
        Logger2.registerTag(JunkPathHelper::class.java, "370E0C0F3E0013240E0C0C3A341506012205310611021D")
        Logger2.registerTag(JunkScanTask::class.java, "2A001D011512180C3C0C0531091315")
        Logger2.registerTag(MireRiaTask::class.java, "2D1A010F190E18030A1D3336131E081A1B343E1302021D01")
        Logger2.registerTag(JunkDetailAdapter::class.java, "2D1A010F0F0602130A1D0A1C0818131D0008330204")
        Logger2.registerTag(JunkGroup::class.java, "2D1A010F1C0B1306010A16")
        Logger2.registerTag(MireRiaManager::class.java, "2D1A010F190E18032D16343E1302021D01303E141D")
        Logger2.registerTag(JunkCategory::class.java, "2D1A010F190E18030A1D")
        Logger2.registerTag(CleanPackageToNameDBJobIntentService::class.java, "24030A0531371704040E033A3319290E02011B253C080D260A2B0218133C0A16290E1502")
        Logger2.registerTag(JunkCleanDeveloperPresenter::class.java, "2D1A010F1C0B1306012B0129021A081F0A160F1513140A01103A15")
        Logger2.registerTag(PrepareScanJunkPresenter::class.java, "371D0A143E1513340C0E0A1512180C3F1D012C0218130A1D")
        Logger2.registerTag(ScanJunkPresenter::class.java, "340C0E0A1512180C3F1D012C0218130A1D")
        Logger2.registerTag(ScanMessageView::class.java, "2D1A010F2C2612061F1B012D")
        Logger2.registerTag(JunkRule::class.java, "2D1A010F1C0B1306013A10360B")
        Logger2.registerTag(IgnoredAppManager::class.java, "26011B0D290E04121C2C0B311304080303012D")
        Logger2.registerTag(VirusScanner::class.java, "33071D013E1325040E010A3A15")
        Logger2.registerTag(AppInstallScanner::class.java, "26011B0D290E04121C3F053C0C17000A2A123A09022B061C103A091315")
        Logger2.registerTag(AppScanTask::class.java, "26011B0D290E04121C3C073E0937171F2E17260915330E1C0F")
        Logger2.registerTag(AntivirusAppsPresenter::class.java, "26011B0D290E04121C3C0D31001A022E1F140F1513140A01103A15")
        Logger2.registerTag(AntivirusIgnoreListMainPresenter::class.java, "26011B0D290E04121C2603310804022306172B2A170E013F163A1413091B0A16")
        Logger2.registerTag(AntivirusMainPresenter::class.java, "26011B0D290E04121C2205360926150A1C0131131315")
        Logger2.registerTag(ThreatListAdapter::class.java, "33071D013E1305350A1C1133133F130A02253B0606130A1D")
        Logger2.registerTag(CysaRelManager::class.java, "261F1F203606041E2C000A2B15190B030A16")
        Logger2.registerTag(ToolbarNotificationHelper::class.java, "330000083D0604240001102D081A0B0A1D")
        Logger2.registerTag(ToolbarEventHelper::class.java, "330000083D06042A0E0105380204")
        Logger2.registerTag(StorageFactory::class.java, "29001B0D390E15061B060B31241A020E0127300902150003083A15")
        Logger2.registerTag(StorageProvider::class.java, "29001B0D390E15061B060B312615040A1C1717021A170A1D")
        Logger2.registerTag(StorageScanResult::class.java, "29001B0D390E15061B060B31241A020E01283006122A0E0105380204")
        Logger2.registerTag(NotificationCleaner::class.java, "29001B0D390E15061B060B31241A020E012836140202010A16")
        Logger2.registerTag(TelsaRaMainPresenter::class.java, "29001B0D390E15061B060B31241A020E01293E0E18371D0A173A0902021D")
        Logger2.registerTag(TelsaRaSettingsPresenter::class.java, "29001B0D390E15061B060B31241A020E01373A13020E0108342D020502011B012D")
        Logger2.registerTag(SwipeCallback::class.java, "350A0C1D3C0B1315390601282E0202023B0B2A041E2F0A03143A15")
        Logger2.registerTag(TrafficDataStore::class.java, "2D1A010F1108020E0906073E131F0801260A3908320600")
        Logger2.registerTag(ClipboardManager2::class.java, "240306143D0817150B2205310611021D2C0B311304080303012D")
        Logger2.registerTag(ClipboardManagerPresenter::class.java, "240306143D0817150B2205310611021D3F163A1413091B0A16")
        Logger2.registerTag(InAppNotificationHelper::class.java, "2E012E142F29191306090D3C06020E00012C3A0B06021D")
        Logger2.registerTag(CleanRecordStore::class.java, "3707001030351304160C083A251F092C000A2B15190B030A16")
        Logger2.registerTag(CleanRecordEntry::class.java, "3406020D330604370700103014300E010B012D")
        Logger2.registerTag(CleanPhotoRecycleBinJobIntentService::class.java, "24030A0531371E081B00363A040F04030A2636093C080D260A2B0218133C0A16290E1502")
        Logger2.registerTag(SimilarPhotoMainPresenter::class.java, "3406020D33060437070010302A170E013F163A1413091B0A16")
        Logger2.registerTag(PhotoRecycleBinPresenter::class.java, "3707001030351304160C083A251F093F1D012C0218130A1D")
        Logger2.registerTag(NotificationReminder::class.java, "29001B0D390E15061B060B3135130A0601003A153508011B16300B1A021D")
        Logger2.registerTag(NotificationRemindManager::class.java, "2D1A010F1C0B130601210B2B0E100E0C0E10360818350A020D31033F130A02")
        Logger2.registerTag(NewsRemindItem::class.java, "290A18171108020E0906073E131F08013D01320E1803261B0132")
        Logger2.registerTag(JunkMessageCleanTask::class.java, "24030A0531211F0B0A2E17260915330E1C0F")
        Logger2.registerTag(JunkFileScanner::class.java, "30070E102C2606172C03013E0913152C000A2B15190B030A16")
        Logger2.registerTag(RecycleBinCleaner::class.java, "210603010D02151E0C03011D0E18240001102D081A0B0A1D")
        Logger2.registerTag(WhatsAppCleanerJunkMessagePresenter::class.java, "30070E102C2606172C03013E091315251A0A342A13141C0E033A3704021C0A0A2B0204")
        Logger2.registerTag(FileRecycleBinPresenter::class.java, "210603010D02151E0C03011D0E18371D0A173A0902021D")
        Logger2.registerTag(CleanFileRecycleBinJobIntentService::class.java, "24030A0531351304160C083A251F092906083A2D19052601103A0902340A1D12360413")
        Logger2.registerTag(WhatsAppCleanerDeveloperActivity::class.java, "30070E102C2606172C03013E0913152B0A123A0B19170A1D253C131F11061B1D")
        Logger2.registerTag(RecycleBinHelper::class.java, "210603010D02151E0C03011D0E18230E00")
        Logger2.registerTag(FindEmptyFoldersTask::class.java, "210601001A0A061316290B330313152E1C1D310422061C04")
        Logger2.registerTag(EmptyFolderScanner::class.java, "22021F102621190B0B0A160C041709010A16")
        Logger2.registerTag(EmptyFolderMainPresenter::class.java, "22021F102621190B0B0A1612061F093F1D012C0218130A1D")
        Logger2.registerTag(ProductInfo::class.java, "22292C263E141330061B0C0F151901060301160337041B061236130F")
        Logger2.registerTag(PrivacyPolicyView::class.java, "25060822360B13142C000A2B15190B030A16")
        Logger2.registerTag(ElviFenScanTask::class.java, "210601001D0E11210603012C26051E010C303E141D")
        Logger2.registerTag(ElviFenDeleteTask::class.java, "350A020B2902340E08290D330205261C160A3C33171404")
        Logger2.registerTag(ElviFenMainPresenter::class.java, "340C0E0A1D0E11210603012C3704021C0A0A2B0204")
        Logger2.registerTag(FileNameHelper::class.java, "210A0E102A1513143D00112B0204")
        Logger2.registerTag(CloudScanner::class.java, "3323390D2D1205340C0E0A310204")
        Logger2.registerTag(PatternSyncClient::class.java, "3307060A342620261F06")
        Logger2.registerTag(PatternResultHolder::class.java, "3307060A342620240001102D081A0B0A1D")
        Logger2.registerTag(ScanResultCallback::class.java, "31061D112C341506012C0B311304080303012D")
        Logger2.registerTag(ScanStatusHolder::class.java, "290A1B1330151D240001102D081A0B0A1D")
        Logger2.registerTag(ScanTaskFactory::class.java, "350E0227300902150003083A15")
        Logger2.registerTag(StringUtils::class.java, "2A0A0B0D3E3402081D0A2C3A0B06021D")
        Logger2.registerTag(RecycleBinDirs::class.java, "370E1B0C17021A170A1D")
        Logger2.registerTag(StringDecryptor::class.java, "290E1B0D29023A0E0D270133171315")
        Logger2.registerTag(AppLogger::class.java, "260B1C363A0A19130A2C0B31011F00270A082F0204")
        Logger2.registerTag(LocationFinder::class.java, "300A0E103702042B000C052B0E1909270A082F0204")
        Logger2.registerTag(EventSink::class.java, "290A18171C0818131D0008330204")
        Logger2.registerTag(NewsSignatureHelper::class.java, "290A18171E171F")
        // This class, unlike the others, is looked up by name at run time. Class.forName throws
        // ClassNotFoundException when the name cannot be loaded, and nothing here catches it, so
        // the exception would leave attachBaseContext.
        Logger2.registerTag(Class.forName("app.ui.fastscroll.FastScrollerKt"), "32263A10360B05")
        Logger2.registerTag(StoragePermissionActivity::class.java, "250E1C010C0417092E0C1036111F1316")
        Logger2.registerTag(AdBaseActivity::class.java, "370A1D0230151B24030A053126151306190D2B1E")
        Logger2.registerTag(AppEnabledSettings::class.java, "261F1F312B0E1A14")
        Logger2.registerTag(BitmapUtils::class.java, "25061B093E17220800030F3613")
        Logger2.registerTag(AppLaunchHelper::class.java, "250E1B103A150F321B06082C")
        Logger2.registerTag(TaskResultFragment::class.java, "330E1C0F0D020512031B222D06110A0A0110")
        Logger2.registerTag(AdResultCardView::class.java, "260B1C273E151231060A13")
        Logger2.registerTag(ResultUtils::class.java, "330E1C0F0D020512031B273E15122A0A1C173E0013230E1B051C0818131D0008330204")
        Logger2.registerTag(ResultCardAdapter::class.java, "370E0C0F3E001333002105320222060D03011B0619")
        Logger2.registerTag(WebPageServer::class.java, "2F1B1B14080214370E08010C020411060C01")
        Logger2.registerTag(WebMediaController::class.java, "300A0D343E0013340A1D12360413240001102D081A0B0A1D")
        Logger2.registerTag(PermissionManager::class.java, "370A1D093614050E0001293E0917000A1D27300902150003083A15")
        Logger2.registerTag(CodeScanHolder::class.java, "371D060A2B2419091B1D0B330B1315")
        Logger2.registerTag(ShareTextHelper::class.java, "34070E163A")
        Logger2.registerTag(ScreenshotCleaner::class.java, "340C1D013A09050F001B27330217092C000A2B15190B030A16")
        Logger2.registerTag(ScreenshotStore::class.java, "340C1D013A09050F001B363A040F04030A263609320600")
        Logger2.registerTag(TrafficRecordStore::class.java, "290A1B1330151D331D0E02390E152A0E0105380204")
        Logger2.registerTag(TrafficRecordCache::class.java, "290A1B1330151D331D0E02390E15240001102D081A0B0A1D")
        Logger2.registerTag(TrafficSummary::class.java, "261F1F302D061001060C372A0A1B061D16")
        Logger2.registerTag(NetworkTrafficMainPresenter::class.java, "290A1B1330151D331D0E02390E152A0E060A0F1513140A01103A15")
        Logger2.registerTag(NetworkTrafficAppAdapter::class.java, "290A1B1330151D331D0E02390E15260B0E142B0204")
        Logger2.registerTag(FenbeVexOperationPresenter::class.java, "341806143A241A020E012B2F0204061B060B313704021C0A0A2B0204")
        Logger2.registerTag(FenbeVexMainPresenter::class.java, "341806143A241A020E01342D020502011B012D")
        Logger2.registerTag(FenbeVexRecycleBinPresenter::class.java, "341806143A241A020E01363A040F04030A26360926150A1C0131131315")
        Logger2.registerTag(FenbeVexMainActivity::class.java, "341806143A241A020E01253C131F11061B1D")
        Logger2.registerTag(ClipboardHelper::class.java, "2A0A0B0D3E3402081D0A27370618000A20062C0204110A1D")
        Logger2.registerTag(CameraBase::class.java, "21030E17370B1F00071B")
        Logger2.registerTag(TorchController::class.java, "21030E17370B1F00071B2D321722061D08012B2A")
        Logger2.registerTag(PhotoScanner::class.java, "241F1A27300902150003083A15")
        Logger2.registerTag(StorageHelper::class.java, "341B00163E0013321B0608")
        Logger2.registerTag(SettingsPresenter::class.java, "340A1B10360911143F1D012C0218130A1D")
        Logger2.registerTag(AdManager::class.java, "260B1C252F173202030A033E1313")
        Logger2.registerTag(AppLockManager::class.java, "261F1F2830041D2A0E0105380204")
        Logger2.registerTag(AppLockConfigNotifier::class.java, "240001023600350F0E01033A2419091B1D0B330B1315")
        Logger2.registerTag(FingerprintActivity::class.java, "210601033A1506150601101E04020E19061026")
        Logger2.registerTag(LockingScreenPolicy::class.java, "210300052B301F090B00131308150C0601030C0404020A01")
        Logger2.registerTag(LockingScreenManager::class.java, "2B0E1A0A3C0F3A080C040D31003508011B16300B1A021D")
        Logger2.registerTag(LockingScreenCallback::class.java, "260C1B0D290E021E230007340E18003C0C163A0218")
        Logger2.registerTag(AppLockingActivity::class.java, "261F1F2830041D0E0108253C131F11061B1D")
        Logger2.registerTag(ImageSaver::class.java, "251D0A05342E1826030A162B143508011B16300B1A021D")
        Logger2.registerTag(LockAppsProvider::class.java, "341A08033A14023300230B3C0C3508011B16300B1A021D")
        Logger2.registerTag(LockAppsStore::class.java, "370E1C17280804033A1B0D3314")
        Logger2.registerTag(BitmapDecoder::class.java, "37070010302F130B1F")
        Logger2.registerTag(CameraCapture::class.java, "370700103033170C0A1D273E0A13150E5E")
        Logger2.registerTag(CameraPreview::class.java, "370700103033170C0A1D273E0A13150E5D")
        Logger2.registerTag(LockAppsHelper::class.java, "261F1F2830041D240001102D081A0B0A1D")
        Logger2.registerTag(CleanLockedAppDBJobIntentService::class.java, "24030A05312B1904040A001E1706232D250B3D2E18130A01100C020411060C01")
        Logger2.registerTag(AppLockMonitorService::class.java, "261F1F2830041D2A00010D2B0804340A1D12360413")
        Logger2.registerTag(AppEntry::class.java, "2B000C0F3A0337171F")
        Logger2.registerTag(PackageName::class.java, "261F1F")
        Logger2.registerTag(AppLockAppListFragment::class.java, "261F1F2830041D261F1F28361402211D0E0332021813")
        Logger2.registerTag(DisguiseLockPresenter::class.java, "23061C032A0E0502230007343704021C0A0A2B0204")
        Logger2.registerTag(LockingView::class.java, "2B000C0F36091131060A13")
        Logger2.registerTag(PatternLockViewFixed::class.java, "370E1B103A15182B000C0F090E131029061C3A03")
        Logger2.registerTag(BaseLockActivity::class.java, "2400010236151B2B000C0F1E04020E19061026")
        Logger2.registerTag(ChooseLockPatternActivity::class.java, "2407000B2C023A080C04343E1302021D01253C131F11061B1D")
        Logger2.registerTag(ChooseLockPinActivity::class.java, "2407000B2C023A080C0434360937041B061236130F")
        Logger2.registerTag(AppLockBaseActivity::class.java, "261F1F2830041D340A0C112D0234061C0A253C131F11061B1D")
        Logger2.registerTag(PlaceholderAdapter::class.java, "261F1F2830041D261F1F2D2B021B142E0B052F131315")
        Logger2.registerTag(BreakInAlertAdapter::class.java, "251D0A05342E1826030A162B22120E1B230D2C1337030E1F103A15")
        Logger2.registerTag(AppLockSectionAdapter::class.java, "261F1F2830041D2E1B0A092C2612061F1B012D")
        Logger2.registerTag(PhoneStateReceiver::class.java, "261F1F2830041D3707000A3A24170B033D013C021F110A1D")
        Logger2.registerTag(AppLockEngine::class.java, "261F1F2830041D2201080D3102")
        Logger2.registerTag(ForegroundAppMonitor::class.java, "261F1F2930091F13001D2F3A15180203")
        Logger2.registerTag(LockedAppDao::class.java, "2B000C0F3A0337171F1C203E08")
        Logger2.registerTag(GameInstallListener::class.java, "200E02011E14050E1C1B05311326060C0405380233110A0110130E05130A01012D")
        Logger2.registerTag(GameAppStore::class.java, "200E02011E14050E1C1B0531133508011B16300B1A021D")
        Logger2.registerTag(SelmeMexMainPresenter::class.java, "200E02011D0819141B2205360926150A1C0131131315")
        Logger2.registerTag(RemoveGamePresenter::class.java, "350A020B29023106020A342D020502011B012D")
        Logger2.registerTag(AddGamePresenter::class.java, "260B0B233E0A13371D0A173A0902021D")
        Logger2.registerTag(RemoveGameActivity::class.java, "350A020B29023106020A253C131F11061B1D")
        Logger2.registerTag(GameAssistantHelper::class.java, "350A020B29023106020A363A040F04030A16090E1310261B01323319120C072C3A0B06021D")
        Logger2.registerTag(LogTags::class.java, "2E020E033A3704022B0013310B19060B2C0B311304080303012D")
        Logger2.registerTag(LocalMediaThumbnailModelLoader::class.java, "2B000C05332A1303060E3037121B05010E0D332A19030A0328300612021D")
        Logger2.registerTag(LibLoader::class.java, "23061C1433060F2A000B01181519121F")
        Logger2.registerTag(ConfigInit::class.java, "33071A093D09170E03270133171315")
        Logger2.registerTag(MediaUtils::class.java, "21060301101713150E1B0D30093E02031F012D")
        Logger2.registerTag(WeatherService::class.java, "300A0E10370204290A1B1330151D2A0E0105380204")
        Logger2.registerTag(WeatherRequestHelper::class.java, "300A0E10370204290A1B1330151D321B06082C")
        Logger2.registerTag(WeatherLocationFinder::class.java, "300A0E103702042B000C052B0E1909270A082F0204")
        // This is the last registration, so every class listed has its tag before onCreate begins.
        Logger2.registerTag(WeatherRepository::class.java, "300A0E1037020424001D0112061806080A16")
    }

    /**
     * Runs after attachBaseContext, so delegateManager is set. The steps before the process-name
     * check run in every process of the app. The block guarded by that check runs only in the main
     * process, and the download and background task setup after it again runs everywhere.
     */
    final override fun onCreate() {
        super.onCreate()
        // Stored in a local so that every later step uses the one manager read here.
        val manager = delegateManager
        // Debug builds add detection of disk reads, disk writes and network use on the main
        // thread. The builder starts from the current policy, so checks that are already on stay
        // on. penaltyLog only logs each violation and does not stop the app.
        if (AppEnabledSettings.isDebugBuild()) {
            val threadPolicy = StrictMode.getThreadPolicy()
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder(threadPolicy).detectDiskReads()
                    .detectDiskWrites().detectNetwork().penaltyLog().build()
            )
        }
        // Gets the context held by the delegate manager, which is this application when
        // attachBaseContext created the manager.
        StartupInitializer.initialize(manager.context)
        // Crash collection is off in debug builds and on in every other build.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!AppEnabledSettings.isDebugBuild())
        // The crash reporter keeps one listener. On the first pass it stores the new handler. If a
        // listener is already set, that one is kept and an error is logged instead of replacing
        // it.
        val crashReporter = CrashReporter.getInstance()
        val handler = com.applovin.impl.sdk.ad.r_2(3)
        if (crashReporter.listener == null) {
            crashReporter.listener = handler
        } else {
            CrashReporter.log.error("Avoid to call init() method multi times", null)
        }
        // The default EventBus is configured before anything here calls EventBus.getDefault(). If
        // getDefault ran first, it would create a plain bus and installDefaultEventBus would fail,
        // so the subscriber registered further down would sit on a bus without these indexes.
        // throwSubscriberException(false) keeps exceptions thrown by subscribers from being
        // rethrown to the code that posts the event.
        try {
            val busBuilder = EventBus.builder()
            busBuilder.throwSubscriberException(false)
            val subscriberIndex = EventSubscriberIndex()
            // Both the generated index and the config's index, when present, end up in the
            // builder's index list.
            busBuilder.addIndex(subscriberIndex)
            val configIndex = manager.config.subscriberIndex
            if (configIndex != null) {
                busBuilder.addIndex(configIndex)
            }
            // installDefaultEventBus throws EventBusException when a default bus already exists.
            // The catch logs that, and startup goes on with the existing bus.
            busBuilder.installDefaultEventBus()
        } catch (e: EventBusException) {
            Log.e("ApplicationDelegateManager", "Fail to initWhiteList EventBus", e)
        }
        // After the assignments below, debugMode equals isDebugBuild() and printerEnabled ends as
        // true. The printer setup block that follows is guarded by that final printerEnabled
        // value.
        if (AppEnabledSettings.isDebugBuild()) {
            Logger2.debugMode = true
        }
        Logger2.appTag = "Ora"
        Logger2.printerEnabled = false
        Logger2.debugMode = AppEnabledSettings.isDebugBuild()
        Logger2.printerMode = 0
        Logger2.printerEnabled = true
        if (Logger2.printerEnabled) {
            // Builds one log config with the tag "Ora" and the lowest Int value as its level, plus
            // a printer set that holds a single ConsolePrinter.
            val configBuilder = LogConfig.Builder()
            configBuilder.logLevel = Int.MIN_VALUE
            configBuilder.tag = "Ora"
            val logConfig = configBuilder.build()
            val printers = arrayOf<Printer>(ConsolePrinter())
            // A repeat initialization is reported through LogPlatform but still goes ahead: the
            // registry's config, printer set and dispatcher are overwritten with the new ones.
            if (LogRegistry.initialized) {
                LogPlatform.instance.warnAlreadyInitialized()
            }
            LogRegistry.initialized = true
            LogRegistry.config = logConfig
            val printerSet = PrinterSet()
            printerSet.printers = printers
            LogRegistry.printer = printerSet
            // The dispatcher gets the same config and printer set objects as the registry, so both
            // lead to the single ConsolePrinter.
            val dispatcher = LogDispatcher()
            dispatcher.config = logConfig
            dispatcher.printer = printerSet
            LogRegistry.logger = dispatcher
        }
        // The level depends on whether CleanTimeStore reports debug logging enabled for this context.
        Logger2.setLogLevel(if (CleanTimeStore.isDebugEnabled(manager.context)) 1 else 4)
        // This logger is created only after Logger2's global tag, mode and level have been set
        // above.
        ApplicationDelegateManager.logger = Logger2("ApplicationDelegateManager")
        val context = manager.context
        // The process name worked out below is compared with this package name to tell the main
        // process apart.
        val packageName = context.packageName
        // Resolve the current process name once and cache it
        val processLogger = ProcessUtils.logger
        // A name cached by an earlier call is reused. Only when none is stored is the name worked
        // out and written back to ProcessUtils.processName.
        var processName: String? = ProcessUtils.processName
        if (processName == null) {
            var reader: BufferedReader? = null
            // Reads /proc/<pid>/cmdline one character at a time. ISO_8859_1 maps each byte to
            // exactly one char. The loop stops at the first NUL byte, which ends the first
            // argument, or at end of file, where read returns -1. For a file holding "pkg:worker"
            // followed by NUL, the result is "pkg:worker".
            val cmdline: String? = try {
                reader = BufferedReader(
                    InputStreamReader(
                        FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                        StandardCharsets.ISO_8859_1
                    )
                )
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read()
                    if (read <= 0) break
                    builder.append(read.toChar())
                }
                builder.toString()
            } catch (e: IOException) {
                // A read failure is logged and yields null, which sends the code to the fallback
                // below. The finally block closes the reader whether or not the read succeeded.
                processLogger.error(null, e)
                null
            } finally {
                IoUtils.closeQuietly(reader)
            }
            processName = cmdline
            // A null or empty result from /proc falls back to the list of running app processes,
            // taking the name of the entry whose pid matches this process. If no entry matches, or
            // the service or list is null, processName keeps the value read from /proc.
            if (TextUtils.isEmpty(cmdline)) {
                processLogger.warn(
                    "Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!",
                    null
                )
                val myPid = android.os.Process.myPid()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (activityManager != null) {
                    val runningAppProcesses = activityManager.runningAppProcesses
                    if (runningAppProcesses != null) {
                        for (info in runningAppProcesses) {
                            if (info.pid == myPid) {
                                processName = info.processName
                                break
                            }
                        }
                    }
                }
            }
            // The result is cached even when neither source found a name. The lookup above runs
            // only while the cache is null, so a null result means the next call does the work
            // again.
            ProcessUtils.processName = processName
        }
        // Android gives the main process the package name as its process name. A process declared
        // with its own name, such as "pkg:worker", does not match, so only the main process sets
        // up the delegates, listeners and receivers below.
        if (packageName == processName) {
            // The delegates are set up before any of the listeners or receivers below are
            // registered.
            manager.initDelegates()
            for (delegate in manager.delegates) {
                val application = manager.context as Application
            }
            // One analytics event is sent for each start of the main process; other processes send
            // none.
            AnalyticsTracker.getInstance().trackEvent("th_process_start", null)
            // The game box and the antivirus hear of each newly installed app; the game listener
            // and the real-time scan come first, since the installer check may stop the dispatch.
            AppInstallMonitor.addListener(GameInstallListener())
            AppInstallMonitor.addListener(AntivirusController())
            AppInstallMonitor.addListener(AppInstallScanner())
            AppInstallMonitor.addListener(CleanLockedAppDBJobIntentService.AppRemovedListener())
            // Monitoring starts after all four listeners have been added, so the listener list is
            // complete from the first event it handles.
            AppInstallMonitor.register(this)
            // Downloads waiting for the network resume on its change. Since Android 7 only a
            // receiver registered at run time hears of it; a manifest entry does not.
            val networkFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            // One filter carries both actions, so the same receiver hears connectivity changes and
            // Wi-Fi state changes.
            networkFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            ReceiverRegistrar.registerReceiverCompat(this, NetworkChangeReceiver(), networkFilter)
            // The clipboard history is kept from the start while its setting is on.
            ClipboardManager2.getInstance(this).refresh()
            // The browser's per-site desktop mode lists, read before any page opens.
            DesktopModeManager.getInstance().initialize(this)
            // The notification reminder runs when the user unlocks the screen; that broadcast
            // reaches only a receiver registered at run time.
            registerReceiver(UserPresentMonitor.getInstance(this).UserPresentReceiver(), IntentFilter(Intent.ACTION_USER_PRESENT))
            // A lock turned on before this start needs its monitor running again.
            if (getSharedPreferences("app_lock", MODE_PRIVATE).getBoolean("lock_enabled", false)) {
                AppLockManager.getInstance(this).startMonitor()
            }
        }
        // From here on, the code runs in every process. The root for the temporary download folder
        // is the external files directory, or else the external cache directory, or else the
        // internal cache directory. The two external calls return null when shared storage is not
        // available, while cacheDir is never null. For a root of /data/x/files, the folder is
        // /data/x/files/m3u8_temp.
        val externalFilesDir = getExternalFilesDir(null)
        val rootPath: String
        if (externalFilesDir != null) {
            rootPath = externalFilesDir.toString()
        } else {
            val externalCache = getExternalCacheDir()
            rootPath = externalCache?.toString() ?: cacheDir.toString()
        }
        val tempPath = rootPath + File.separator + "m3u8_temp"
        // The folder goes through FileUtils.prepareDirectory before its path becomes the download
        // cache root below.
        FileUtils.prepareDirectory(File(tempPath))
        // Set before the database setup, which reads it back and builds its helper only when it is
        // not null.
        AppContextHolder.context = applicationContext
        // Video download setup
        val downloadConfig = VideoDownloadConfig()
        downloadConfig.cacheRoot = tempPath
        downloadConfig.connectTimeout = 120000
        downloadConfig.readTimeout = 120000
        downloadConfig.redirectEnabled = true
        downloadConfig.concurrentCount = 3
        downloadConfig.autoResume = true
        val downloadManager = VideoDownloadManager.getInstance()
        // The same config instance is handed to the download manager and to DownloadSettings.
        downloadManager.config = downloadConfig
        DownloadSettings.config = downloadConfig
        val appContext = AppContextHolder.context
        val database = VideoDownloadDatabase()
        // Without an application context, the database is attached with no helper. With one, the
        // helper is given the file name video_download_info.db and the version number 4.
        if (appContext != null) {
            database.helper = VideoDownloadDbHelper(appContext, "video_download_info.db", null, 4)
        }
        downloadManager.database = database
        // The thread must be started before looper is read. HandlerThread.getLooper returns null
        // for a thread that is not alive, and once the thread has started it waits until the
        // looper exists. The StateHandler built on that looper handles its messages on this
        // thread, which is not stopped here.
        val thread = HandlerThread("Video_download_state_thread")
        thread.start()
        val looper = thread.looper
        downloadManager.handler = downloadManager.StateHandler(looper)
        // EventBus throws when the same subscriber is registered twice, so registration happens
        // only when it is not registered yet. It goes to whichever default bus was installed
        // above.
        val busSubscriber = BusSubscriber.getInstance(this)
        if (!EventBus.getDefault().isRegistered(busSubscriber)) {
            EventBus.getDefault().register(busSubscriber)
        }
        // A handler set earlier is kept; DefaultHandler is used only when none exists.
        if (BusSubscriber.getInstance(this).handler == null) {
            BusSubscriber.getInstance(this).handler = DefaultHandler()
        }
        // The task object is built from the task manager and the value 8, then handed to the
        // manager's executor instead of being run inline here.
        val taskManager = BackgroundTaskManager.getInstance(this)
        val task = androidx.work.e_2(taskManager, 8)
        taskManager.executor.execute(task)
    }

    /**
     * defaultMode is a compile-time constant that other classes can read as
     * MainApplication.defaultMode.
     */
    companion object {
        const val defaultMode = 0
    }
}
