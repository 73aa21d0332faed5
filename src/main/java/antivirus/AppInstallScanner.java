/*
 * Checks each newly installed or replaced app's installer package and, when the installer is
 * neither Google Play nor Galaxy Store, hands a suspicious-app reminder to the notification
 * reminder. Both install callbacks go through scanInstalledApp. Removals are ignored. The boolean
 * returned is false for trusted or unknown installers and empty package names, and otherwise
 * whatever NotificationReminder.runIfEligible reports.
 */
package antivirus;

import android.content.Context;
import android.text.TextUtils;

import app.appmonitor.AppInstallMonitor;
import app.core3.CrashReporter;
import app.core3.Logger2;
import notification.NotificationReminder;
import app.notification.reminder.SuspiciousAppRemindItem;

public final class AppInstallScanner implements AppInstallMonitor.AppInstallListener {
    public static final Logger2 logger = Logger2.fromClass(AppInstallScanner.class);

    /**
     * A failed installer lookup is reported to the crash reporter and leaves untrustedInstaller
     * null, so the app is then treated as trusted and false is returned.
     */
    public static boolean scanInstalledApp(Context context, String str) {
        Logger2 installerLogger = logger;
        // Stays null when the installer is Google Play or Galaxy Store
        String untrustedInstaller = null;
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(str);
            installerLogger.debug("appPackageName: " + str + ", installer: " + installerPackageName);
            // The comparison ignores case. A null installer name matches neither store, so it is
            // copied into untrustedInstaller and then counts as trusted at the isEmpty check
            // below.
            if (!"com.android.vending".equalsIgnoreCase(installerPackageName)
                    && !"com.sec.android.app.samsungapps".equalsIgnoreCase(installerPackageName)) {
                untrustedInstaller = installerPackageName;
            }
        } catch (Exception e) {
            installerLogger.error("Fail to get installer package name: " + e, null);
            CrashReporter.getInstance().reportException(e);
        }
        // isEmpty treats three cases alike: a null from a failed lookup, a null installer name and
        // an empty installer name. All of them return false without any reminder.
        boolean isTrustedAppInstallerPackage = TextUtils.isEmpty(untrustedInstaller);
        if (isTrustedAppInstallerPackage) {
            logger.debug("App package is installed by trusted source, package: " + str);
            return false;
        }
        // The reminder singleton is fetched before the package-name check, and its own context,
        // not the caller's, goes into the reminder item.
        NotificationReminder notificationReminder = NotificationReminder.getInstance(context);
        if (TextUtils.isEmpty(str)) {
            NotificationReminder.LOG.debug("package is null");
            return false;
        }
        return NotificationReminder.runIfEligible(new SuspiciousAppRemindItem(notificationReminder.context, str, untrustedInstaller));
    }

    @Override
    public final boolean onAppReplaced(Context context, String str) {
        logger.debug("==> onAppReplaced, packageName: " + str);
        return scanInstalledApp(context, str);
    }

    @Override
    public final boolean onAppInstalled(Context context, String str) {
        logger.debug("==> onAppInstalled, packageName: " + str);
        return scanInstalledApp(context, str);
    }

    /**
     * Removals never lead to a scan or a reminder.
     */
    @Override
    public final boolean onAppRemoved(Context context, String str, boolean z) {
        return false;
    }
}
