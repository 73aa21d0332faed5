/*
 * Sets up process-wide state before any activity runs. attachBaseContext asks resolveLocale for an
 * override locale, records the original default locale once, and wraps the base context through
 * LocaleFormatter. onConfigurationChanged applies the locale again after each configuration
 * change. onCreate publishes this instance in the AppContext static fields and creates a Handler.
 * It then gives each non-main process its own WebView data directory, registers an
 * ActivityLifecycleTracker whose observer is the inner Callbacks object, and fixes the night mode
 * to light.
 */
package app.core3;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import app.device.LocaleFormatter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Base application class
 */
public class BaseApplication extends Application {
    public final Callbacks callbacks = new Callbacks();

    public BaseApplication() {

    }

    /**
     * Application callbacks
     */
    public final class Callbacks implements ActivityLifecycleTracker.Observer {
        /**
         * Holds the enclosing application so the lifecycle tracker can reach it after casting its
         * Observer.
         */
        final BaseApplication application = BaseApplication.this;

        /**
         * The private constructor means only BaseApplication creates Callbacks, through the
         * callbacks field.
         */
        private Callbacks() {
        }
    }

    public Locale resolveLocale(Context baseContext) {
        // Returning null means no override, so attachBaseContext leaves LocaleFormatter's locales
        // untouched.
        return null;
    }

    /* (non-Javadoc)
     * @see Application#attachBaseContext(Context)
     */
    @Override public void attachBaseContext(Context base) {
        Locale locale = resolveLocale(base);
        if (locale != null) {
            // Only the first override records the system locale, so later calls keep the real
            // default rather than an already overridden one.
            if (LocaleFormatter.systemLocale == null)
                LocaleFormatter.systemLocale = Locale.getDefault();
            LocaleFormatter.overrideLocale = locale;
        }

        // The context is wrapped even when no override locale was resolved.
        base = LocaleFormatter.wrapContext(base);
        super.attachBaseContext(base);
    }

    /* (non-Javadoc)
     * @see Application#onConfigurationChanged(Configuration)
     */
    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleFormatter.applyLocale(this);
    }

    /* (non-Javadoc)
     * @see Application#onCreate()
     */
    @Override public void onCreate() {
        super.onCreate();
        AppContext.application = this;
        AppContext.context = AppContext.applicationContext = this;

        // Created in onCreate on the main thread, so this Handler posts to the main looper.
        AppContext.handler = new Handler();

        LocaleFormatter.applyLocale(this);

        // Secondary processes get their own WebView data directory
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = getProcessName();
                } else {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    processName = null;
                    if (manager != null) {
                        List<ActivityManager.RunningAppProcessInfo> procInfos =
                                manager.getRunningAppProcesses();
                        if (procInfos != null && procInfos.size() > 0) {
                            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                                if (processInfo.pid == android.os.Process.myPid()) {
                                    processName = processInfo.processName;
                                    break;
                                }
                            }
                        }
                    }
                }
                String packageName = getPackageName();
                // The main process has the same name as the package and keeps the default
                // directory. Every other process uses its own name as the suffix, so each process
                // keeps separate WebView data.
                if (processName != null && !packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable t) {
            // A failure here is only reported. Startup continues, and the tracker below is still
            // registered.
            CrashReporter.getInstance().reportException(t);
        }


        ActivityLifecycleTracker lifecycleDetector = new ActivityLifecycleTracker();
        // The listener is set before registration, so the first callbacks already see it.
        lifecycleDetector.listener = callbacks;
        registerActivityLifecycleCallbacks(lifecycleDetector);

        // Set the default mode to 1 and re-apply it to every live delegate
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);

    }
}
