package tab;

import app.browser.model.MediaFile;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

/**
 * Tab work of the main screen run on the pool; the type says which.
 */
public final class TabRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public TabRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                // Makes the given tab current, in its own mode (incognito tabs have negative ids),
                // then shows the tabs with it selected.
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                MediaFile tab = (MediaFile) payload;
                presenter.weatherData.setCurrentTab(tab.id, tab.id < 0L);
                presenter.mainHandler.post(() -> presenter.showTabs(null));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
