package result;

import app.browser.core.TabController;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

/**
 * Tab work of the main screen run on the pool; the type says which.
 */
public final class ResultTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ResultTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 6: {
                // Opens the URL (or a blank page for null, when there are no tabs) in a new
                // current tab of the current mode, then shows the tabs.
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                TabController data = presenter.weatherData;
                data.addTab((String) payload, data.inIncognitoMode);
                presenter.mainHandler.post(() -> presenter.showTabs(null));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
