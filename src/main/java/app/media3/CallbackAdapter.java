/*
 * Routes callbacks from five listener types to one wrapped object, casting it to a different class
 * in each method, so only the callback that matches the target's class can run without a
 * ClassCastException. Errors are logged and browser activity results are reported as errors. Title
 * bar clicks refresh the license. Device changes schedule a task through AppContext, and loaded
 * weather is shown with or without a loading indicator.
 */
package app.media3;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.view.TitleBar;

import app.cast.ThinkCastController;
import app.core3.AppContext;
import app.core3.Logger2;
import app.function.ThrowingConsumer;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import mvp.PresenterHolder;
import weather2.GeoRequestParams;
import weather3.CombinedWeatherView;
import weather3.WeatherListener;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;
import upgrade.UpgradePresenter;

/** Forwards callbacks of several listener types to the object it wraps. */
public final class CallbackAdapter implements WeatherListener,
        ThinkCastController.DeviceListener, TitleBar.ButtonClickListener, ActivityResultCallback, ThrowingConsumer {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * The argument must be a Throwable; it is logged with a null message.
     */
    @Override
    public final void accept(final Object o) {
        ((Logger2) this.target).error(null, (Throwable) o);
    }

    @Override
    public final void onActivityResult(final Object o) {
        final WebBrowserActivity activity = (WebBrowserActivity) this.target;
        final ActivityResult result = (ActivityResult) o;
        // The result is never examined, so every outcome, including OK, reaches the presenter as
        // onError(null).
        activity.presenterDelegate.getPresenter().onError(null);
    }

    /**
     * Clicks force a license refresh by passing true to the upgrade presenter.
     */
    @Override
    public final void onClick(final View view) {
        final AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) this.target;
        Logger2 log = AppLicenseUpgradeActivity.log;
        ((UpgradePresenter) activity.presenterDelegate.getPresenter()).refreshLicense(true);
    }

    @Override
    public final void onDevicesChanged() {
        final VideoPlayManagerImpl videoPlayManager = (VideoPlayManagerImpl) this.target;
        // The work is posted through AppContext instead of being run inline, so it runs after this
        // callback returns.
        AppContext.post(new androidx.activity.n_2(videoPlayManager, 4));
    }

    // The BidMachine remote-load callback and the player's listener-set event were library
    // internals that no app code hands this adapter: they are left out.

    @Override
    public final void onWeatherLoaded(final GeoRequestParams geoRequestParams, final boolean permissionChanged) {
        final WeatherMainActivity activity = (WeatherMainActivity) this.target;
        WeatherMainActivity.LOG.debug("==> update weather in background if needed, permissionChanged: " + permissionChanged);
        final PresenterHolder<CombinedWeatherView> presenterHolder = activity.presenterDelegate;
        // When the permission changed, the loading indicator appears first and the presenter gets
        // true; otherwise it gets false with no indicator.
        if (permissionChanged) {
            activity.showLoading();
            presenterHolder.getPresenter().showWeatherInfo(geoRequestParams, true);
        }
        else {
            presenterHolder.getPresenter().showWeatherInfo(geoRequestParams, false);
        }
    }
}
