/*
 * Supplies a new AllFilesStrategy from PermissionRequestAutoCloseActivity on each get() call,
 * returned as a plain Object through StrategyProvider.
 */
package app.ui.listener4;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import app.permission.StrategyProvider;

public final class PermissionResultFactory implements StrategyProvider {

    @Override // app.permission.StrategyProvider
    public final Object get() {
        return new PermissionRequestAutoCloseActivity.AllFilesStrategy();
    }
}
