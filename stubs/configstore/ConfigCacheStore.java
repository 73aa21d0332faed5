// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package configstore;

import com.google.android.gms.tasks.Task;

// A config file with the task of its last read or write.
public class ConfigCacheStore {
    public final ConfigFileStore fileStore;
    public Task pendingTask;

    public ConfigCacheStore(ConfigFileStore fileStore) {
        this.fileStore = fileStore;
    }
}
