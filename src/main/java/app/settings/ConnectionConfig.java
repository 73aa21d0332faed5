/*
 * Configuration holding a store, an empty key and no connection state until one is assigned.
 */
package app.settings;

public final class ConnectionConfig extends BaseConfig {
   public final stores.ConfigStore store;
   public String key;
   public states.ConnectionState state;

   public ConnectionConfig() {
      super();
      new setup.ConfigSetup();
      state = null;
      store = new stores.ConfigStore();
      key = "";
   }
}
