package ora.lib.applock.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.core.app.JobIntentService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.appmonitor.AppInstallMonitor;
import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.lock2.AppLockConfigNotifier;
import app.packages.RemoveAppLockEvent;
import app.util.BaseJobIntentService;
import applock.AppLockManager;

/**
 * Job that deletes rows from locked_app whose package is no longer installed on the device; the
 * lock monitor and an open app list are told when any went.
 */
public class CleanLockedAppDBJobIntentService extends BaseJobIntentService {
    public static final Logger2 LOG = Logger2.create(CleanLockedAppDBJobIntentService.class);
    public static final int JOB_ID = 180910;

    @Override
    public final void onHandleWork(Intent intent) {
        AppLockManager manager = AppLockManager.getInstance(this);
        List<String> packageNames = new ArrayList<>();
        try (Cursor cursor = manager.lockedAppDao.queryLockedApps()) {
            int columnIndex = cursor.getColumnIndex("package_name");
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(columnIndex));
            }
        }
        int count = 0;
        for (String packageName : packageNames) {
            if (!AndroidUtils.isAppInstalled(this, packageName) && manager.lockedAppDao.dbHelper.getWritableDatabase()
                    .delete("locked_app", "package_name = ?", new String[]{packageName}) > 0) {
                count++;
            }
        }
        LOG.debug("Cleaned uninstalled package from locked app db, count: " + count);
        if (count > 0) {
            AppLockConfigNotifier.notifyConfigChanged(AppLockManager.CONFIG_CHANGED_TYPE_LOCKED_APPS, manager.context);
            AppContext.post(() -> EventBus.getDefault().post(new RemoveAppLockEvent()));
        }
    }

    /** Queues the clean when an app is removed from the device. */
    public static final class AppRemovedListener implements AppInstallMonitor.AppInstallListener {
        @Override
        public boolean onAppRemoved(Context context, String packageName, boolean keepData) {
            JobIntentService.enqueueWork(context, CleanLockedAppDBJobIntentService.class, JOB_ID, new Intent());
            return false;
        }
    }
}
