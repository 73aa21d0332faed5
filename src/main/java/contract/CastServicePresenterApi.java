package contract;

import android.content.Context;
import android.content.Intent;
import app.base.presenter.PresenterLifecycle;
import mvpview.BaseView;

/**
 * What the cast service screen asks of its presenter.
 */
public interface CastServicePresenterApi extends PresenterLifecycle {
    void startWifiMonitoring();
}
