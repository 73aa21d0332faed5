// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package configstore;

import android.content.Context;

// The file that holds one config on disk.
public class ConfigFileStore {
    public final Context context;
    public final String fileName;

    public ConfigFileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
