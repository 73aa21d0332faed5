package ora.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

import app.ads6.AdManager;
import app.core3.Logger2;
import app.interstitial.AppEnabledSettings;
import app.remoteconfig.ConfigBundle;
import app.remoteconfig.ConfigInitializer;
import app.remoteconfig.RemoteConfigHelper2;
import app.remoteconfig.RemoteConfigManager2;
import app.remoteconfig.UserProfile;
import app.util.AllFilesAccessHelper;
import app.util.CleanTimeStore;
import app.permission.PermissionConfig;
import app.device.BaseService;
import app.dialog.DelegatingDialogFragment;
import appconfig.AppConfig;
import ora.lib.main.ui.activity.InitEngineActivity;
import push.DelegateAwareInitializer;

/**
 * Holds the application and its AppConfig for the shared screens, which reach the app's own
 * classes (main screen, services, dialogs) only through it. MainApplication creates it in
 * attachBaseContext.
 */
public final class ApplicationDelegateManager {

    public static volatile ApplicationDelegateManager instance;
    public static Logger2 logger = new Logger2("ApplicationDelegateManager");

    public final Context context;
    public final Application application;
    public final AppConfig config;
    /** The parts of the app that start with it and are told when remote config is ready. */
    public final ArrayList<Object> delegates = new ArrayList<>();
    public final AppSettings appConfig;
    public final ActivityConfig activityConfig;
    public final DelegateConfig delegateConfig;
    public final BuildConfig buildConfig;

    public ApplicationDelegateManager(Application application, AppConfig config) {
        this.context = application;
        this.application = application;
        this.config = config;
        this.appConfig = new AppSettings(config);
        this.activityConfig = new ActivityConfig(config);
        this.delegateConfig = new DelegateConfig(config);
        this.buildConfig = new BuildConfig(application);
    }

    /**
     * Builds the delegates once, in the main process: the ad manager. Then starts remote config,
     * whose ConfigInitializer reaches these delegates through DelegateAwareInitializer and tells
     * them (and LandingActivity's listener) when the config is ready.
     */
    public synchronized void initDelegates() {
        if (delegates.isEmpty()) {
            // The permission guides show the app's name and icon; they read them from here.
            PermissionConfig.getInstance().appNameProvider = new AllFilesAccessHelper.GuideAppInfo(context);
            delegates.add(new AdManager(context));
            RemoteConfigHelper2.init(new ConfigInitializer(new ConfigBundle(RemoteConfigManager2.getInstance(),
                    buildUserProfile(), new DelegateAwareInitializer(this))));
        }
    }

    /** The facts remote-config conditions are matched against. */
    private UserProfile buildUserProfile() {
        UserProfile profile = new UserProfile();
        profile.region = AppEnabledSettings.getRegion(context);
        profile.buildChannel = AppEnabledSettings.getChannel(context);
        profile.firstOpenChannel = profile.buildChannel;
        profile.randomNumber = CleanTimeStore.getUserRandomNumber(context);
        try {
            profile.freshInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(null, e);
        }
        // The developer screen can override the version code of the first install.
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        int versionCode = AppEnabledSettings.getVersionCode(context);
        profile.freshInstallVersionCode = prefs == null ? versionCode : prefs.getInt("fresh_install_version_code", versionCode);
        return profile;
    }

    /** App-level settings besides the screens. */
    public static final class AppSettings {
        /** Package of an older edition to suggest uninstalling; this app has none. */
        public final String obsoletePackageName = null;
        /** The resident toolbar service that ServiceStarter keeps running. */
        public final Class<? extends BaseService> toolbarConfig;

        AppSettings(AppConfig config) {
            toolbarConfig = config.toolbarServiceClass;
        }
    }

    /** Screens the launcher routes to. */
    public static final class ActivityConfig {
        /** The main screen, opened once the first-run screens are done. */
        public final Class<?> picturePickerActivity;
        /** The first-run engine preparation screen. */
        public final Class<?> initEngineActivity;

        ActivityConfig(AppConfig config) {
            picturePickerActivity = config.mainActivityClass;
            initEngineActivity = config.initEngineActivityClass != null ? config.initEngineActivityClass : InitEngineActivity.class;
        }
    }

    /** Optional replacements of shared screens; the browser's "me" menu opens settings without one. */
    public static final class DelegateConfig {
        /** The sheet the browser menu's settings item shows (a bottom sheet shown by tag). */
        public Class<? extends DelegatingDialogFragment.HostActivityDelegate<?>> meDialogClass;

        DelegateConfig(AppConfig config) {
            meDialogClass = config.meDialogClass;
        }
    }

    public static final class BuildConfig {
        /** When the installed package was built, taken from its APK file. */
        public final long buildTime;

        BuildConfig(Application application) {
            String apk = application.getApplicationInfo() == null ? null : application.getApplicationInfo().sourceDir;
            buildTime = apk == null ? 0L : new File(apk).lastModified();
        }
    }
}
