/*
 * Lets ConditionProcessor read a JSONObject as a ConfigStore: contains maps to has, and getArray
 * maps to optJSONArray, which gives null for a missing or non-array field.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonObjectSource implements ConditionProcessor.ConfigStore {
    public final JSONObject object;

    public JsonObjectSource(JSONObject object) {
        this.object = object;
    }

    @Override
    public final boolean contains(String field) {
        return object.has(field);
    }

    @Override
    public final JSONArray getArray(String field) {
        return object.optJSONArray(field);
    }
}
