package jobs;

import java.util.List;

import contract.WifiSecurityWhiteListView;
import model.WhiteListItem;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/** Loads the Wi-Fi networks that can be added to the white list (type 11) and shows them. */
public final class WhiteListRefreshTask implements Runnable {
    public final WifiSecurityWhiteListPresenter presenter;
    public final int type;

    public WhiteListRefreshTask(WifiSecurityWhiteListPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void run() {
        List<WhiteListItem> items = presenter.whiteListManager.getAlternativeList();
        presenter.mainHandler.post(() -> {
            WifiSecurityWhiteListView view = (WifiSecurityWhiteListView) presenter.view;
            if (view != null) {
                view.showAlternativeList(items);
            }
        });
    }
}
