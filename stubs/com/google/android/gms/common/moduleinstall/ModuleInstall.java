// Stand-in for Play services' ModuleInstall: without Play services no optional module is available.
package com.google.android.gms.common.moduleinstall;

import android.content.Context;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ModuleInstall {
    private static final ModuleInstallClient CLIENT = new ModuleInstallClient();

    private ModuleInstall() {
    }

    public static ModuleInstallClient getClient(Context context) {
        return CLIENT;
    }

    public static final class ModuleInstallClient {
        /** Availability status 0: STATUS_UNKNOWN_MODULE. */
        public Task<ModuleAvailabilityResponse> areModulesAvailable(OptionalModuleApi... apis) {
            return Tasks.forResult(new ModuleAvailabilityResponse(false, 0));
        }

        /** Nothing can be installed without Play services: the response says the modules are not installed. */
        public Task<ModuleInstallResponse> installModules(ModuleInstallRequest request) {
            return Tasks.forResult(new ModuleInstallResponse(false));
        }
    }
}
