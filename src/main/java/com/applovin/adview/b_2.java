package com.applovin.adview;

import contract.WifiSecurityWhiteListView;
import model.WhiteListItem;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/** The app's background step with one argument. Type 6: a network leaves the Wi-Fi white list. */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public b_2(int type, Object target, Object arg) {
        this.a = type;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void run() {
        WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) b;
        WhiteListItem item = (WhiteListItem) c;
        presenter.whiteListManager.remove(item);
        presenter.mainHandler.post(() -> {
            WifiSecurityWhiteListView view = (WifiSecurityWhiteListView) presenter.view;
            if (view != null) {
                view.removeFromWhiteList(item);
            }
        });
    }
}
