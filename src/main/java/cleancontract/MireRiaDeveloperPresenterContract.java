package cleancontract;

import app.base.presenter.PresenterLifecycle;

/**
 * The junk clean developer screen's actions: item 2 creates test junk, item 3 cleans empty folders.
 */
public interface MireRiaDeveloperPresenterContract extends PresenterLifecycle {
    void onItemTwoClicked();

    void onItemThreeClicked();
}
