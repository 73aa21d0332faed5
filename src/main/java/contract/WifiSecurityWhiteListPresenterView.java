package contract;

import app.base.presenter.PresenterLifecycle;
import model.WhiteListItem;

public interface WifiSecurityWhiteListPresenterView extends PresenterLifecycle {
    void loadWhiteList();

    void addWhiteListItem(WhiteListItem item);

    void removeWhiteListItem(WhiteListItem item);

    /** Loads the networks that can be added. */
    void refreshWhiteList();
}
