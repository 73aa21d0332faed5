package app.telsara.business;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;
import android.telecom.TelecomManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core3.Logger2;
import app.packages2.PackageKey;
import app.packages2.RecentPackage;
import app.telsara.db.NotificationDatabase;
import dao.BaseDao;
import telsara.TelsaRaEnabledEvent;

/**
 * The notification clean's storage, one per process: the per-app intercept configs, the
 * intercepted notifications, and the content intents of those notifications while the process
 * lives (keyed "package://notificationId:id").
 */
public final class StorageFactory {
    public static final Logger2 logger = StorageLogger.LOG;
    @SuppressLint("StaticFieldLeak")
    private static volatile StorageFactory instance;

    /** Reads and writes the notification clean's database. */
    public static final class ConfigDao extends BaseDao {
        public ConfigDao(Context context, NotificationDatabase dbHelper) {
            super(context, dbHelper);
        }
    }

    /** What an app without a config row gets. */
    public static final class DefaultConfig {
        public final int interceptType;

        public DefaultConfig(int interceptType) {
            this.interceptType = interceptType;
        }
    }

    public final Context context;
    public final Context appContext;
    public final ConfigDao configDao;
    public final HashMap<String, PendingIntent> pendingIntents = new HashMap<>();

    private StorageFactory(Context context) {
        this.context = context.getApplicationContext();
        this.appContext = this.context;
        this.configDao = new ConfigDao(this.context, NotificationDatabase.getInstance(this.context));
    }

    public static StorageFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageFactory.class) {
                if (instance == null) {
                    instance = new StorageFactory(context);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return configDao.dbHelper.getWritableDatabase();
    }

    /** Turns notification clean on; the listener then sweeps the notifications already shown. */
    public void enableTelsaRa() {
        SharedPreferences preferences = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("notification_clean_enabled", true).apply();
        EventBus.getDefault().post(new TelsaRaEnabledEvent());
    }

    /**
     * Calls and messages stay visible: the default dialer and SMS app and this app are not
     * intercepted; every other app is.
     */
    public DefaultConfig getDefaultConfig(String packageName) {
        if (packageName == null || packageName.equals(context.getPackageName())
                || packageName.equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            return new DefaultConfig(0);
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager != null && packageName.equals(telecomManager.getDefaultDialerPackage())) {
            return new DefaultConfig(0);
        }
        return new DefaultConfig(1);
    }

    public void addConfig(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("intercept_type", getDefaultConfig(packageName).interceptType);
        db().insertWithOnConflict("notification_clean_config", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeConfig(String packageName) {
        db().delete("notification_clean_config", "package_name=?", new String[]{packageName});
    }

    /** The stored configs, with each app's label as its title, sorted by title. */
    public List<PackageKey> loadConfigs() {
        List<PackageKey> configs = new ArrayList<>();
        try (Cursor cursor = db().query("notification_clean_config", new String[]{"package_name", "intercept_type"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(0);
                CharSequence label = packageName;
                try {
                    label = context.getPackageManager().getApplicationLabel(
                            context.getPackageManager().getApplicationInfo(packageName, 0));
                } catch (Exception e) {
                    logger.debug("No label for " + packageName);
                }
                configs.add(new PackageKey(packageName, label.toString(), cursor.getInt(1)));
            }
        }
        configs.sort((a, b) -> a.title.compareToIgnoreCase(b.title));
        return configs;
    }

    /** Stores an intercepted notification and returns its id in the junk list. */
    public int saveNotification(int notificationId, long postTime, String packageName, String title, String text) {
        ContentValues values = new ContentValues();
        values.put("notification_id", notificationId);
        values.put("post_time", postTime);
        values.put("package_name", packageName);
        values.put("title", title);
        values.put("content", text);
        return (int) db().insert("junk_notification", null, values);
    }

    /** The intercepted notifications, newest first; versionCode is the junk list id. */
    public List<RecentPackage> loadJunkNotifications() {
        List<RecentPackage> notifications = new ArrayList<>();
        try (Cursor cursor = db().query("junk_notification", new String[]{"_id", "post_time", "package_name", "title", "content"},
                null, null, null, null, "post_time DESC")) {
            while (cursor.moveToNext()) {
                RecentPackage notification = new RecentPackage(cursor.getString(2));
                notification.versionCode = cursor.getInt(0);
                notification.lastUsed = cursor.getLong(1);
                notification.iconPath = cursor.getString(3);
                notification.label = cursor.getString(4);
                notifications.add(notification);
            }
        }
        return notifications;
    }

    /** Its content intent stays: opening a notification reads it after the row is gone. */
    public void deleteNotification(RecentPackage notification) {
        db().delete("junk_notification", "_id=?", new String[]{String.valueOf(notification.versionCode)});
    }

    public void deleteAllNotifications() {
        pendingIntents.clear();
        db().delete("junk_notification", null, null);
    }
}
