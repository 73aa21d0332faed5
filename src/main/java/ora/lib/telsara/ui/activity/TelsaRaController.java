package ora.lib.telsara.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.greenrobot.eventbus.EventBus;

import app.core3.AppContext;
import app.packages2.RecentPackage;
import app.telsara.business.StorageFactory;
import ora.lib.telsara.service.SyncNCConfigJobIntentService;
import telsara.TelsaRaCompleteEvent;

/**
 * What the notification clean screens ask of the app as a whole: keeping the per-app configs in
 * step with the installed apps, and dropping a notification once the user opened it.
 */
public final class TelsaRaController {
    private static final int SYNC_JOB_ID = 180911;
    private static volatile TelsaRaController instance;

    public static TelsaRaController getInstance() {
        if (instance == null) {
            synchronized (TelsaRaController.class) {
                if (instance == null) {
                    instance = new TelsaRaController();
                }
            }
        }
        return instance;
    }

    /** Adds configs for newly installed launcher apps and drops those of removed ones. */
    public void refreshWrapper() {
        Context context = AppContext.applicationContext;
        JobIntentService.enqueueWork(context, SyncNCConfigJobIntentService.class, SYNC_JOB_ID, new Intent());
    }

    /** An opened notification leaves the junk list; the listener's summary count follows. */
    public void onNotificationOpened(RecentPackage notification) {
        StorageFactory.getInstance(AppContext.applicationContext).deleteNotification(notification);
        EventBus.getDefault().post(new TelsaRaCompleteEvent());
    }
}
