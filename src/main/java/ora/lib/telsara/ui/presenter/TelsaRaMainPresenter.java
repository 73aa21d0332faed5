/*
 * Presenter for the junk-notification main screen, which loads and cleans junk notifications by
 * queuing tasks on the high priority thread pool. From start to stop it is subscribed to the
 * default EventBus, so each intercepted notification triggers another load. The storage reference
 * is only set once a view has attached.
 */
package ora.lib.telsara.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.applovin.adview.c_2;
import com.applovin.impl.sdk.k0_2;

import app.telsara.contract.TelsaRaFragment;
import app.telsara.contract.TelsaRaView;

import app.core3.Logger2;
import app.core3.ThreadPools;

import telsara.NotificationInterceptedEvent;

import mvpview.BaseView;

import org.greenrobot.eventbus.ThreadMode;

import app.packages2.RecentPackage;

import app.base.presenter.BasePresenter;

import app.telsara.business.StorageFactory;

import tasks.CleanResultTask;

public class TelsaRaMainPresenter extends BasePresenter
    implements TelsaRaFragment {
    public static final Logger2 LOG = Logger2.createLogger(TelsaRaMainPresenter.class);
    public StorageFactory storage;
    /**
     * Handler bound to the main looper, which gives pool threads a way back onto the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onStartHook() {
        loadJunkNotifications();

        // EventBus rejects a second registration of the same subscriber, so registration is
        // skipped when a previous start already registered and no stop came in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {
        // While stopped no intercept events arrive, and the load in the next onStartHook covers
        // anything missed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewAttached(BaseView view) {
        // storage stays null until a view attaches.
        storage = StorageFactory.getInstance(
            ((TelsaRaView) view).getContext());
    }

    public final void loadJunkNotifications() {
        LOG.debug("==> loadJunkNotifications");
        ThreadPools.highPriorityPool.execute(new c_2(this, 9));
    }

    @Override
    public final void processRecentPackage(RecentPackage recentPackage) {
        ThreadPools.highPriorityPool.execute(new k0_2(2, this, recentPackage));
    }

    @Override
    public final void cleanJunkNotifications() {
        final TelsaRaView view = (TelsaRaView) this.view;
        // Without a view there is nothing to show, so the clean task is not queued either.
        if (view == null) {
            return;
        }

        // The result screen is shown before the background clean task is queued, not after it
        // finishes.
        view.showCleanResult();

        ThreadPools.highPriorityPool.execute(new CleanResultTask(this, 6));
    }

    /**
     * Delivered on the main thread; this is safe because loading only queues work on the pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationInterceptedEvent(NotificationInterceptedEvent event) {
        LOG.debug("==> onNotificationInterceptedEvent");
        loadJunkNotifications();
    }
}
