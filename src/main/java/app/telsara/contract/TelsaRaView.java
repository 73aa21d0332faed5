package app.telsara.contract;

import java.util.List;

import app.packages2.RecentPackage;
import mvpview.BaseView;

public interface TelsaRaView extends BaseView {
    void showJunkNotifications(List<RecentPackage> notifications);

    /** Cleaning has started: the result animation plays while the list is emptied. */
    void showCleanResult();

    void onCleanComplete();
}
