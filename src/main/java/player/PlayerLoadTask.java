package player;

import app.browser.core.TabController;
import app.mvp.FileListView;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

/**
 * The app's merged background step with a target and an argument: 7 opens a URL (a blank page
 * for null) in a new current tab of the current mode, then shows the tabs.
 */
public final class PlayerLoadTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public PlayerLoadTask(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            default: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                TabController data = presenter.browserData;
                data.addTab((String) arg, data.inIncognitoMode);
                presenter.mainHandler.post(() -> {
                    FileListView view = (FileListView) presenter.view;
                    if (view != null) {
                        view.showFiles(data.getTabs(data.inIncognitoMode), data.getCurrentTabId(), null);
                    }
                });
                break;
            }
        }
    }
}
