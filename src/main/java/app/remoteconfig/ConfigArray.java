/*
 * Read-only view of a JSON array whose string elements pass through the shared resolver's
 * delegate.
 */
package app.remoteconfig;

import org.json.JSONArray;

public final class ConfigArray {

    public final JSONArray array;
    public final ConfigValueReader resolver;

    public ConfigArray(JSONArray array, ConfigValueReader resolver) {
        this.array = array;
        this.resolver = resolver;
    }

    /**
     * Missing indexes yield optString's empty string, which goes to the delegate with an empty
     * default.
     */
    public final String getString(int i11) {
        String originalValue = this.array.optString(i11);
        return this.resolver.delegate.getString(originalValue, "");
    }

    @Override
    public final String toString() {
        return this.array.toString();
    }
}
