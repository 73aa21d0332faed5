/*
 * Configuration holding a mutable title that starts empty.
 */
package app.settings;

public final class TitledConfig extends BaseConfig {
   public String title = "";
}
