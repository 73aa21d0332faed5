/*
 * Lifecycle-aware contract to apply an action to one LaunchableApp, then finish.
 */
package app.ui.contract2;

import app.launcher.LaunchableApp;

import app.base.presenter.PresenterLifecycle;

public interface ItemActionCallback extends PresenterLifecycle {
	void applyItem(final LaunchableApp item);
	
	void finishAction();
}
