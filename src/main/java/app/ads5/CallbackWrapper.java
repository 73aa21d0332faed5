package app.ads5;

import android.util.Log;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.core3.Logger2;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.PlayerListener;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.lazy.LazyValue;

import ne.t_2;

import ora.lib.ads.ui.view.NativeAppOpenTopBar;
import ora.lib.photocompress.ui.view.CompressQualitySeekBar;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * Adapter for several callback interfaces. Each method casts target to its own type, so an
 * instance only works for the interface it was built for.
 */
public final class CallbackWrapper implements t_2.a_2, th.a_2.a_3, PlayerListener.ResultCallback2, LazyValue, NativeAppOpenTopBar.Callback, CompressQualitySeekBar.Callback, TitleBar.ClickListener {

    public Object target;

    public CallbackWrapper(Object target) { this.target = target; }

    @Override // th.a_2.a_3
    public final void e(th.b_2 provider) {
        yg.d_2 subscriber = (yg.d_2) target;
        ((ti.a_2) provider.get()).a(subscriber);
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return BidMachine.h((String) target);
    }

    @Override // ne.t_2.a_2
    public final void invoke(Object data) {
        ((oc.b_2) data).getClass();
    }

    @Override // com.welvelix.common.ui.view.TitleBar.ClickListener
    public final void onClick(View view) {
        WebBrowserManageTabActivity webBrowserManageTabActivity = (WebBrowserManageTabActivity) target;
        new WebBrowserManageTabActivity.CloseAllTabsDialog().showSafely(webBrowserManageTabActivity, "CloseAllTabsConfirmDialogFragment");
    }

    @Override // app.player.PlayerListener.ResultCallback2
    public void onResult(Object result, boolean success) {
        Long position = (Long) result;
        PlayerController p = (PlayerController) target;
        // Results that arrive after the controller is released are dropped.
        if (!p.released) {
            Logger2 logger = PlayerController.logger;
            if (!success) {
                logger.error("Get Current Position failed.", null);
            } else if (p.playState == PlayState.Completed) {
                logger.debug("Already complete, ignore saving position");
            } else {
                logger.verbose("Get position from video player:" + position);
                p.savePosition(position);
                // Unboxing here throws NullPointerException if a successful result carries a null
                // position.
                long longValue = position;
                p.currentPosition = longValue;
                PlayerListener.ManagerCallback managerCallback = p.managerCallback;
                // The manager callback is optional, so a null one only skips the notification.
                if (managerCallback != null) {
                    managerCallback.saveProgress(p.getCurrentIndex(), longValue);
                }
            }
        }
    }

    public CallbackWrapper(oc.b_2.a_2 source, String value) {}
}
