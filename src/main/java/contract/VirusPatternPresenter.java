package contract;

import app.base.presenter.PresenterLifecycle;

public interface VirusPatternPresenter extends PresenterLifecycle {
    void startUpdate();
}
