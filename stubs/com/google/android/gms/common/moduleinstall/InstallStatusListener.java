// Stand-in for Play services' InstallStatusListener: told of optional module install progress (no module is installed here).
package com.google.android.gms.common.moduleinstall;

public interface InstallStatusListener {
    void onInstallStatusUpdated(ModuleInstallStatusUpdate update);
}
