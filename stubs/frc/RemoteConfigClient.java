// Stand-in for Firebase Remote Config: no server can be reached, so only the app's defaults are read.
package frc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import frc.internal.ConfigCache;
import frc.internal.ParameterHandler;

public class RemoteConfigClient {
    private static RemoteConfigClient instance;

    public final ParameterHandler handler = new ParameterHandler(new ConfigCache(), new ConfigCache());

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    /** The in-app defaults that every read falls back to. */
    public void setDefaults(Map<String, Object> defaults) {
        handler.defaultsCache.put(new b_2(new JSONObject(defaults), new JSONArray()));
    }

    /** Nothing is fetched: the task succeeds with false (no new values activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
