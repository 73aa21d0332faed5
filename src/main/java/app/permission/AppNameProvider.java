/*
 * Supplies the app's display name, used in the accessibility-settings guide message.
 */
package app.permission;

public interface AppNameProvider {
    String getAppName();
}
