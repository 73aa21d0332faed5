package update;

import android.content.Context;

import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import view.news.ContentView;

/**
 * Loading work of the main screen run on the pool; the type says which.
 */
public final class NetworkUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Context context;

    public NetworkUpdateRunnable(int type, Object target, Context context) {
        this.type = type;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 5: {
                // The saved tabs are read from the database once, off the main thread. The view
                // then takes the URL it was started with, if any, and shows the tabs.
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                presenter.weatherData.loadTabs();
                presenter.mainHandler.post(() -> {
                    ContentView view = (ContentView) presenter.view;
                    if (view != null) {
                        view.showEmpty();
                    }
                });
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
