package tasks;

import org.greenrobot.eventbus.EventBus;

import app.telsara.contract.TelsaRaView;
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import telsara.TelsaRaAllCompleteEvent;

/**
 * A clean that runs in the background and reports on the main thread; the type says which.
 * Type 6: the notification clean deletes every intercepted notification.
 */
public final class CleanResultTask implements Runnable {
    public final Object target;
    public final int type;

    public CleanResultTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 6: {
                TelsaRaMainPresenter presenter = (TelsaRaMainPresenter) target;
                if (presenter.storage == null) {
                    return;
                }
                presenter.storage.deleteAllNotifications();
                EventBus.getDefault().post(new TelsaRaAllCompleteEvent());
                presenter.mainHandler.post(() -> {
                    TelsaRaView view = (TelsaRaView) presenter.view;
                    if (view != null) {
                        view.onCleanComplete();
                    }
                });
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
