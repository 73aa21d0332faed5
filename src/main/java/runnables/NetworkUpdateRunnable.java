package runnables;

import networkevents.NetworkUpdateEvent;

import ora.browser.toolbar.OraBrowserToolbarService;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import view.news.ContentView;

/**
 * Steps with a target and an argument, merged into one class; the type says which.
 */
public final class NetworkUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public NetworkUpdateRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 4: {
                // A traffic sample for the toolbar: the larger of the two rates is shown, with
                // the upload or download icon.
                NetworkUpdateEvent event = (NetworkUpdateEvent) argument;
                OraBrowserToolbarService.latestChangeTime = event.uploadSpeed;
                OraBrowserToolbarService.appliedChangeTime = event.downloadSpeed;
                ((OraBrowserToolbarService) target).updateToolbarViews();
                break;
            }
            case 5: {
                // The saved tabs are read from the database once, off the main thread. The view
                // then takes the URL it was started with, if any, and shows the tabs (l_2 case 5).
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                presenter.weatherData.loadTabs();
                presenter.mainHandler.post(new androidx.activity.l_2(presenter, 5));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
