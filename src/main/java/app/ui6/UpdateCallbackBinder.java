package app.ui6;

import appstate.AppStateController;

/**
 * Keeps a reference to the UpdateController; no listener methods are overridden here.
 */
public final class UpdateCallbackBinder extends AppStateController.StateListenerAdapter {
    public final UpdateController manager;

    public UpdateCallbackBinder(UpdateController updateController) {
        this.manager = updateController;
    }
}
