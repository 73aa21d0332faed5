package app.ads5;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.core3.Logger2;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.PlayerListener;

import ora.lib.ads.ui.view.NativeAppOpenTopBar;
import ora.lib.photocompress.ui.view.CompressQualitySeekBar;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ui.compress.JalriViaPreviewFragment;

/**
 * Adapter for several callback interfaces. Each method casts target to its own type, so an
 * instance only works for the interface it was built for.
 */
public final class CallbackWrapper implements PlayerListener.ResultCallback2, NativeAppOpenTopBar.Callback, CompressQualitySeekBar.Callback, TitleBar.ClickListener {

    public Object target;

    public CallbackWrapper(Object target) { this.target = target; }

    // Crashlytics' rollouts subscriber (e), BidMachine's lazy value (get) and a listener event's
    // no-op (invoke) were SDK internals that no app code builds this class for; they are gone,
    // with the constructor that only their SDK used.

    /** The photo compress preview: the quality picked is the one the next compression uses. */
    @Override
    public final void onQualityChanged(int quality) {
        ((JalriViaPreviewFragment) target).quality = quality;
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
}
