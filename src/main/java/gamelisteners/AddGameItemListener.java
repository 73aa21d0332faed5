package gamelisteners;

import app.launcher.LaunchableApp;
import ora.lib.selmemex.ui.activity.AddGameActivity;

/** An app's add button: the presenter adds it to the game box, and the row leaves the list. */
public final class AddGameItemListener {
    public final AddGameActivity activity;

    public AddGameItemListener(AddGameActivity activity) {
        this.activity = activity;
    }

    public void onAddClicked(LaunchableApp app) {
        activity.presenterDelegate.getPresenter().applyItem(app);
        activity.addItem(app);
    }
}
