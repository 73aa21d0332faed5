// Stand-in for Firebase Remote Config's config container: the configs and experiments of one fetch.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public class b_2 {
    /** The key/value configs. */
    public final JSONObject b;
    /** The A/B experiments that came with them. */
    public final JSONArray d;

    public b_2(JSONObject configs, JSONArray experiments) {
        this.b = configs;
        this.d = experiments;
    }
}
