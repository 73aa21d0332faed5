/*
 * Wraps a JSON object that describes a SKU and reads its group, active flag and type from it.
 * Equality and hashing are those of the wrapped object. JsonParamBuilder builds a fresh JSON
 * object one key at a time.
 */
package billing;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuJsonInfo {

    public final JSONObject jsonObject;

    public SkuJsonInfo(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getSkuGroup() {
        // optString returns an empty string when "sku_group" is absent.
        return jsonObject.optString("sku_group");
    }

    public boolean isActive() {
        // Missing or non-boolean "is_active" reads as false.
        return jsonObject.optBoolean("is_active");
    }

    public int getType() {
        // A missing "type" reaches SkuType.valueOf as an empty string.
        return SkuType.valueOf(jsonObject.optString("type"));
    }

    public int getLicenseType() {
        // Uses the same "type" field, so it always matches getType.
        return getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SkuJsonInfo that = (SkuJsonInfo) o;
        // Two wrappers are equal when their JSON objects are equal by JSONObject.equals, or both
        // are null.
        return Objects.equals(jsonObject, that.jsonObject);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(jsonObject);
    }

    @NonNull
    @Override
    public String toString() {
        return jsonObject.toString();
    }

    /**
     * Builds parameters into a new JSONObject. The json field exposes that object for sending.
     */
    public static final class JsonParamBuilder {
        public final JSONObject json;

        public JsonParamBuilder() {
            json = new JSONObject();
        }

        public void putString(String key, String str) {
            try {
                json.put(key, str);
            } catch (JSONException e) {
                // JSONObject.put declares a checked JSONException; it is rethrown unchecked so
                // callers need no try block.
                throw new RuntimeException(e);
            }
        }

        public void putBoolean(String key, boolean b) {
            try {
                json.put(key, b);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
