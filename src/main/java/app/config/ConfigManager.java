package app.config;

import android.content.Context;

/**
 * App-wide config access, created on first use with the application context.
 */
public final class ConfigManager {
    public static volatile ConfigManager instance;
    public final Context context;

    public ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }
}
