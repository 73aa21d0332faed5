/*
 * Lifecycle-bound view contract for showing news text, errors and warnings, and exposing the
 * presenter's State.
 */
package view.news;

import ora.browser.webbrowser.ui.presenter.NewsShowPresenter;

import app.base.presenter.PresenterLifecycle;

public interface NewsShowView extends PresenterLifecycle {
    NewsShowPresenter.State getNewsListener();

    void showError(String message);

    void showNews(String news);

    void showWarning(String message);
}
