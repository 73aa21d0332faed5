// Stand-in for the DLNA device discovery: no renderer is on this machine, so no device is ever reported.
package dlnadiscovery;

import android.content.Context;

import castcore.CallbackHolder;
import castcore.DiscoveryProvider;

public final class DlnaDiscoveryProvider implements DiscoveryProvider {
    public CallbackHolder callback;

    @Override
    public void startDiscovery(Context context, CallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public void stopDiscovery() {
        callback = null;
    }
}
