package actions;

import app.browser.model.MediaFile;
import app.mvp.TransferView;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

/**
 * The "switch" action of the secure browser's new-tab message: the presenter makes the tab that
 * was just opened in the background the current one, and the screen then shows it.
 */
public final class SwitchTabAction implements BrowserMessageBar.Callback {
    public final WebBrowserActivity activity;
    public final MediaFile tab;

    public SwitchTabAction(WebBrowserActivity activity, MediaFile tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onActionClicked() {
        TransferView presenter = activity.presenterHolder.getPresenter();
        presenter.onFileAdded(tab);
    }
}
