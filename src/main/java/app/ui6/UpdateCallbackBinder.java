/*
 * Remote config state listener that only stores an UpdateController.
 */
package app.ui6;

import app.remoteconfig.RemoteConfigManager2;

public final class UpdateCallbackBinder extends RemoteConfigManager2.StateListenerAdapter {
    public final UpdateController manager;

    public UpdateCallbackBinder(UpdateController updateController) {
        this.manager = updateController;
    }
}
