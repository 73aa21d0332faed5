package app.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import analytics.EventTracker;
import app.core3.AppContext;
import app.core3.Logger2;
import app.device.ApplicationDelegateManagerHolder;
import ora.lib.application.ApplicationDelegateManager;
import push.DelegateAwareInitializer;

public final class ConfigInitializer implements RemoteConfigHelper2.ConfigCallback {
    public final ConfigHolder2 config;

    public ConfigInitializer(ConfigBundle bundle) {
        this.config = bundle;
    }

    public final void initialize() {
        RemoteConfigLog.logger.info("");
        ConfigHolder2 holder = this.config;
        ConfigController configController = new ConfigController();
        ConfigBundle bundle = (ConfigBundle) holder;
        bundle.getClass();
        RemoteConfigController remoteConfig = RemoteConfigController.getInstance();
        Object parserLogger = ConfigParser.logger;
        UserProfile profile = bundle.profile;
        int code = profile.code;
        ConfigParser configParser = new ConfigParser();
        configParser.label = "";
        configParser.code = code;
        remoteConfig.settings = profile;
        remoteConfig.controller = configController;
        remoteConfig.valueParser = configParser;
        KeyResolver.ExistenceChecker checker = remoteConfig.keyFilter;
        KeyResolver keyResolver = new KeyResolver();
        keyResolver.checker = checker;
        remoteConfig.keyResolver = keyResolver;
        remoteConfig.valueStore = new ConditionProcessor(profile);
        remoteConfig.valueStore.store = new ConfigStoreImpl(remoteConfig);
        ConfigParser valueParser = remoteConfig.valueParser;
        remoteConfig.jsonLookup = new ConfigValueReader(valueParser, profile);
        remoteConfig.valueParser.label = "";
        remoteConfig.loadPlaceholders();
        SharedPreferences sharedPreferences = AppContext.context.getSharedPreferences("app_remote_config", 0);
        // Record the first initialization time only once
        if ((sharedPreferences == null ? 0L : sharedPreferences.getLong("first_init_time", 0L)) <= 0L) {
            Context context = AppContext.context;
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences preferences = context.getSharedPreferences("app_remote_config", 0);
            SharedPreferences.Editor editor;
            if (preferences == null) {
                editor = null;
            } else {
                editor = preferences.edit();
            }
            if (editor != null) {
                editor.putLong("first_init_time", currentTimeMillis);
                editor.apply();
            }
        }
        remoteConfig.ready = true;
        ConfigReadyListener readyListener = bundle.readyListener;
        if (readyListener != null) {
            ApplicationDelegateManager manager = ((ApplicationDelegateManagerHolder) readyListener).manager;
            for (DelegateAwareInitializer delegate : (ArrayList<DelegateAwareInitializer>) manager.delegates) {
                delegate.onRemoteConfigReady((Application) manager.application);
            }
        }
        RemoteConfigController.dispatch(bundle.remoteConfig);
        synchronized (bundle.remoteConfig.listeners) {
            for (RemoteConfigController.Listener listener : (ArrayList<RemoteConfigController.Listener>) bundle.remoteConfig.listeners) {
                listener.onReady();
            }
        }
    }

    public final void refresh() {
        RemoteConfigLog.logger.info("");
        ConfigBundle bundle = (ConfigBundle) this.config;
        bundle.getClass();
        RemoteConfigController remoteConfig = RemoteConfigController.getInstance();
        if (remoteConfig.ready) {
            remoteConfig.objectCache.clear();
            remoteConfig.arrayCache.clear();
            if (remoteConfig.controller != null) {
                ((ConfigController) remoteConfig.controller).getClass();
                Logger2 helperLogger = RemoteConfigHelper2.logger;
            }
            String[] keys = remoteConfig.getStringArray(remoteConfig.getKey("com_SendEventKeys"), null);
            if (keys != null && keys.length != 0) {
                for (String key : keys) {
                    boolean contains = key.contains(".");
                    String value = "null";
                    if (contains) {
                        String[] parts = key.split("\\.");
                        if (parts.length < 2) {
                            continue;
                        }
                        ConfigObject configObject = remoteConfig.readObject(remoteConfig.getKey(parts[0]), null);
                        if (configObject != null) {
                            value = RemoteConfigImpl.resolvePath(configObject, parts, 1);
                        }
                    } else {
                        value = remoteConfig.readString(remoteConfig.getKey(key), "null");
                    }
                    String event = key + "-" + value;
                    EventTracker.getInstance().logEvent(event, null);
                }
            } else {
                RemoteConfigImpl.logger.info("No Event for KeyValues to send");
            }
            remoteConfig.loadPlaceholders();
            ConfigReadyListener readyListener = bundle.readyListener;
            if (readyListener != null) {
                ApplicationDelegateManager manager = ((ApplicationDelegateManagerHolder) readyListener).manager;
                for (DelegateAwareInitializer delegate : (ArrayList<DelegateAwareInitializer>) manager.delegates) {
                    Application application = (Application) manager.application;
                    delegate.onRemoteConfigRefreshed();
                }
            }
            RemoteConfigController.dispatch(bundle.remoteConfig);
            bundle.remoteConfig.getClass();
            synchronized (bundle.remoteConfig.listeners) {
                for (RemoteConfigController.Listener listener : (ArrayList<RemoteConfigController.Listener>) bundle.remoteConfig.listeners) {
                    listener.onRefreshed();
                }
            }
        }
    }
}
