package startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Runs the startup components that the manifest lists as application meta-data (each key a class
 * name, its value the androidx_startup marker) through app.startup.StartupInitializer.
 */
public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static void initialize(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("StartupInitializer", "No application info for " + context.getPackageName(), e);
        }
        // A null bundle means there is nothing to run.
        app.startup.StartupInitializer.getInstance(context).discoverInitializers(metaData);
    }
}
