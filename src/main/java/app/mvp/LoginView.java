package app.mvp;

import app.browser.model.Clip;
import app.base.presenter.PresenterLifecycle;

public interface LoginView extends PresenterLifecycle {
    boolean isLoggedIn();
    void showLogin();
    void showEmail(String email);
    void showError(String message);
    void onClipSaved(Clip item, String title);
    /** Opens a history entry: the current tab goes to url and the screen closes. */
    void openUrl(String url);
}
