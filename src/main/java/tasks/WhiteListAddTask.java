package tasks;

import contract.WifiSecurityWhiteListView;
import model.WhiteListItem;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/** Adds a network to the Wi-Fi white list (type 6), then takes it off the sheet of networks to add. */
public final class WhiteListAddTask implements Runnable {
    public final int type;
    public final WifiSecurityWhiteListPresenter presenter;
    public final WhiteListItem item;

    public WhiteListAddTask(int type, WifiSecurityWhiteListPresenter presenter, WhiteListItem item) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void run() {
        presenter.whiteListManager.add(item);
        presenter.mainHandler.post(() -> {
            WifiSecurityWhiteListView view = (WifiSecurityWhiteListView) presenter.view;
            if (view != null) {
                view.removeFromAlternativeList(item);
            }
        });
    }
}
