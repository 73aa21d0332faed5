// Stand-in for Firebase Remote Config: no server can be reached, so only the app's defaults are read.
package frc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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

    /** Nothing is fetched: the task succeeds with false (no new values activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
