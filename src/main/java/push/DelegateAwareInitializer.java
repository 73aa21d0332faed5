/*
 * Remote-config initializer that only keeps the application delegate manager given to its
 * constructor; it declares no methods itself.
 */
package push;

import app.remoteconfig.RemoteConfigInitializer;

import ora.lib.application.ApplicationDelegateManager;

public final class DelegateAwareInitializer implements RemoteConfigInitializer {
    public final ApplicationDelegateManager delegateManager;

    public DelegateAwareInitializer(ApplicationDelegateManager applicationDelegateManager) {
        this.delegateManager = applicationDelegateManager;
    }
}
