package com.applovin.impl.sdk;

import org.greenrobot.eventbus.EventBus;

import app.packages2.RecentPackage;
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import telsara.TelsaRaCompleteEvent;

/**
 * Background work of the notification clean list; the type says which. Type 2: one intercepted
 * notification is deleted, the listener's summary count follows and the list reloads.
 */
public final class k0_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public k0_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                TelsaRaMainPresenter presenter = (TelsaRaMainPresenter) target;
                // storage is set when the view attaches; a detached presenter has nothing to update.
                if (presenter.storage == null) {
                    return;
                }
                presenter.storage.deleteNotification((RecentPackage) arg);
                EventBus.getDefault().post(new TelsaRaCompleteEvent());
                presenter.loadJunkNotifications();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
