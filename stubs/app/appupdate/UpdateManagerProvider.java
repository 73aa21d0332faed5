// Stand-in for Play's in-app update manager factory: hands out the manager that never finds an update.
package app.appupdate;

import android.content.Context;

import playupdate.UpdateManager;

public final class UpdateManagerProvider {
    private UpdateManagerProvider() {
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context.getApplicationContext());
    }
}
