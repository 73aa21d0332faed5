package app.ads6;

import android.app.Application;

/**
 * A part of the app that starts with it and is told when remote config is first ready and when it
 * is refreshed (ApplicationDelegateManager's delegates).
 */
public interface RemoteConfigListener {
    void onRemoteConfigReady(Application application);

    void onRemoteConfigRefreshed();
}
