package video;

import app.mvp.SettingsView;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's merged main-thread step with a target and an event: 5 lets the tab's download button
 * count the page's videos again after one of them got a new address.
 */
public final class VideoUrlUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object event;

    public VideoUrlUpdateRunnable(int type, Object target, Object event) {
        this.type = type;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        switch (type) {
            default: {
                SettingsView view = (SettingsView) ((WebBrowserTabPresenter) target).view;
                if (view != null) {
                    view.showDialog();
                }
                break;
            }
        }
    }
}
