package gpupdate;

import android.content.Context;

import app.appupdate.UpdateManagerProvider;
import playupdate.UpdateManager;

/** Finishes a downloaded in-app update: the app restarts into the new version. */
public final class InAppUpdateHelper {
    private static volatile InAppUpdateHelper instance;

    private final UpdateManager updateManager;

    private InAppUpdateHelper(Context context) {
        updateManager = UpdateManagerProvider.create(context);
    }

    public static InAppUpdateHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InAppUpdateHelper.class) {
                if (instance == null) {
                    instance = new InAppUpdateHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void completeUpdate() {
        updateManager.completeUpdate();
    }
}
