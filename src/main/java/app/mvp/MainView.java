package app.mvp;

import app.base.presenter.PresenterLifecycle;

/**
 * Main screen contract for messages, titles, navigation to home, settings, about or a URL,
 * refreshing, and an activity check.
 */
public interface MainView extends PresenterLifecycle {

	void showMessage(String message);

	void dismiss();
	void showTitle(String drawerItem);
	void refresh();
	void showAbout();
	void showSettings();
	void showHome();
	void openUrl(String url);

	void onItemOpened(long id, String url);

	boolean isActive();
}
