/*
 * Configuration with fixed defaults: empty label, timeout 1800, error code 4004, and no settings
 * until assigned.
 */
package app.settings;

public final class TimeoutConfig extends BaseConfig {
   public final String label;
   public final int timeoutMs;
   public final int errorCode;
   public timeouts.TimeoutSettings settings;

   public TimeoutConfig() {
      label = "";
      timeoutMs = 1800;
      errorCode = 4004;
      new setup.ConfigSetup();
      settings = null;
   }
}
