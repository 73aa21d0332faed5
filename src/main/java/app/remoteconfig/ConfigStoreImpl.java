/*
 * Backs the condition processor's store with the Firebase client through RemoteConfigHelper2.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;

import app.core3.Logger2;

public final class ConfigStoreImpl implements ConditionProcessor.ConfigStore {

    public final RemoteConfigImpl remoteConfig;

    public ConfigStoreImpl(RemoteConfigImpl remoteConfigController) {
        this.remoteConfig = remoteConfigController;
    }

    @Override
    public final boolean contains(String str) {
        // Calling getClass throws NullPointerException if no controller has been set.
        this.remoteConfig.controller.getClass();
        // The raw key is checked here, while getArray first swaps in a test_ key.
        return RemoteConfigHelper2.isKeyAvailable(str);
    }

    @Override
    public final JSONArray getArray(String str) {
        this.remoteConfig.controller.getClass();
        boolean frcReady = RemoteConfigHelper2.isFrcReady();
        Logger2 logger2 = RemoteConfigHelper2.logger;
        JSONArray jSONArray = null;
        // The method returns null in three cases: the client is not ready, the resolved key is
        // absent, or the value does not parse as a JSON array.
        if (!frcReady) {
            logger2.debug("Frc is not ready. Key:" + str);
        } else {
            String resolveTestKey = RemoteConfigHelper2.resolveTestKey(str);
            if (RemoteConfigHelper2.isKeyAvailable(resolveTestKey)) {
                String value = RemoteConfigHelper2.firebaseConfig.handler.getString(resolveTestKey);
                try {
                    jSONArray = new JSONArray(value);
                } catch (JSONException e) {
                    logger2.error(null, e);
                }
            }
        }
        return jSONArray;
    }
}
