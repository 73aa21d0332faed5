package castcore;

import android.content.Context;

/**
 * One way of finding cast devices (DLNA, Google Cast); ThinkCastController runs them together.
 */
public interface DiscoveryProvider {
    void startDiscovery(Context context, CallbackHolder callback);

    void stopDiscovery();
}
