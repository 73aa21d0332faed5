/*
 * Configuration whose only value is fixed to the empty string.
 */
package app.settings;

public final class ResultConfig extends BaseConfig {
   public final String value;
   public ResultConfig() { value = ""; }
}
