package app.appmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when an app is installed, replaced or removed. register() listens to the
 * package broadcasts on the application context; a listener returns true when it handled the event.
 */
public final class AppInstallMonitor {
    public interface AppInstallListener {
        /** Whether this listener wants the install to itself; GameInstallListener answers no. */
        default boolean shouldHandleInstall(Context context, String packageName) {
            return false;
        }

        default boolean onAppInstalled(Context context, String packageName) {
            return false;
        }

        default boolean onAppReplaced(Context context, String packageName) {
            return false;
        }

        default boolean onAppRemoved(Context context, String packageName, boolean keepData) {
            return false;
        }
    }

    private static final CopyOnWriteArrayList<AppInstallListener> listeners = new CopyOnWriteArrayList<>();
    private static boolean registered;

    private AppInstallMonitor() {
    }

    public static void addListener(AppInstallListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static synchronized void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                dispatch(receiverContext, intent, data.getSchemeSpecificPart());
            }
        }, filter);
    }

    static void dispatch(Context context, Intent intent, String packageName) {
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        for (AppInstallListener listener : listeners) {
            boolean handled;
            if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                handled = listener.onAppReplaced(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // An update sends removed and added before replaced; only a real removal counts.
                if (replacing) {
                    continue;
                }
                boolean keepData = !intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, true);
                handled = listener.onAppRemoved(context, packageName, keepData);
            } else {
                if (replacing) {
                    continue;
                }
                handled = listener.onAppInstalled(context, packageName);
            }
            if (handled) {
                break;
            }
        }
    }
}
