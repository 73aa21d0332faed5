/*
 * Keeps a reference to the PermissionConfig singleton, taken when the holder is created.
 */
package app.permission;

public final class PermissionConfigHolder {
    public static volatile PermissionConfigHolder instance;
    public final PermissionConfig config = PermissionConfig.getInstance();
}
