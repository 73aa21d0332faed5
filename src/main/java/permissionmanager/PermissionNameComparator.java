package permissionmanager;

import java.util.function.Function;

import app.permissions.AppPermission;

/** The sort key of an app's permission list: the permission's name (android.permission.X). */
public final class PermissionNameComparator implements Function<AppPermission, String> {
    @Override
    public String apply(AppPermission permission) {
        return permission.permissionCode;
    }
}
