package com.applovin.impl;

import java.util.List;

import app.packages2.PackageKey;
import app.telsara.business.StorageFactory;
import app.telsara.contract.TelsaRaSettingsView;
import ora.lib.telsara.ui.presenter.TelsaRaSettingsPresenter;

/**
 * Background loads of presenters; the type says which. Type 4: the notification clean settings
 * read the per-app configs and show them on the main thread.
 */
public final class ja_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public ja_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 4: {
                TelsaRaSettingsPresenter presenter = (TelsaRaSettingsPresenter) target;
                TelsaRaSettingsView view = (TelsaRaSettingsView) arg;
                List<PackageKey> configs = StorageFactory.getInstance(view.getContext()).loadConfigs();
                presenter.mainHandler.post(() -> view.showAppList(configs));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
