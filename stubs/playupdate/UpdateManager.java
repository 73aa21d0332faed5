// Stand-in for Play's in-app update manager: reports that no update is available and installs nothing.
package playupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class UpdateManager {
    public final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public Task<UpdateInfo> requestUpdateInfo() {
        return Tasks.forResult(new UpdateInfo(0, UpdateInfo.UPDATE_NOT_AVAILABLE, 0));
    }

    /** Starts the store's update screen; there is none, so no flow starts. */
    public boolean startUpdateFlowForResult(UpdateInfo updateInfo, Activity activity, UpdateOptions options, int requestCode) {
        return false;
    }

    /** Installs a downloaded update; none is ever downloaded here. */
    public Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No downloaded update to install"));
    }
}
