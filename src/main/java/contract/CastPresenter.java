package contract;

import android.content.Context;
import android.content.Intent;
import app.base.presenter.PresenterLifecycle;
import mvpview.BaseView;

/**
 * What the cast tab asks of its presenter.
 */
public interface CastPresenter extends PresenterLifecycle {
    void checkWifi();
}
