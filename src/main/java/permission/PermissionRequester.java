package permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions for a screen. The asking is done by RuntimePermissionRequestActivity,
 * which reports the outcome with sendResult; the requester, registered while its screen lives, hands
 * the outcome to the callback of that request.
 */
public class PermissionRequester {
    public static final String ACTION_RESULT = "permission.PermissionRequester.RESULT";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_GRANTED = "granted";
    public static final String EXTRA_PERMISSIONS = "permissions";
    /** String resource naming the feature that needs the permissions, for the request screen's texts. */
    public static final String EXTRA_TITLE_RES = "title_res";
    /** The first flag of requestPermissions: guide the user to the settings after a refusal. */
    public static final String EXTRA_SHOW_GUIDE = "show_guide";
    /** The second flag of requestPermissions: ask without first explaining why. */
    public static final String EXTRA_SKIP_RATIONALE = "skip_rationale";

    private static final AtomicInteger nextRequestId = new AtomicInteger(1);

    public interface PermissionRequestCallback {
        void onPermissionResult(boolean granted);
    }

    public interface Callback extends PermissionRequestCallback {
    }

    public final Context context;
    public final int titleRes;
    private final SparseArray<PermissionRequestCallback> pending = new SparseArray<>();
    private boolean registered;

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int id = intent.getIntExtra(EXTRA_REQUEST_ID, 0);
            PermissionRequestCallback callback = pending.get(id);
            if (callback != null) {
                pending.remove(id);
                callback.onPermissionResult(intent.getBooleanExtra(EXTRA_GRANTED, false));
            }
        }
    };

    public PermissionRequester(Context context, int titleRes) {
        this.context = context;
        this.titleRes = titleRes;
    }

    /** Starts listening for results; the screen calls it when created. */
    public void register() {
        if (!registered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, new IntentFilter(ACTION_RESULT));
            registered = true;
        }
    }

    /** Stops listening; the screen calls it when destroyed. Pending requests are dropped. */
    public void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
            registered = false;
        }
        pending.clear();
    }

    // The screens name the two steps in several ways.
    public void init() {
        register();
    }

    public void start() {
        register();
    }

    public void request() {
        register();
    }

    public void release() {
        unregister();
    }

    public void stop() {
        unregister();
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; granted ones are answered at once without asking. */
    public void requestPermissions(String[] permissions, PermissionRequestCallback callback, boolean showGuide,
                                   boolean skipRationale) {
        if (hasPermissions(permissions)) {
            if (callback != null) {
                callback.onPermissionResult(true);
            }
            return;
        }
        register();
        int id = nextRequestId.getAndIncrement();
        if (callback != null) {
            pending.put(id, callback);
        }
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
        intent.putExtra(EXTRA_REQUEST_ID, id);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_TITLE_RES, titleRes);
        intent.putExtra(EXTRA_SHOW_GUIDE, showGuide);
        intent.putExtra(EXTRA_SKIP_RATIONALE, skipRationale);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by the request screen when the user has answered. */
    public static void sendResult(Context context, int requestId, boolean granted) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        intent.putExtra(EXTRA_GRANTED, granted);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
