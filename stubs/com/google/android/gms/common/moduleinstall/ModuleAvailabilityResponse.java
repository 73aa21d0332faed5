// Stand-in for Play services' ModuleAvailabilityResponse: whether the requested optional modules are installed.
package com.google.android.gms.common.moduleinstall;

public final class ModuleAvailabilityResponse {
    private final boolean modulesAvailable;
    private final int availabilityStatus;

    public ModuleAvailabilityResponse(boolean modulesAvailable, int availabilityStatus) {
        this.modulesAvailable = modulesAvailable;
        this.availabilityStatus = availabilityStatus;
    }

    public boolean areModulesAvailable() {
        return modulesAvailable;
    }
}
