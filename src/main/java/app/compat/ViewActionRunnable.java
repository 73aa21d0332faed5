package app.compat;

import android.content.Context;
import android.view.View;

import ora.lib.ads.ui.view.NativeAppOpenTopBar;
import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter;
import ora.lib.oblebex.ui.view.RadarScanView;

import toolbar.ToolbarNotificationHelper;

/**
 * The app's small posted actions; type picks the action and target is what it works on.
 */
public final class ViewActionRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ViewActionRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                // The native app-open ad has loaded long enough: the bar turns from its loading
                // state (set in NativeAppOpenActivity) to "continue", and taps now go through.
                NativeAppOpenTopBar bar = (NativeAppOpenTopBar) target;
                bar.progressBar.setVisibility(View.GONE);
                bar.continueText.setVisibility(View.VISIBLE);
                bar.nextIcon.setVisibility(View.VISIBLE);
                bar.finished = true;
                return;
            }
            case 4:
                // A high-priority push wakes the app: the toolbar notification comes back, unless
                // the user turned it off.
                ToolbarNotificationHelper.getInstance((Context) target).start();
                return;
            case 5:
                // A download task changed: the list is read again.
                ((DownloadFragmentPresenter) target).reloadDownloads();
                return;
            case 6:
                // Five seconds after the last scanning change the sweep restarts at the current speed.
                ((RadarScanView) target).startRotation();
                return;
            default:
        }
    }
}
