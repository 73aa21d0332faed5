// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import abt.AbtListener;
import configstore.ConfigCacheStore;
import rollouts.RolloutsPublisher;

// Activates a fetched config: the stores it clears and those told of its experiments and rollouts.
public class ConfigHandler {
    public final ConfigCacheStore cacheStore;
    public final AbtListener abtListener;
    public final RolloutsPublisher rolloutsPublisher;

    public ConfigHandler(ConfigCacheStore cacheStore, AbtListener abtListener, RolloutsPublisher rolloutsPublisher) {
        this.cacheStore = cacheStore;
        this.abtListener = abtListener;
        this.rolloutsPublisher = rolloutsPublisher;
    }

    // Each experiment object becomes a map of its string values.
    public static List<Map<String, String>> toExperiments(JSONArray experimentsJson) throws JSONException {
        List<Map<String, String>> experiments = new ArrayList<>();
        for (int i = 0; i < experimentsJson.length(); i++) {
            JSONObject experiment = experimentsJson.getJSONObject(i);
            Map<String, String> values = new HashMap<>();
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, experiment.getString(key));
            }
            experiments.add(values);
        }
        return experiments;
    }
}
