package app.media3;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.Executable;

import app.cast.CastController;
import app.cast.control.VideoPlayManager;
import app.core3.AppContext;
import app.core3.Logger2;
import app.function.ThrowingConsumer;
import app.mvp.TransferView;
import license.LicenseUpgradePresenter;
import mediautil.FlagSet;
import mediautil.ListenerSet;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import presentation.PresenterActivity;
import mvp.PresenterHolder;
import weather2.GeoRequestParams;
import weather3.CombinedWeatherView;
import weather3.WeatherListener;

/** Forwards callbacks of several listener types to the object it wraps. */
public final class CallbackAdapter implements ListenerSet.IterationFinishedEvent, Executable, WeatherListener,
        CastController.DeviceListener, TitleBar.ButtonClickListener, ActivityResultCallback, ThrowingConsumer {
    /**
     * Each callback method casts this to its own expected type, so the instance must wrap the type
     * that matches the callback it is registered for; otherwise a ClassCastException is thrown.
     */
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * o must be a Throwable. It is logged as an error with no message text.
     */
    @Override
    public final void accept(final Object o) {
        ((Logger2) this.target).error(null, (Throwable) o);
    }

    /**
     * The result is not inspected, so every result, whatever its code, reports onError(null) to
     * the presenter.
     */
    @Override
    public final void onActivityResult(final Object o) {
        final PresenterActivity activity = (WebBrowserActivity) this.target;
        final ActivityResult result = (ActivityResult) o;
        Logger2 log = WebBrowserActivity.LOG;
        ((TransferView) activity.presenterHolder.getPresenter()).onError(null);
    }

    /**
     * Any click on the button asks the presenter to refresh the license.
     */
    @Override
    public final void onClick(final View view) {
        final PresenterActivity activity = (AppLicenseUpgradeActivity) this.target;
        Logger2 log = AppLicenseUpgradeActivity.log;
        ((LicenseUpgradePresenter) activity.presenterHolder.getPresenter()).refreshLicense(true);
    }

    @Override
    public final void onDevicesChanged() {
        final VideoPlayManager videoPlayManager = (VideoPlayManager) this.target;
        final Logger2 log = VideoPlayManager.LOG;
        // Posted through AppContext rather than run inline, so the work runs after this callback
        // returns.
        AppContext.post(new androidx.activity.n_2(videoPlayManager, 4));
    }

    @Override
    public final void execute(final Object o) {
        ((io.bidmachine.u0_2.d_2) this.target).onLoadFromRemoteFailed((io.bidmachine.u0_2.b_2) o);
    }

    @Override
    public final void invoke(Object listener, final FlagSet flags) {
        // The flags gathered during one iteration reach each listener as a single Player.Events.
        final PlayerImpl player = (PlayerImpl) this.target;
        final Player.Listener playerListener = (Player.Listener) listener;
        playerListener.onEvents(new Player.Events(flags));
    }

    @Override
    public final void onWeatherLoaded(final GeoRequestParams geoRequestParams, final boolean permissionChanged) {
        final WeatherMainActivity activity = (WeatherMainActivity) this.target;
        Logger2 log = WeatherMainActivity.LOG;
        WeatherMainActivity.LOG.debug("==> update weather in background if needed, permissionChanged: " + permissionChanged);
        final PresenterHolder<CombinedWeatherView> presenterHolder = activity.presenterHolder;
        // Both branches reload the weather. Only a permission change shows the loading state first
        // and passes true.
        if (permissionChanged) {
            activity.showLoading();
            presenterHolder.getPresenter().showWeatherInfo(geoRequestParams, true);
        }
        else {
            presenterHolder.getPresenter().showWeatherInfo(geoRequestParams, false);
        }
    }
}
