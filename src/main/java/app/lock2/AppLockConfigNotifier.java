/*
 * Tells the app-lock monitor service that one lock setting changed, but only when "lock_enabled"
 * is true in the private "app_lock" preferences. The change type travels as a parcelable extra on
 * a "config_changed" intent. AppLockPreferences stores each value first and then calls
 * notifyConfigChanged with one of the codes below.
 */
package app.lock2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import servicestart.DefaultStartCallback;

import app.core3.Logger2;

import app.device.ServiceStarter;

import ora.lib.applock.service.AppLockMonitorService;

public final class AppLockConfigNotifier {
    /**
     * These codes go into ConfigChangeData.type as plain ints, so the number alone identifies the
     * changed setting. They are not consecutive: 4 to 7 are not defined here.
     */
    static final int CONFIG_CHANGED_TYPE_LOCK_TYPE = 1;
    static final int CONFIG_CHANGED_TYPE_PATTERN_CODE_HASH = 2;
    static final int CONFIG_CHANGED_TYPE_PIN_CODE_HASH = 3;
    static final int CONFIG_CHANGED_TYPE_DELAY_LOCK_ENABLED = 8;
    static final int CONFIG_CHANGED_TYPE_HIDE_PATTERN_PATH_ENABLED = 9;
    static final int CONFIG_CHANGED_TYPE_RANDOM_PASSWORD_KEYBOARD_ENABLED = 10;
    static final int CONFIG_CHANGED_TYPE_SECURITY_QUESTION = 11;
    static final int CONFIG_CHANGED_TYPE_BREAK_IN_ALERT_ENABLED = 12;
    static final int CONFIG_CHANGED_TYPE_DISGUISE_ENABLED = 13;
    public static final Logger2 logger = Logger2.create(AppLockConfigNotifier.class);
    public static void notifyConfigChanged(int type, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // If the preferences are null or locking is off, nothing is sent and the change is only
        // stored.
        if (prefs == null || !prefs.getBoolean("lock_enabled", false)) {
            return;
        }
        Intent intent = new Intent(context, AppLockMonitorService.class);
        intent.setAction("config_changed");
        ConfigChangeData data = new ConfigChangeData();
        data.type = type;
        intent.putExtra("config_changed_data", data);
        // The service is started through ServiceStarter rather than directly, with both flags
        // false and a default start callback.
        ServiceStarter.getInstance(context).startServiceInternal(intent, false, false, new DefaultStartCallback());
    }
    /**
     * Only the type int is parcelled: writeToParcel writes it and CREATOR reads it back. Any new
     * field needs a matching write and read, in the same order.
     */
    public static final class ConfigChangeData implements Parcelable {
        public static final Creator<ConfigChangeData> CREATOR = new Creator<ConfigChangeData>() {
            public ConfigChangeData createFromParcel(Parcel in) {
                ConfigChangeData data = new ConfigChangeData();
                data.type = in.readInt();
                return data;
            }
            public ConfigChangeData[] newArray(int size) {
                return new ConfigChangeData[size];
            }
        };
        public int type;
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
        }
    }
}
