/*
 * Groups the remote-config manager, user profile and initializer into one ConfigComponent; the
 * constructor accepts a DelegateAwareInitializer and stores it in the RemoteConfigInitializer
 * field.
 */
package app.remoteconfig;

import push.DelegateAwareInitializer;

public final class ConfigBundle implements ConfigComponent {
    public final RemoteConfigManager2 remoteConfig;
    public final UserProfile loader;
    public final RemoteConfigInitializer store;

    public ConfigBundle(RemoteConfigManager2 remoteConfig, UserProfile loader, DelegateAwareInitializer store) {
        this.remoteConfig = remoteConfig;
        this.loader = loader;
        this.store = store;
    }
}
