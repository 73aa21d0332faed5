package servicestart;

import app.device.ServiceStarter;

/**
 * For starts whose outcome needs no follow-up: the result is only logged.
 */
public final class DefaultStartCallback implements ServiceStarter.StartCallback {
    @Override
    public void onResult(boolean success) {
        ServiceStarter.LOG.debug("Start service result: " + success);
    }
}
