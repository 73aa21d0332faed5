/*
 * Wires the remote-config reader held by RemoteConfigManager2 and tells the app when its values
 * are ready or have changed. initialize gives the manager a profile, a controller, a parser, a key
 * resolver, a condition processor with its store and a JSON value reader. It then loads
 * placeholders, records the first start time once, sets the ready flag and notifies the delegates
 * and state listeners. refresh does nothing until initialize has set ready. After that it clears
 * the parsed caches, sends one analytics event per configured key, reloads placeholders and
 * notifies. RemoteConfigHelper2 calls both methods through its ConfigCallback.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import analytics.AnalyticsTracker;
import app.core3.AppContext;
import app.ads6.RemoteConfigListener;
import ora.lib.application.ApplicationDelegateManager;
import push.DelegateAwareInitializer;

public final class ConfigInitializer implements RemoteConfigHelper2.ConfigCallback {
    public final ConfigComponent config;

    public ConfigInitializer(ConfigBundle bundle) {
        this.config = bundle;
    }

    public final void initialize() {
        RemoteConfigLog.logger.info("");
        ConfigComponent holder = this.config;
        ConfigController configController = new ConfigController();
        ConfigBundle bundle = (ConfigBundle) holder;
        bundle.getClass();
        RemoteConfigManager2 remoteConfig = RemoteConfigManager2.getInstance();
        Object parserLogger = ConfigParser.logger;
        UserProfile profile = bundle.loader;
        int code = profile.randomNumber;
        ConfigParser configParser = new ConfigParser();
        configParser.emptyValue = "";
        configParser.fixedRandomNumber = code;
        remoteConfig.settings = profile;
        remoteConfig.controller = configController;
        remoteConfig.valueParser = configParser;
        // The resolver's existence check is the manager's keyFilter, which asks
        // RemoteConfigHelper2.isKeyAvailable. Key discovery therefore finds nothing until the
        // Firebase client is ready.
        KeyResolver.ExistenceChecker checker = remoteConfig.keyFilter;
        KeyResolver keyResolver = new KeyResolver();
        keyResolver.checker = checker;
        remoteConfig.keyResolver = keyResolver;
        remoteConfig.valueStore = new ConditionProcessor(profile);
        // The store built here sends the condition processor's contains and getArray calls to
        // RemoteConfigHelper2.
        remoteConfig.valueStore.store = new ConfigStoreImpl(remoteConfig);
        ConfigParser valueParser = remoteConfig.valueParser;
        remoteConfig.jsonLookup = new ConfigValueReader(valueParser, profile);
        remoteConfig.valueParser.emptyValue = "";
        // loadPlaceholders writes into valueStore, valueParser and jsonLookup, so all three must
        // be assigned above first or this call throws.
        remoteConfig.loadPlaceholders();
        SharedPreferences sharedPreferences = AppContext.context.getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
        // Record the first initialization time only once
        if ((sharedPreferences == null ? 0L : sharedPreferences.getLong("first_init_time", 0L)) <= 0L) {
            Context context = AppContext.context;
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences preferences = context.getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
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
        // This is set only after all the wiring above. Until then every read method on the manager
        // returns its caller's default.
        remoteConfig.ready = true;
        RemoteConfigInitializer readyListener = bundle.store;
        if (readyListener != null) {
            // The listener must be a DelegateAwareInitializer and each delegate a
            // RemoteConfigListener, or these casts throw ClassCastException.
            ApplicationDelegateManager manager = ((DelegateAwareInitializer) readyListener).delegateManager;
            for (Object delegate : manager.delegates) {
                ((RemoteConfigListener) delegate).onRemoteConfigReady(manager.application);
            }
        }
        RemoteConfigManager2.applyEventFilters(bundle.remoteConfig);
        // The loop holds the listener list's monitor. On initialization each state listener
        // receives onStop.
        synchronized (bundle.remoteConfig.listeners) {
            for (RemoteConfigManager2.StateListener listener : (ArrayList<RemoteConfigManager2.StateListener>) bundle.remoteConfig.listeners) {
                listener.onStop();
            }
        }
    }

    public final void refresh() {
        RemoteConfigLog.logger.info("");
        ConfigBundle bundle = (ConfigBundle) this.config;
        bundle.getClass();
        RemoteConfigManager2 remoteConfig = RemoteConfigManager2.getInstance();
        // Before initialize has run, refresh is a no-op.
        if (remoteConfig.ready) {
            // The caches are cleared so that readObject and getJsonArray parse the newly activated
            // values instead of returning the old objects.
            remoteConfig.objectCache.clear();
            remoteConfig.arrayCache.clear();
            String[] keys = remoteConfig.getStringArray(remoteConfig.createKey("com_SendEventKeys"), null);
            if (keys != null && keys.length != 0) {
                // Each entry is a plain key or a dotted path. For "promo.banner.title", the code
                // reads object "promo", and resolvePath walks "banner" and returns its string
                // "title". The event becomes "promo.banner.title-<value>".
                for (String key : keys) {
                    boolean contains = key.contains(".");
                    String value = "null";
                    if (contains) {
                        String[] parts = key.split("\\.");
                        // split drops trailing empty parts, so an entry such as "a." yields only
                        // ["a"] and is skipped.
                        if (parts.length < 2) {
                            continue;
                        }
                        ConfigObject configObject = remoteConfig.readObject(remoteConfig.createKey(parts[0]), null);
                        if (configObject != null) {
                            value = RemoteConfigImpl.resolvePath(configObject, parts, 1);
                        }
                    } else {
                        value = remoteConfig.readString(remoteConfig.createKey(key), "null");
                    }
                    // A value that cannot be found is reported as the literal text "null".
                    String event = key + "-" + value;
                    AnalyticsTracker.getInstance().trackEvent(event, null);
                }
            } else {
                RemoteConfigImpl.logger.info("No Event for KeyValues to send");
            }
            // Placeholders are reloaded only after the events are sent, so the event values are
            // read with the previously loaded placeholders.
            remoteConfig.loadPlaceholders();
            RemoteConfigInitializer readyListener = bundle.store;
            if (readyListener != null) {
                ApplicationDelegateManager manager = ((DelegateAwareInitializer) readyListener).delegateManager;
                for (Object delegate : manager.delegates) {
                    ((RemoteConfigListener) delegate).onRemoteConfigRefreshed();
                }
            }
            RemoteConfigManager2.applyEventFilters(bundle.remoteConfig);
            bundle.remoteConfig.getClass();
            // Here each state listener receives onStart, where initialize sends onStop.
            synchronized (bundle.remoteConfig.listeners) {
                for (RemoteConfigManager2.StateListener listener : (ArrayList<RemoteConfigManager2.StateListener>) bundle.remoteConfig.listeners) {
                    listener.onStart();
                }
            }
        }
    }
}
