package app.backup;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.core3.Logger2;

import ora.lib.application.ApplicationDelegateManager;

/**
 * The app backup store: backed-up APKs go to <storage>/<app folder>/Backup. The app manager hears
 * of newly installed packages through ApkInstalledEvent.
 */
public final class ApkEvents {
    public static final Logger2 LOG = Logger2.forClass(ApkEvents.class);

    private static volatile ApkEvents instance;

    public final Context context;

    private ApkEvents(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ApkEvents getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkEvents.class) {
                if (instance == null) {
                    instance = new ApkEvents(context);
                }
            }
        }
        return instance;
    }

    public static String getBackupDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + ApplicationDelegateManager.instance.config.rootFolderName + File.separator + "Backup";
    }

    /** Posted on the event bus when a package has been installed. */
    public static final class ApkInstalledEvent {
    }
}
