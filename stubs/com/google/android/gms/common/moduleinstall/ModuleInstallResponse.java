// Stand-in for Play services' ModuleInstallResponse: whether the requested modules were already installed.
package com.google.android.gms.common.moduleinstall;

public final class ModuleInstallResponse {
    private final boolean modulesAlreadyInstalled;

    public ModuleInstallResponse(boolean modulesAlreadyInstalled) {
        this.modulesAlreadyInstalled = modulesAlreadyInstalled;
    }

    public boolean areModulesAlreadyInstalled() {
        return modulesAlreadyInstalled;
    }
}
