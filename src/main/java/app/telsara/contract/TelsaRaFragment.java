package app.telsara.contract;

import app.base.presenter.PresenterLifecycle;
import app.packages2.RecentPackage;

/** Presenter of the notification clean's list of intercepted notifications. */
public interface TelsaRaFragment extends PresenterLifecycle {
    /** Deletes one intercepted notification (swiped away or deleted in its detail sheet). */
    void processRecentPackage(RecentPackage recentPackage);

    /** Deletes every intercepted notification. */
    void cleanJunkNotifications();
}
