/*
 * One listener object serves several unrelated callback interfaces. Each method casts the same
 * target to the type it expects, so only the method matching the object given to the constructor
 * can run without a ClassCastException.
 */
package app.billing;


import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

import app.core3.Logger2;
import app.function.ThrowingConsumer;
import app.mvp.TransferView;
import app.ui.click.ThinkItemView;
import app.view.contract.DetailView;
import weather2.GeoRequestParams;
import weather3.CombinedWeatherView;
import weather3.WeatherListener;

import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;

public final class CallbackDispatcher implements AcknowledgePurchaseResponseListener, WeatherListener,
        ThinkItemView.OnItemClickListener, androidx.activity.result.ActivityResultCallback, ThrowingConsumer {
    public final Object target;

    public CallbackDispatcher(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        PhotoRecycleBinPresenter presenter = (PhotoRecycleBinPresenter) target;
        // The consumed value must be a List. The groups are shown only while the presenter still
        // has a view attached.
        List list = (List) t;
        DetailView view = (DetailView) presenter.view;
        if (view != null) {
            view.showGroups(list);
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        BreakInAlertSettingActivity breakInAlertSettingActivity = (BreakInAlertSettingActivity) target;
        // getClass() here only forces a NullPointerException when the target is null.
        breakInAlertSettingActivity.getClass();
        // Any other item id is ignored.
        if (id == 201) {
            new BreakInAlertSettingActivity.WrongPasswordCountDialog().showSafely(breakInAlertSettingActivity, "WrongPasswordCountDialog");
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) target;
        // The ActivityResult is cast but not read, so every result leads to onError(null) on the
        // presenter.
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        ((TransferView) webBrowserActivity.presenterDelegate.getPresenter()).onError(null);
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // Here the target is the purchase token string, and it is used only in the log messages.
        String str = (String) target;
        int i = result.getResponseCode();
        Logger2 logger2 = AppConfig.LOG;
        // Response code 0 is treated as success. Any other code is logged as an error and nothing
        // is retried.
        if (i == 0) {
            logger2.debug("AcknowledgePurchase success, token: " + str);
        } else {
            logger2.error("AcknowledgePurchase failed: " + result.getResponseCode() + ", token: " + str, null);
        }
    }

    // execute (BidMachine store load) was an SDK internal that no app code creates.

    @Override
    public final void onWeatherLoaded(GeoRequestParams geoRequestParams, boolean z5) {
        // The boolean argument is not forwarded; showWeatherInfo always receives true.
        WeatherMainActivity weatherMainActivity = (WeatherMainActivity) target;
        ((CombinedWeatherView) weatherMainActivity.presenterDelegate.getPresenter()).showWeatherInfo(geoRequestParams, true);
    }

    // invoke (media3 player state event) was an SDK internal that no app code creates.
}
