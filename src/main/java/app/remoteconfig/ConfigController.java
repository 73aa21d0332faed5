package app.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public final class ConfigController {
    public ConfigController() {
    }

    /**
     * Reads a remote config value that holds a JSON object of placeholders as a map; null when
     * the key is absent or not an object.
     */
    public static HashMap<String, String> readMap(String key) {
        if (!RemoteConfigHelper2.isFrcReady() || !RemoteConfigHelper2.isKeyAvailable(key)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(RemoteConfigHelper2.firebaseConfig.handler.getString(key));
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, json.optString(name));
            }
            return map;
        } catch (JSONException e) {
            RemoteConfigHelper2.logger.error(null, e);
            return null;
        }
    }
}
