package tabaction;

import app.browser.model.MediaFile;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

/**
 * The "switch" action of the new-tab message: makes the tab that was just opened in the
 * background the current one.
 */
public final class SwitchTabAction implements BrowserMessageBar.Callback {
    public final BrowserMainActivity activity;
    public final MediaFile tab;

    public SwitchTabAction(BrowserMainActivity activity, MediaFile tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onActionClicked() {
        activity.hideTabFragments();
        activity.presenterHolder.getPresenter().setAdConfig(tab);
    }
}
